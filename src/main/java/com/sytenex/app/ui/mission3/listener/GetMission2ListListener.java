/*
 * Callback pair for loading a mission list page, where each outcome carries the isRefresh flag
 * given for the request.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.NewMissionResp;

public interface GetMission2ListListener {
    void getMission2ListCompleted(boolean isRefresh, NewMissionResp data);

    void getMission2ListFailed(boolean isRefresh);
}
