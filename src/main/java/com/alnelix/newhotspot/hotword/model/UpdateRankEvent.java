/*
 * Event that carries an area location and a category id. HotRankListFragment handles it by
 * adopting the location and refreshing its ranking. The constructor sets both values, and only
 * location has a setter.
 */
package com.alnelix.newhotspot.hotword.model;

public class UpdateRankEvent {
    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    private String contentClassifyId;

    public UpdateRankEvent(String location, String contentClassifyId) {
        this.location = location;
        this.contentClassifyId = contentClassifyId;
    }

    public String getContentClassifyId() {
        return contentClassifyId;
    }
}
