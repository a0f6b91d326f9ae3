/*
 * Callback pair for loading mission logs, where each outcome carries the isRefresh flag of its
 * request.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogResp;

public interface MissionLogListener {
    void missionLogCompleted(boolean isRefresh, MissionLogResp data);

    void missionLogFailed(boolean isRefresh);
}
