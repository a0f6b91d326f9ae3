/*
 * Callback pair for fetching mission base info: success delivers a MissionBaseInfoResp, and
 * failure carries no detail.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoResp;

public interface GetMissionBaseInfoListener {
    void getMissionBaseInfoCompleted(MissionBaseInfoResp data);

    void getMissionBaseInfoFailed();
}
