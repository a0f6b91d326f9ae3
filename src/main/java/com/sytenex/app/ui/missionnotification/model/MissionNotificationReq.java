package com.sytenex.app.ui.missionnotification.model;

/**
 * One page of the user's task notices: fetchCount rows from row start.
 */
public class MissionNotificationReq {

    private String userId;
    private String tenantId;
    private int start;
    private int fetchCount;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setFetchCount(int fetchCount) {
        this.fetchCount = fetchCount;
    }
}
