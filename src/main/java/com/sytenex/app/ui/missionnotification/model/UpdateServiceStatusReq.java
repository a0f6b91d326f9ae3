package com.sytenex.app.ui.missionnotification.model;

/**
 * Turns all notices of the user on (noticeServiceStatus 0) or off (1).
 */
public class UpdateServiceStatusReq {

    private String userId;
    private String tenantId;
    private int noticeServiceStatus;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setNoticeServiceStatus(int noticeServiceStatus) {
        this.noticeServiceStatus = noticeServiceStatus;
    }
}
