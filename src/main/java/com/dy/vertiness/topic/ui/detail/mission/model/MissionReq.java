package com.dy.vertiness.topic.ui.detail.mission.model;

/**
 * A page of a topic's missions (type 4, otherType 1 with the topic in otherParam).
 */
public class MissionReq {
    private int num;
    private String markTime;
    private String userId;
    private String tenantId;
    private String projectId;
    private int type;
    private int otherType;
    private OtherParam otherParam;

    public void setNum(int num) {
        this.num = num;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOtherType(int otherType) {
        this.otherType = otherType;
    }

    public void setOtherParam(OtherParam otherParam) {
        this.otherParam = otherParam;
    }
}
