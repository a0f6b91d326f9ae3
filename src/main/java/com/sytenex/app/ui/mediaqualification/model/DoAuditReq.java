package com.sytenex.app.ui.mediaqualification.model;

import java.util.List;

/**
 * Passes (status "1") or rejects (status "2", with refuseReason) the assets with the given ids.
 */
public class DoAuditReq {
    private List<String> ids;
    private String status;
    private String userId;
    private String refuseReason;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }
}
