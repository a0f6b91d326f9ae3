package com.dy.vertiness.topic.ui.detail.mission.model;

/**
 * The executor accepts (isConfirm 1) a mission waiting for confirmation.
 */
public class MissionConfirmReq {
    private String userId;
    private String missionId;
    private int isConfirm;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }
}
