package com.dy.vertiness.topic.ui.detail.mission.model;

/**
 * Marks a mission complete (isComplete 1) or active again (0) for a user.
 */
public class MissionCompleteReq {
    private String userId;
    private String missionId;
    private int isComplete;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }
}
