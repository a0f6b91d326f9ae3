package com.alnelix.dysourcedata.sourcedata.model;

/**
 * Reply of sending a resource to review.
 */
public class GenerateCensorTaskResp {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
