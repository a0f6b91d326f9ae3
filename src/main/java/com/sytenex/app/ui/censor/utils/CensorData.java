/*
 * Stores the censor session's user identity, token, tenant, organization, URLs, cache time and the
 * privilege and command lists in the persistent "censor_sp" store of DataSaveUtil, reached through
 * one lazily created shared instance. Each getter reads the store again on every call and each
 * setter writes straight to it, so the object itself holds no copies. A value read before it was
 * ever set comes back as the default: "" for strings and 0 for the cache time. HeaderInterceptor2
 * reads the id, token, name and tenant from here for every request.
 */
package com.sytenex.app.ui.censor.utils;

import com.alnelix.bizbase.utils.DataSaveUtil;

import java.util.List;

public class CensorData {
    /**
     * Holds the single instance only; all data lives in the store, so a new instance would see the
     * same values.
     */
    private static CensorData publicData;

    private CensorData() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static CensorData getInstance() {
        if (publicData == null) {
            publicData = new CensorData();
        }
        return publicData;
    }

    public String getUrl() {
        return (String) DataSaveUtil.SP("censor_sp").getData("url", "");
    }

    public void setUrl(String url) {
        DataSaveUtil.SP("censor_sp").putData("url", url);
    }

    public void setCacheTime(long cacheTime) {
        DataSaveUtil.SP("censor_sp").putData("cache", cacheTime);
    }

    public long getCacheTime() {
        // The default is written as 0L so it boxes to a Long and the cast succeeds when nothing
        // has been stored yet.
        return (Long) DataSaveUtil.SP("censor_sp").getData("cache", 0L);
    }

    public String getId() {
        return (String) DataSaveUtil.SP("censor_sp").getData("id", "");
    }

    public void setId(String id) {
        DataSaveUtil.SP("censor_sp").putData("id", id);
    }

    public String getName() {
        return (String) DataSaveUtil.SP("censor_sp").getData("name", "");
    }

    public void setName(String name) {
        DataSaveUtil.SP("censor_sp").putData("name", name);
    }

    public String getToken() {
        return (String) DataSaveUtil.SP("censor_sp").getData("token", "");
    }

    public void setToken(String token) {
        DataSaveUtil.SP("censor_sp").putData("token", token);
    }

    public String getBaseUrl() {
        return (String) DataSaveUtil.SP("censor_sp").getData("baseUrl", "");
    }

    public void setBaseUrl(String baseUrl) {
        DataSaveUtil.SP("censor_sp").putData("baseUrl", baseUrl);
    }

    public String getTenantId() {
        return (String) DataSaveUtil.SP("censor_sp").getData("tenantId", "");
    }

    public void setTenantId(String tenantId) {
        DataSaveUtil.SP("censor_sp").putData("tenantId", tenantId);
    }

    public String getOrganizationId() {
        // The key starts with a capital letter, unlike most keys here; renaming it would hide
        // values already saved under the old key.
        return (String) DataSaveUtil.SP("censor_sp").getData("OrganizationId", "");
    }

    public void setOrganizationId(String organizationId) {
        DataSaveUtil.SP("censor_sp").putData("OrganizationId", organizationId);
    }

    public String getOrganizationName() {
        return (String) DataSaveUtil.SP("censor_sp").getData("OrganizationName", "");
    }

    public void setOrganizationName(String organizationName) {
        DataSaveUtil.SP("censor_sp").putData("OrganizationName", organizationName);
    }

    public List<String> getPrivilegeList() {
        // Lists go through separate list calls with String as the element class, not the plain
        // getData used for scalars.
        return DataSaveUtil.SP("censor_sp").getListData("privilegeList", String.class);
    }

    public void setPrivilegeList(List<String> idArry) {
        DataSaveUtil.SP("censor_sp").putListData("privilegeList", idArry);
    }

    public String getResourceUrl() {
        return (String) DataSaveUtil.SP("censor_sp").getData("resourceUrl", "");
    }

    public void setResourceUrl(String resourceUrl) {
        DataSaveUtil.SP("censor_sp").putData("resourceUrl", resourceUrl);
    }

    public String getUnc() {
        return (String) DataSaveUtil.SP("censor_sp").getData("unc", "");
    }

    public void setUnc(String unc) {
        DataSaveUtil.SP("censor_sp").putData("unc", unc);
    }

    public String getStorageStream() {
        return (String) DataSaveUtil.SP("censor_sp").getData("storageStream", "");
    }

    public void setStorageStream(String storageStream) {
        DataSaveUtil.SP("censor_sp").putData("storageStream", storageStream);
    }

    public void setCmdList(List<String> cmdList) {
        DataSaveUtil.SP("censor_sp").putListData("cmdList", cmdList);
    }

    public List<String> getCmdList() {
        return DataSaveUtil.SP("censor_sp").getListData("cmdList", String.class);
    }
}
