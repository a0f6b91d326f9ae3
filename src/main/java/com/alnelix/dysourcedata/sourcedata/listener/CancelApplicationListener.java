/*
 * Callback pair for a cancel-application call: the CancelApplicationResp on success, and no
 * arguments on failure.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.CancelApplicationResp;

public interface CancelApplicationListener {
    void cancelApplicationCompleted(CancelApplicationResp cancelApplicationResp);

    void cancelApplicationFailed();
}
