package com.alnelix.dysourcedata.sourcedata.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of resources (folders, pictures, videos, audio, documents) with their files.
 */
public class SourceSearchResp {
    private ArrayList<ItemListBean> itemList;
    private int totalPage;
    private int currentPage;
    private int limit;
    private int totalCount;

    public ArrayList<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class ItemListBean implements Serializable {
        private ArrayList<FilesBean> files;
        private String originalName;
        private String name;
        private long usedSpace;
        private String creatorName;
        private ArrayList<ExtendAttributesBean> extendAttributes;
        private int type;
        private String id;
        private String created;
        private boolean checked;
        private String iconUrl;
        private int viewCounts;
        private int downloadCounts;
        private String detailUrl;
        private int standardRate;
        private int standardScale;
        private boolean success;

        public ArrayList<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(ArrayList<FilesBean> files) {
            this.files = files;
        }

        public String getOriginalName() {
            return originalName;
        }

        public void setOriginalName(String originalName) {
            this.originalName = originalName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getUsedSpace() {
            return usedSpace;
        }

        public void setUsedSpace(long usedSpace) {
            this.usedSpace = usedSpace;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public ArrayList<ExtendAttributesBean> getExtendAttributes() {
            return extendAttributes;
        }

        public void setExtendAttributes(ArrayList<ExtendAttributesBean> extendAttributes) {
            this.extendAttributes = extendAttributes;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getViewCounts() {
            return viewCounts;
        }

        public void setViewCounts(int viewCounts) {
            this.viewCounts = viewCounts;
        }

        public int getDownloadCounts() {
            return downloadCounts;
        }

        public void setDownloadCounts(int downloadCounts) {
            this.downloadCounts = downloadCounts;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getStandardRate() {
            return standardRate;
        }

        public void setStandardRate(int standardRate) {
            this.standardRate = standardRate;
        }

        public int getStandardScale() {
            return standardScale;
        }

        public void setStandardScale(int standardScale) {
            this.standardScale = standardScale;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public static class FilesBean implements Serializable {
            private String fileTypeId;
            private String streamMediaPath;
            private String fileName;
            private long fileSize;
            private String fileId;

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

            public long getFileSize() {
                return fileSize;
            }

            public void setFileSize(long fileSize) {
                this.fileSize = fileSize;
            }

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }
        }

        public static class ExtendAttributesBean implements Serializable {
            private String id;
            private String value;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
