package com.sytenex.app.ui.newwork.model;

/**
 * One use of a module (by its index id) for the access-frequency statistics.
 */
public class FrequencyReq {

    private int dataFrom;
    private String tenantId;
    private String userId;
    private String indexId;
    private String moduleName;
    private String parentModuleName;
    private String parentIndexId;

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setParentModuleName(String parentModuleName) {
        this.parentModuleName = parentModuleName;
    }

    public void setParentIndexId(String parentIndexId) {
        this.parentIndexId = parentIndexId;
    }
}
