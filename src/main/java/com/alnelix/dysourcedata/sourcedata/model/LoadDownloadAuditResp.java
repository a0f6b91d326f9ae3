package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of download applications to audit.
 */
public class LoadDownloadAuditResp {
    private ArrayList<ItemsBean> items;
    private int totalCount;
    private int currentPage;
    private int limit;
    private int totalPage;

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemsBean> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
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

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class ItemsBean {
        private String id;
        private String resourceId;
        private String name;
        private String created;
        private String applicantInfo;
        private int status;
        private DownloadAuditItemDetailViewBean downloadAuditItemDetailView;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getApplicantInfo() {
            return applicantInfo;
        }

        public void setApplicantInfo(String applicantInfo) {
            this.applicantInfo = applicantInfo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public DownloadAuditItemDetailViewBean getDownloadAuditItemDetailView() {
            return downloadAuditItemDetailView;
        }

        public void setDownloadAuditItemDetailView(DownloadAuditItemDetailViewBean downloadAuditItemDetailView) {
            this.downloadAuditItemDetailView = downloadAuditItemDetailView;
        }

        public static class DownloadAuditItemDetailViewBean {
            private String refuseReason;

            public String getRefuseReason() {
                return refuseReason;
            }

            public void setRefuseReason(String refuseReason) {
                this.refuseReason = refuseReason;
            }
        }
    }
}
