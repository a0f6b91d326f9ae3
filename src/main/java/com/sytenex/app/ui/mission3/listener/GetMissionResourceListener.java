/*
 * Callback pair for fetching mission resources: success delivers a MissionResourceResp, and
 * failure carries no detail.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionResourceResp;

public interface GetMissionResourceListener {
    void getMissionResourceCompleted(MissionResourceResp data);

    void getMissionResourceFailed();
}
