package com.alnelix.newhotspot.board.model;

/**
 * Reply of the hotspot service for renaming a billboard.
 */
public class BoardModifyInfo {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
