package com.alnelix.publicnotice.model.model;

/**
 * One carousel banner of the notices: cover image, title, order and what it links to (a notice or an address).
 */
public class BannerInfo {
    private String coverImageUrl;
    private String title;
    private int contentSourceType;
    private String announcementId;
    private String linkAddress;
    private String id;
    private String tenantId;
    private String userId;
    private int index;

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContentSourceType() {
        return contentSourceType;
    }

    public void setContentSourceType(int contentSourceType) {
        this.contentSourceType = contentSourceType;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
