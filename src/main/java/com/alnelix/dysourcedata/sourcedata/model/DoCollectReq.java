package com.alnelix.dysourcedata.sourcedata.model;

import java.util.List;

/**
 * Adds resources to the user's favourites folder.
 */
public class DoCollectReq {
    private int type;
    private String userId;
    private String folderId;
    private String tenantId;
    private List<ResourceLinkListBean> resourceLinkList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<ResourceLinkListBean> getResourceLinkList() {
        return resourceLinkList;
    }

    public void setResourceLinkList(List<ResourceLinkListBean> resourceLinkList) {
        this.resourceLinkList = resourceLinkList;
    }

    public static class ResourceLinkListBean {
        private String id;
        private boolean folder;
        private String resourceId;
        private String name;
        private ResourceInfoBean resourceInfo;
        private String addTime;
        private List<FileInfoBean> fileInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isFolder() {
            return folder;
        }

        public void setFolder(boolean folder) {
            this.folder = folder;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ResourceInfoBean getResourceInfo() {
            return resourceInfo;
        }

        public void setResourceInfo(ResourceInfoBean resourceInfo) {
            this.resourceInfo = resourceInfo;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public List<FileInfoBean> getFileInfo() {
            return fileInfo;
        }

        public void setFileInfo(List<FileInfoBean> fileInfo) {
            this.fileInfo = fileInfo;
        }

        public static class ResourceInfoBean {
        }

        public static class FileInfoBean {
        }
    }
}
