/*
 * Callback pair for loading missions, where each outcome carries the isRefresh flag of its
 * request.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionResp;

public interface GetMissionListener {
    void getMissionCompleted(boolean isRefresh, MissionResp data);

    void getMissionFailed(boolean isRefresh);
}
