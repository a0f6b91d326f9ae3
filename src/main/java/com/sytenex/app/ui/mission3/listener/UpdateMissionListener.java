/*
 * Callback pair for updating a mission: success delivers an UpdateMissionResp, and failure carries
 * nothing.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionResp;

public interface UpdateMissionListener {
    void updateMissionCompleted(UpdateMissionResp data);

    void updateMissionFailed();
}
