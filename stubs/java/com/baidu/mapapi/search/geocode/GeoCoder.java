// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import java.util.Locale;

/**
 * Turns points into addresses. The stand-in has no address data: a point's address is its
 * coordinates; the places around it (within 1000 m, the service's default radius) are the known
 * places of the place search (SuggestionSearch's city centres).
 */
public class GeoCoder {

    /** The radius, in metres, of the places listed around a point. */
    private static final double RADIUS = 1000;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener == null || option.location == null) {
            return false;
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        result.address = address(option.location);
        for (Object[] place : SuggestionSearch.PLACES) {
            LatLng at = new LatLng((Double) place[1], (Double) place[2]);
            if (metres(option.location, at) <= RADIUS) {
                PoiInfo poi = new PoiInfo();
                poi.name = (String) place[0];
                poi.city = (String) place[0];
                poi.address = address(at);
                poi.location = at;
                result.poiList.add(poi);
            }
        }
        listener.onGetReverseGeoCodeResult(result);
        return true;
    }

    private static String address(LatLng at) {
        return String.format(Locale.CHINA, "北纬%.5f 东经%.5f", at.latitude, at.longitude);
    }

    /** The great-circle distance between two points, in metres. */
    private static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public void destroy() {
        listener = null;
    }
}
