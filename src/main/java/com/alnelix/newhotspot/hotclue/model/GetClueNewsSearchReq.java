package com.alnelix.newhotspot.hotclue.model;

import java.util.List;

/**
 * Body of the hotspot service request for one page of clue news (media type, time range, sources, places, classes).
 */
public class GetClueNewsSearchReq {
    private List<String> accountIds;
    private List<String> locationNames;
    private int start;
    private int limit;
    private String publishTimeStart;
    private String publishTimeEnd;
    private List<String> contentClassify;
    private int mediaType;

    public List<String> getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(List<String> accountIds) {
        this.accountIds = accountIds;
    }

    public List<String> getLocationNames() {
        return locationNames;
    }

    public void setLocationNames(List<String> locationNames) {
        this.locationNames = locationNames;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPublishTimeStart(String publishTimeStart) {
        this.publishTimeStart = publishTimeStart;
    }

    public void setPublishTimeEnd(String publishTimeEnd) {
        this.publishTimeEnd = publishTimeEnd;
    }

    public List<String> getContentClassify() {
        return contentClassify;
    }

    public void setContentClassify(List<String> contentClassify) {
        this.contentClassify = contentClassify;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
