package com.alnelix.dysourcedata.sourcedata.model;

import java.util.List;

/**
 * Withdraws download applications.
 */
public class CancelApplicationReq {
    private String userId;
    private String tenantId;
    private List<String> ids;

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

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
