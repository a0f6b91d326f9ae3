/*
 * Callback pair for sending a mission: success delivers a SendMissionResp, and failure carries
 * nothing.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.SendMissionResp;

public interface SendMissionListener {
    void sendMissionCompleted(SendMissionResp data);

    void sendMissionFailed();
}
