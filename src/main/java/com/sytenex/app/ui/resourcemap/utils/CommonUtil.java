package com.sytenex.app.ui.resourcemap.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Geometry of the moving marker on a track: the slope and heading between two points and the
 * step along the line.
 */
public class CommonUtil {

    /** The step (degrees of longitude) the marker moves per frame. */
    private static final double DISTANCE = 0.0001;

    /** Slope of the line from one point to the other; Double.MAX_VALUE when it runs north-south. */
    public static double getSlope(LatLng fromPoint, LatLng toPoint) {
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);
    }

    /** Heading of the marker (degrees) from one point to the other. */
    public static double getAngle(LatLng fromPoint, LatLng toPoint) {
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            return toPoint.latitude > fromPoint.latitude ? 0 : 180;
        }
        float deltAngle = 0;
        if (toPoint.longitude - fromPoint.longitude < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        return 180 * (radio / Math.PI) + deltAngle - 90;
    }

    /** Where the line through the point with this slope crosses longitude 0. */
    public static double getInterception(double slope, LatLng point) {
        return point.latitude - slope * point.longitude;
    }

    /** The longitude step for one move along a line of this slope. */
    public static double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        return Math.abs(DISTANCE / Math.sqrt(1 + slope * slope));
    }
}
