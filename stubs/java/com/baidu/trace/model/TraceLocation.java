// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.trace.model;

/** A position the track service reports. */
public class TraceLocation {
    private final double latitude;
    private final double longitude;
    private final CoordType coordType;

    public TraceLocation(double latitude, double longitude, CoordType coordType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordType = coordType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public CoordType getCoordType() {
        return coordType;
    }
}
