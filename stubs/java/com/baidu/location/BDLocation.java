// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * One position fix of the device. The stand-in's fixes come from the device's location service
 * and carry no address (the address fields are null).
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private int locType = TypeServerError;
    private String coorType = "bd09ll";
    private String addrStr;
    private String city;
    private String street;
    private String locationDescribe;
    private PoiRegion poiRegion;
    private final List<Poi> poiList = new ArrayList<>();

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude, float radius, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public PoiRegion getPoiRegion() {
        return poiRegion;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
