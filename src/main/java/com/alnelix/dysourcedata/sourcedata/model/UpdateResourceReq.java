package com.alnelix.dysourcedata.sourcedata.model;

import java.util.List;

/**
 * Renames resources of the library.
 */
public class UpdateResourceReq {
    private String userId;
    private String token;
    private String tenantId;
    private List<ResourceListBean> resourceList;
    private boolean isUpdate;
    private int fileUpdateMode;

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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceListBean> resourceList) {
        this.resourceList = resourceList;
    }

    public boolean isIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getFileUpdateMode() {
        return fileUpdateMode;
    }

    public void setFileUpdateMode(int fileUpdateMode) {
        this.fileUpdateMode = fileUpdateMode;
    }

    public static class ResourceListBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
