package com.alnelix.newhotspot.board.model;

/**
 * TODO
 */
public class BoardModifyInfo {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
