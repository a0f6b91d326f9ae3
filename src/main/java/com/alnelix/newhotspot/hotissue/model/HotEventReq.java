package com.alnelix.newhotspot.hotissue.model;

/**
 * Body of the hotspot service request for a page of an issue's vein.
 */
public class HotEventReq {
    private int page;
    private int limit;
    private String publishTimeEnd;
    private String publishTimeStart;

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPublishTimeEnd(String publishTimeEnd) {
        this.publishTimeEnd = publishTimeEnd;
    }

    public void setPublishTimeStart(String publishTimeStart) {
        this.publishTimeStart = publishTimeStart;
    }
}
