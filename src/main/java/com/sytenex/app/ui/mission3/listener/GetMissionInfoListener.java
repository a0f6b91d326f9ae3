/*
 * Callback pair for fetching mission info: success delivers a GetMissionInfoResp, and failure
 * carries no detail.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;

public interface GetMissionInfoListener {
    void getMissionInfoCompleted(GetMissionInfoResp data);

    void getMissionInfoFailed();
}
