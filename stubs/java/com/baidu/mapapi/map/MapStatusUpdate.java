// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of where the map looks: a new centre and/or zoom (null/NaN: unchanged). */
public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
