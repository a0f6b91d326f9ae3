package com.dy.vertiness.topic.ui.detail.mission.listener;

import com.alnelix.bizbase.base.BaseModel;

/**
 * Callbacks of MissionDeleteApi; the reply is a plain BaseModel whose code tells the outcome.
 */
public interface MissionDeleteListener {
    void missionDeleteCompleted(BaseModel baseModel);

    void missionDeleteFailed();
}
