package com.sytenex.app.ui.missionnotification.model;

import java.util.List;

/**
 * Marks all of the user's notices of the given categories read.
 */
public class AllreadReq {

    private String userId;
    private String tenantId;
    private List<String> classifyIdArray;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setClassifyIdArray(List<String> classifyIdArray) {
        this.classifyIdArray = classifyIdArray;
    }
}
