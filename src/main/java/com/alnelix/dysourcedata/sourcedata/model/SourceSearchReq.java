package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A resource search: conditions, order and the page wanted.
 */
public class SourceSearchReq {
    private String userId;
    private String token;
    private int start;
    private int limit;
    private String orderBy;
    private String extendResultFields;
    private ArrayList<SearchConditionItem> conditions;
    private String tenantId;
    private boolean onlySearchPublishObject;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getExtendResultFields() {
        return extendResultFields;
    }

    public void setExtendResultFields(String extendResultFields) {
        this.extendResultFields = extendResultFields;
    }

    public ArrayList<SearchConditionItem> getConditions() {
        return conditions;
    }

    public void setConditions(ArrayList<SearchConditionItem> conditions) {
        this.conditions = conditions;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public boolean isOnlySearchPublishObject() {
        return onlySearchPublishObject;
    }

    public void setOnlySearchPublishObject(boolean onlySearchPublishObject) {
        this.onlySearchPublishObject = onlySearchPublishObject;
    }
}
