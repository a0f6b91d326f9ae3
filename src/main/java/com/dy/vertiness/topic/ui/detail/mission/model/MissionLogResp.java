package com.dy.vertiness.topic.ui.detail.mission.model;

import com.alnelix.bizbase.base.BaseModel;
import java.util.ArrayList;

/**
 * A page of log entries and the cursor for the next page.
 */
public class MissionLogResp extends BaseModel {
    private String markTime;
    private ArrayList<MissionLogInfo> logList;

    public String getMarkTime() {
        return markTime;
    }

    public ArrayList<MissionLogInfo> getLogList() {
        return logList;
    }
}
