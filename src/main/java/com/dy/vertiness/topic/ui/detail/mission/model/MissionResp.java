package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;
import java.util.ArrayList;

/**
 * A page of missions and the cursor for the next page.
 */
public class MissionResp extends BaseModel {
    private String markTime;
    private ArrayList<MissionInfo> missionList;

    public String getMarkTime() {
        return markTime;
    }

    public ArrayList<MissionInfo> getMissionList() {
        return missionList;
    }
}
