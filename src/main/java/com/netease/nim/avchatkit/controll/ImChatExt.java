package com.netease.nim.avchatkit.controll;

/**
 * The extension a voice room is created with: the platform's address and the tenant, so that
 * members can report the call there.
 */
public class ImChatExt {

    private String baseUrl;
    private String tenantId;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
