package com.alnelix.newhotspot.hotissue.model;

/**
 * Filter chosen in the hotspot drawer for the issue list: place tag, time range (empty for the default window) and whether to sort by time instead of heat.
 */
public class UpdateIssueEvent {
    private String location;
    private String startTime;
    private String endTime;
    private boolean timeSort;

    public UpdateIssueEvent(String location, String startTime, String endTime, boolean timeSort) {
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeSort = timeSort;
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
}
