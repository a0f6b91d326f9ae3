package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of download applications.
 */
public class GetSourceMissionResp {
    private ArrayList<ItemsBean> items;
    private int totalPage;
    private int currentPage;
    private int limit;
    private int totalCount;

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemsBean> items) {
        this.items = items;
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

    public static class ItemsBean {
        private String serviceId;
        private String location;
        private String name;
        private String created;
        private int status;
        private String id;
        private String resourceId;
        private String applicantInfo;
        private DownloadAuditItemDetailViewBean downloadAuditItemDetailView;
        private int missionType;
        private String missionName;
        private String executor;
        private String time;
        private String imUserID;
        private String picture;
        private String title;
        private String missionId;
        private String latitude;
        private String longitude;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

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

        public String getApplicantInfo() {
            return applicantInfo;
        }

        public void setApplicantInfo(String applicantInfo) {
            this.applicantInfo = applicantInfo;
        }

        public DownloadAuditItemDetailViewBean getDownloadAuditItemDetailView() {
            return downloadAuditItemDetailView;
        }

        public void setDownloadAuditItemDetailView(DownloadAuditItemDetailViewBean downloadAuditItemDetailView) {
            this.downloadAuditItemDetailView = downloadAuditItemDetailView;
        }

        public int getMissionType() {
            return missionType;
        }

        public void setMissionType(int missionType) {
            this.missionType = missionType;
        }

        public String getMissionName() {
            return missionName;
        }

        public void setMissionName(String missionName) {
            this.missionName = missionName;
        }

        public String getExecutor() {
            return executor;
        }

        public void setExecutor(String executor) {
            this.executor = executor;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getImUserID() {
            return imUserID;
        }

        public void setImUserID(String imUserID) {
            this.imUserID = imUserID;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMissionId() {
            return missionId;
        }

        public void setMissionId(String missionId) {
            this.missionId = missionId;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public static class DownloadAuditItemDetailViewBean {
        }
    }
}
