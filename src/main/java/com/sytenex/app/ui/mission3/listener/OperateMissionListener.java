/*
 * Callback pair for operating on a mission: success delivers a MissionCompleteResp, and failure
 * carries no detail.
 */
package com.sytenex.app.ui.mission3.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteResp;

public interface OperateMissionListener {
    void operateMissionCompleted(MissionCompleteResp data);

    void operateMissionFailed();
}
