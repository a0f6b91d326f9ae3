package com.sytenex.app.ui.missionnotification.model;

/**
 * One page of the user's notices: fetchCount rows from row start, optionally narrowed to one
 * category (targetClassifyId) or app (targetAppId).
 */
public class QueryNotificationReq {

    private int start;
    private int fetchCount;
    private String targetClassifyId;
    private String targetAppId;
    private String targetUserId;
    private String tenantCode;

    public void setStart(int start) {
        this.start = start;
    }

    public void setFetchCount(int fetchCount) {
        this.fetchCount = fetchCount;
    }

    public void setTargetClassifyId(String targetClassifyId) {
        this.targetClassifyId = targetClassifyId;
    }

    public void setTargetAppId(String targetAppId) {
        this.targetAppId = targetAppId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
