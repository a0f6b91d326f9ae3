package com.dy.vertiness.topic.ui.detail.mission.listener;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteResp;

/**
 * Callbacks of MissionCompleteApi: the request is handed back with the reply, so the receiver can
 * tell which mission (and which way, complete or reactivate) the result belongs to.
 */
public interface MissionCompleteListener {
    void missionCompleted(MissionCompleteReq req, MissionCompleteResp resp);

    void missionFailed();
}
