package com.dy.vertiness.topic.ui.detail.mission.model;

/**
 * Body of the mission counts request.
 */
public class MissionBaseInfoReq {
    private String userId;
    private String tenantId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
