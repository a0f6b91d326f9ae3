package com.alnelix.dysourcedata.sourcedata.model;

import java.util.List;

/**
 * One page of download applications waiting for the user's audit.
 */
public class LoadDownloadAuditReq {
    private int start;
    private int limit;
    private String tenantId;
    private String userId;
    private List<GetSourceMissionReq.ConditionsBean> conditions;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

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

    public List<GetSourceMissionReq.ConditionsBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<GetSourceMissionReq.ConditionsBean> conditions) {
        this.conditions = conditions;
    }
}
