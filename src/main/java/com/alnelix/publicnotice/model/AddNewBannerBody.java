/*
 * Holds the fields of one banner entry as plain mutable state. The fields are filled either
 * through the setters or through the nested Builder, which writes into one instance and hands that
 * same object back from build(). No field is checked, so strings stay null and ints stay 0 until
 * they are set.
 */
package com.alnelix.publicnotice.model;

public class AddNewBannerBody {
    private String id;
    private String userId;
    private String tenantId;
    private String linkAddress;
    private int contentSourceType;
    private String coverImageUrl;
    private String announcementId;
    /**
     * Plain int with no bounds check; it is 0 when never set, so an unset index cannot be told
     * apart from an explicit 0.
     */
    private int index;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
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

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 构建者模式
     */
    public static class Builder {

        /**
         * Created once in the constructor and never replaced, so every chained call and every
         * build() call act on this one object.
         */
        private AddNewBannerBody instance;


        public Builder() {
            instance = new AddNewBannerBody();
        }

        public Builder userId(String value) {
            instance.setUserId(value);
            return this;
        }

        public Builder tenantId(String value) {
            instance.setTenantId(value);
            return this;
        }
        public Builder contentSourceType(int value) {
            instance.setContentSourceType(value);
            return this;
        }

        public Builder announcementId(String value) {
            instance.setAnnouncementId(value);
            return this;
        }

        public Builder coverImageUrl(String value) {
            instance.setCoverImageUrl(value);
            return this;
        }

        public Builder index(int value) {
            instance.setIndex(value);
            return this;
        }

        public Builder id(String value) {
            instance.setId(value);
            return this;
        }

        public Builder linkAddress(String value) {
            instance.setLinkAddress(value);
            return this;
        }

        /**
         * Returns the live instance, not a copy. Calling build() twice gives the same object, and
         * any builder call made afterwards changes a body that was already handed out. Use a new
         * Builder for each separate body.
         */
        public AddNewBannerBody build() {
            return instance;
        }

    }
}
