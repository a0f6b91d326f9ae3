package com.alnelix.dysourcedata.sourcedata.model;

/**
 * Reply of uploading a file.
 */
public class UploadFileResp {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
