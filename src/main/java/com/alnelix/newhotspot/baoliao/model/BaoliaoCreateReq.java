package com.alnelix.newhotspot.baoliao.model;

/**
 * Body of the hotspot service request for a new tip: text, contact, place and its uploaded media.
 */
public class BaoliaoCreateReq {
    private String content;
    private String from;
    private String submitMobile;
    private String submitName;
    private String originLocation;
    private String resourceId;
    private LocationCoordinateBean locationCoordinate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSubmitMobile(String submitMobile) {
        this.submitMobile = submitMobile;
    }

    public void setSubmitName(String submitName) {
        this.submitName = submitName;
    }

    public void setOriginLocation(String originLocation) {
        this.originLocation = originLocation;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setLocationCoordinate(LocationCoordinateBean locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public static class LocationCoordinateBean {
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }
}
