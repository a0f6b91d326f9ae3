package com.dy.vertiness.topic.ui.detail.mission.model;

import java.util.List;

/**
 * A mission as listed for a topic; status 3 waiting for acceptance, 0 in progress, 1 done.
 */
public class MissionInfo {
    private String missionId;
    private String missionName;
    private String executor;
    private String executorId;
    private String time;
    private int status;
    private List<GetMissionInfoResp.MemberListBean> memberList;

    public String getMissionId() {
        return missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public String getExecutor() {
        return executor;
    }

    public String getExecutorId() {
        return executorId;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public List<GetMissionInfoResp.MemberListBean> getMemberList() {
        return memberList;
    }
}
