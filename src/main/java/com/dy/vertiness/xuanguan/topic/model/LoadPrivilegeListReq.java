package com.dy.vertiness.xuanguan.topic.model;

public class LoadPrivilegeListReq {

    private String privilegePrefix;
    private String tenantId;
    private String token;
    private String userId;

    public void setPrivilegePrefix(String privilegePrefix) {
        this.privilegePrefix = privilegePrefix;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
