package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourites.
 */
public class GetCollectResp {
    private ArrayList<ResourceLinkListBean> resourceLinkList;

    public ArrayList<ResourceLinkListBean> getResourceLinkList() {
        return resourceLinkList;
    }

    public void setResourceLinkList(ArrayList<ResourceLinkListBean> resourceLinkList) {
        this.resourceLinkList = resourceLinkList;
    }

    public static class ResourceLinkListBean {
        private String id;
        private boolean folder;
        private String resourceId;
        private String name;
        private ResourceInfoBean resourceInfo;
        private String addTime;
        private ArrayList<FileInfoBean> fileInfo;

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

        public ArrayList<FileInfoBean> getFileInfo() {
            return fileInfo;
        }

        public void setFileInfo(ArrayList<FileInfoBean> fileInfo) {
            this.fileInfo = fileInfo;
        }

        public static class ResourceInfoBean {
            private int resourceType;
            private String creatorName;

            public int getResourceType() {
                return resourceType;
            }

            public void setResourceType(int resourceType) {
                this.resourceType = resourceType;
            }

            public String getCreatorName() {
                return creatorName;
            }

            public void setCreatorName(String creatorName) {
                this.creatorName = creatorName;
            }
        }

        public static class FileInfoBean {
            private String fileTypeId;
            private String streamMediaPath;
            private String fileName;

            public String getFileTypeId() {
                return fileTypeId;
            }

            public void setFileTypeId(String fileTypeId) {
                this.fileTypeId = fileTypeId;
            }

            public String getStreamMediaPath() {
                return streamMediaPath;
            }

            public void setStreamMediaPath(String streamMediaPath) {
                this.streamMediaPath = streamMediaPath;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }
        }
    }
}
