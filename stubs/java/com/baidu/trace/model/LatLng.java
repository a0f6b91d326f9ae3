// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.trace.model;

/** A track point's position (degrees). */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
