package com.sytenex.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

/**
 * Static helpers only; callers must pass a Context that can reach system services.
 */
public class LocationUtil {
    /**
     * The fix the GPS listener below last received; it comes after its call has returned, so a
     * later call returns it.
     */
    private static Location sGpsLocation;

    /**
     * 获取LocationManager
     */
    private static LocationManager getLocationManager(Context context) {
        return (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 通过地理位置的管理器LocationManager来透过gps获取精确的定位信息
     */
    public static Location getMyLocation(Context context) {
        final LocationManager locationManager = getLocationManager(context);
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗
        criteria.setAltitudeRequired(false);//是否要求海拔
        criteria.setBearingRequired(false);//是否要求方向
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//设置精确度
        criteria.setCostAllowed(true);//是否允许付费
        // true restricts the choice to providers that are currently enabled.
        String provider = locationManager.getBestProvider(criteria, true);

        // Either fine or coarse permission is enough to continue.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            L.d("  没有权限 ");
            return null;
        }
        // The provider's last known fix, else (below) the GPS listener's from an earlier call.
        Location mLocation = provider != null ? locationManager.getLastKnownLocation(provider) : null;
        if (mLocation != null) {
            L.d("定位成功------->location------>经度为：" + mLocation.getLatitude()
                    + "\n纬度为" + mLocation.getLongitude());
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Minimum interval 5000 ms and minimum distance 1 m. The listener unregisters itself
            // after the first fix, or after a minute without one (indoors, GPS off).
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    sGpsLocation = location;
                    L.i("location = " + location);
                    locationManager.removeUpdates(this);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 1, listener);
            new Handler().postDelayed(() -> locationManager.removeUpdates(listener), 60000);
            mLocation = sGpsLocation;
        }
        return mLocation;
    }

}
