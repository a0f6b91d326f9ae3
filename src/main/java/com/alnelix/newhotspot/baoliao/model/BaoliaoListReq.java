package com.alnelix.newhotspot.baoliao.model;

/**
 * Body of the hotspot service request for one page of tips (scroll cursor, time range, source, mode).
 */
public class BaoliaoListReq {
    private String endTime;
    private String startTime;
    private String from;
    private int size;
    private String mode;
    private String scrollId;
    private boolean selected;
    private boolean self;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
