package com.dy.vertiness.topic.ui.detail.mission.model;

/**
 * A comment added to a mission's log.
 */
public class MissionLogComment {
    private String userid;
    private String username;
    private String missionid;
    private String content;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMissionid(String missionid) {
        this.missionid = missionid;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
