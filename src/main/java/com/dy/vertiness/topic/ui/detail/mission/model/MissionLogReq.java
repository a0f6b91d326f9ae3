package com.dy.vertiness.topic.ui.detail.mission.model;

/**
 * A page of a mission's log: num entries older than markTime ("" for the newest).
 */
public class MissionLogReq {
    private String missionId;
    private String userId;
    private String markTime;
    private int num;

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
