/*
 * Parameter bean for a search by image data, holding the image string, user and tenant ids, and a
 * page size.
 */
package com.alnelix.dysourcedata.sourcedata.model;

public class RequestSourceByBitmapParam {
    /**
     * Leaves pageSize at the field initializer's 20.
     */
    public RequestSourceByBitmapParam(){}
    public RequestSourceByBitmapParam(String bitmapBase64, String userId, String tenantId) {
        this.imageData = bitmapBase64;
        this.userId = userId;
        this.tenantId = tenantId;
        // Field initializers run before the constructor body, so this 42 replaces the initial 20
        // for objects built with this constructor.
        this.pageSize = 42;
    }

    /**
     * Package-private fields, so classes in the same package can read and change them without the
     * accessors.
     */
    int pageSize = 20;
    String imageData;
    String userId;
    String tenantId;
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

    public String getImageData() {
        return imageData;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Replaces the image string stored by the constructor; there is no check for null or format.
     */
    public void setImageData(String imageData) {
        this.imageData = imageData;
    }
}
