package com.alnelix.dysourcedata.sourcedata.model;

import java.util.List;

/**
 * Asks whether the user may perform an operation (such as download) on resources.
 */
public class AclResourceReq {
    private String userId;
    private String operation;
    private String tenantId;
    private List<String> ids;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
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
