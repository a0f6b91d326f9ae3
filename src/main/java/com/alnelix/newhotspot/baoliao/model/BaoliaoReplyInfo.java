package com.alnelix.newhotspot.baoliao.model;

/**
 * Reply of the hotspot service for replying to a tip.
 */
public class BaoliaoReplyInfo {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
