// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Between screen points and map points: the map's centre lies at its screen point (the map view's
 * middle), and a pixel spans the degrees of a 256-pixel world at the map's zoom (2^zoom tiles
 * across), as in a Web Mercator map near the centre.
 */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double degreesPerPixel = 360 / (256 * Math.pow(2, status.zoom));
        double longitude = status.target.longitude + (point.x - status.targetScreen.x) * degreesPerPixel;
        double latitude = status.target.latitude
                - (point.y - status.targetScreen.y) * degreesPerPixel * Math.cos(Math.toRadians(status.target.latitude));
        return new LatLng(latitude, longitude);
    }
}
