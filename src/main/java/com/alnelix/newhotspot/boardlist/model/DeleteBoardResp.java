package com.alnelix.newhotspot.boardlist.model;

/**
 * TODO
 */
public class DeleteBoardResp {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
