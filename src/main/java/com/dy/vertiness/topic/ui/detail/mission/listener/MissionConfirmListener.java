package com.dy.vertiness.topic.ui.detail.mission.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionConfirmResp;

/**
 * Callbacks of MissionConfirmApi (accepting a mission that waits for confirmation).
 */
public interface MissionConfirmListener {
    void missionConfirmComplete(MissionConfirmResp resp);

    void missionConfirmFailed();
}
