package com.alnelix.newhotspot.baoliao.model;

/**
 * Body of the hotspot service request for a reply to a tip.
 */
public class BaoliaoRelyReq {
    private String msg;
    private String resourceId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
