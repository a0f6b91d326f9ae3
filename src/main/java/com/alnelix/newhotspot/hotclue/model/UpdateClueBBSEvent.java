package com.alnelix.newhotspot.hotclue.model;

import java.util.List;

/**
 * Filter chosen in the clue drawer for the forum and Weibo lists: content classes, accounts, places and the time range (empty for the default window).
 */
public class UpdateClueBBSEvent {
    private List contentClassify;
    private List standardTags;
    private List locationNames;
    private String startTime;
    private String endTime;

    public UpdateClueBBSEvent(List contentClassify, List standardTags, List locationNames, String startTime, String endTime) {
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
