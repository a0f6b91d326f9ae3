// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts GPS (WGS-84) points to the map's coordinates. The stand-in's map uses WGS-84 itself,
 * so the point is kept as it is.
 */
public class CoordinateConverter {

    public enum CoordType {
        GPS, COMMON
    }

    private LatLng point;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    public LatLng convert() {
        return point;
    }
}
