package com.alnelix.dysourcedata.sourcedata.model;

import java.util.List;

/**
 * Creates folders in the resource library.
 */
public class AddFolderReq {
    private String userId;
    private String token;
    private List<ResourceFolderListBean> resourceFolderList;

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

    public List<ResourceFolderListBean> getResourceFolderList() {
        return resourceFolderList;
    }

    public void setResourceFolderList(List<ResourceFolderListBean> resourceFolderList) {
        this.resourceFolderList = resourceFolderList;
    }

    public static class ResourceFolderListBean {
        private String id;
        private int keepSecretDays;
        private int lifeCycleDays;
        private String name;
        private String parentId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getKeepSecretDays() {
            return keepSecretDays;
        }

        public void setKeepSecretDays(int keepSecretDays) {
            this.keepSecretDays = keepSecretDays;
        }

        public int getLifeCycleDays() {
            return lifeCycleDays;
        }

        public void setLifeCycleDays(int lifeCycleDays) {
            this.lifeCycleDays = lifeCycleDays;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }
}
