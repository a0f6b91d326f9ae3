/*
 * Callback pair: success gets an AppoinmentResp, failure carries no details.
 */
package com.alnelix.dysourcedata.upload.listener;

import com.alnelix.dysourcedata.upload.model.AppoinmentResp;

public interface AppointmentListener {

    void appointmentCompleted(AppoinmentResp appointmentResp);

    void appointmentFailed();
}
