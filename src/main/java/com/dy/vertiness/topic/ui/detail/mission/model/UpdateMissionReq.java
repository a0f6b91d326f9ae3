package com.dy.vertiness.topic.ui.detail.mission.model;

import java.util.List;

/**
 * Creates (no missionId) or changes a mission.
 */
public class UpdateMissionReq {
    private String tenantId;
    private String projectId;
    private String userId;
    private String missionId;
    private String missionName;
    private String content;
    private String time;
    private double latitude;
    private double longitude;
    private String address;
    private String executorId;
    private String executorName;
    private int otherType;
    private OtherParam otherParam;
    private List<GetMissionInfoResp.MemberListBean> memberList;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public void setOtherType(int otherType) {
        this.otherType = otherType;
    }

    public void setOtherParam(OtherParam otherParam) {
        this.otherParam = otherParam;
    }

    public void setMemberList(List<GetMissionInfoResp.MemberListBean> memberList) {
        this.memberList = memberList;
    }
}
