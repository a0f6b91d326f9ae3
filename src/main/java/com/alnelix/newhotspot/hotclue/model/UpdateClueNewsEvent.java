package com.alnelix.newhotspot.hotclue.model;

import java.util.List;

/**
 * Filter chosen in the clue drawer for the news (资讯) list: content classes, source tags, places and the time range (empty for the default window).
 */
public class UpdateClueNewsEvent {
    private List contentClassify;
    private List standardTags;
    private List locationNames;
    private String startTime;
    private String endTime;

    public UpdateClueNewsEvent(List contentClassify, List standardTags, List locationNames, String startTime, String endTime) {
        this.contentClassify = contentClassify;
        this.standardTags = standardTags;
        this.locationNames = locationNames;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public List getContentClassify() {
        return contentClassify;
    }

    public List getStandardTags() {
        return standardTags;
    }

    public List getLocationNames() {
        return locationNames;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
