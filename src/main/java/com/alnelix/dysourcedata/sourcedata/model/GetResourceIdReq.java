package com.alnelix.dysourcedata.sourcedata.model;

/**
 * Asks a resource id for a file about to be uploaded.
 */
public class GetResourceIdReq {
    private String userId;
    private String source;
    private String tenantId;
    private String name;
    private String fileSize;
    private String folderId;
    private String tickFileId;
    private String fileName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getTickFileId() {
        return tickFileId;
    }

    public void setTickFileId(String tickFileId) {
        this.tickFileId = tickFileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
