package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;

/**
 * The user's mission counts: all of his, in progress, and done.
 */
public class MissionBaseInfoResp extends BaseModel {
    private int myMission;
    private int onMission;
    private int doMission;

    public int getMyMission() {
        return myMission;
    }

    public int getOnMission() {
        return onMission;
    }

    public int getDoMission() {
        return doMission;
    }
}
