package com.dy.vertiness.topic.ui.detail.mission.model;

/**
 * Body of the mission detail request: which mission, asked by which user.
 */
public class GetMissionInfoReq {
    private String missionId;
    private String userId;

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
