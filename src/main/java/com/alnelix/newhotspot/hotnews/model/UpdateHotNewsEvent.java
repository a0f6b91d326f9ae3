package com.alnelix.newhotspot.hotnews.model;

/**
 * Filter chosen in the hotspot drawer for the hot news list: place tag, time range (empty for the default window), time or heat order and the content class.
 */
public class UpdateHotNewsEvent {
    private String location;
    private String startTime;
    private String endTime;
    private boolean timeSort;
    private String contentClassifyId;

    public UpdateHotNewsEvent(String location, String startTime, String endTime, boolean timeSort, String contentClassifyId) {
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeSort = timeSort;
        this.contentClassifyId = contentClassifyId;
    }

    public String getLocation() {
        return location;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isTimeSort() {
        return timeSort;
    }

    public String getContentClassifyId() {
        return contentClassifyId;
    }
}
