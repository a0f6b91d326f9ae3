package com.alnelix.newhotspot.baoliao.model;

/**
 * Reply of the hotspot service for creating a tip.
 */
public class BaoliaoCreateInfo {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
