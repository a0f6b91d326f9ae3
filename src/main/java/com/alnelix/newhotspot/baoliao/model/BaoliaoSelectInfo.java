package com.alnelix.newhotspot.baoliao.model;

/**
 * Reply of the hotspot service for marking a tip as selected.
 */
public class BaoliaoSelectInfo {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
