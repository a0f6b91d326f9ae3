package com.alnelix.newhotspot.baoliao.model;

/**
 * TODO
 */
public class BaoliaoSelectInfo {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
