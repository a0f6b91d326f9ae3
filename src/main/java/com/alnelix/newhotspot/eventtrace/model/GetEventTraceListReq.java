package com.alnelix.newhotspot.eventtrace.model;

/**
 * Body of the hotspot service request for one page of event traces.
 */
public class GetEventTraceListReq {
    private int pageSize;
    private int pageNo;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
