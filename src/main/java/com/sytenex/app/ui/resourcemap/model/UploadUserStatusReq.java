package com.sytenex.app.ui.resourcemap.model;

/**
 * Tells the server whether a user is on line on the map (1) or not (0).
 */
public class UploadUserStatusReq {

    private String tenantId;
    private String userId;
    private int status;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
