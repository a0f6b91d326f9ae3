package com.sytenex.app.ui.missionnotification.model;

import java.util.List;

/**
 * Asks the message service for the user's unread counts, per category in classifyIdArray (all
 * categories when it is empty).
 */
public class UnreadNotificationReq {

    private String userId;
    private String tenantId;
    private List<String> classifyIdArray;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<String> getClassifyIdArray() {
        return classifyIdArray;
    }

    public void setClassifyIdArray(List<String> classifyIdArray) {
        this.classifyIdArray = classifyIdArray;
    }
}
