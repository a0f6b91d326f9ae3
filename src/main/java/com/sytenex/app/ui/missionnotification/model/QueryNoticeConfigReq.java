package com.sytenex.app.ui.missionnotification.model;

/**
 * Asks for the user's notice settings.
 */
public class QueryNoticeConfigReq {

    private String userId;
    private String tenantId;

    public QueryNoticeConfigReq(String userId, String tenantId) {
        this.userId = userId;
        this.tenantId = tenantId;
    }
}
