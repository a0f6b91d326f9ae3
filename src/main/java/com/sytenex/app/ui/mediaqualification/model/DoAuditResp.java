package com.sytenex.app.ui.mediaqualification.model;

/**
 * Reply of an audit.
 */
public class DoAuditResp {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
