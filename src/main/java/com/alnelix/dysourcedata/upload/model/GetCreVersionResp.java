package com.alnelix.dysourcedata.upload.model;

/**
 * The version of the resource library service.
 */
public class GetCreVersionResp {
    private boolean success;
    private String version;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
