package com.alnelix.newhotspot.boardlist.model;

/**
 * Reply of the hotspot service for deleting a billboard, an account of it or an event trace.
 */
public class DeleteBoardResp {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
