// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    public enum MarkerAnimateType {
        none, drop, grow, jump
    }

    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private boolean draggable;
    private Bundle extraInfo;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        return this;
    }

    @Override
    Overlay create() {
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.zIndex = zIndex;
        marker.draggable = draggable;
        marker.extraInfo = extraInfo;
        marker.title = title;
        return marker;
    }
}
