/*
 * Callback pair for loading a mission list page; both outcomes carry isRefresh, from and status,
 * so one listener can tell which list and load mode the result is for.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.NewMissionResp;

public interface GetMission3ListListener {
    void getMission3ListCompleted(boolean isRefresh, NewMissionResp data, int from, int status);

    void getMission3ListFailed(boolean isRefresh, int from, int status);
}
