package com.solvito.hotspot.model;

/**
 * Event carrying a location and a content classify id. The location can be changed after
 * construction, but the classify id has no setter, so it stays fixed once built.
 */
public class UpdateRankEvent {
    private String location;
    private String contentClassifyId;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public UpdateRankEvent(String location, String contentClassifyId) {
        this.location = location;
        this.contentClassifyId = contentClassifyId;
    }

    public String getContentClassifyId() {
        return contentClassifyId;
    }
}
