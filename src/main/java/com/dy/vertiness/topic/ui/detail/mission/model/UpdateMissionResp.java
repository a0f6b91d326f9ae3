package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;

/**
 * Reply of create / change: the mission's id.
 */
public class UpdateMissionResp extends BaseModel {
    private String missionId;

    public String getMissionId() {
        return missionId;
    }
}
