package com.alnelix.newhotspot.trace.info;

/**
 * Reply of the hotspot service for creating an event trace.
 */
public class AddtraceInfo {
    private boolean success;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
