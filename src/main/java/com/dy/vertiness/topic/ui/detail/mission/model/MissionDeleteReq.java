package com.dy.vertiness.topic.ui.detail.mission.model;

/**
 * Deletes a mission on behalf of a user.
 */
public class MissionDeleteReq {
    private String userId;
    private String missionId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }
}
