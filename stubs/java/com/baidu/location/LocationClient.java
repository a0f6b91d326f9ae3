// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device. The stand-in asks the device's location service for its last known fix
 * (GPS, else network) when started, again every scan span while started (a span of 1000 ms or
 * more; 0 locates once) and on each request, and hands it to the listeners.
 */
public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            requestLocation();
            main.postDelayed(this, scanSpan);
        }
    };
    private boolean started;
    private int scanSpan;
    private BDLocation last;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.scanSpan;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        requestLocation();
        main.removeCallbacks(scan);
        if (scanSpan >= 1000) {
            main.postDelayed(scan, scanSpan);
        }
    }

    public void restart() {
        start();
    }

    public void stop() {
        started = false;
        main.removeCallbacks(scan);
    }

    /** Looks the device up once; listeners hear of it on the main thread. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final BDLocation location = fix();
        if (location == null) {
            return 6;
        }
        last = location;
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    /** The last fix; without any, a location with no position (latitude Double.MIN_VALUE). */
    public BDLocation getLastKnownLocation() {
        if (last != null) {
            return last;
        }
        BDLocation fix = fix();
        return fix != null ? fix : new BDLocation();
    }

    private BDLocation fix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gps != null) {
                return new BDLocation(gps.getLatitude(), gps.getLongitude(), gps.getAccuracy(), BDLocation.TypeGpsLocation);
            }
            Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (net != null) {
                return new BDLocation(net.getLatitude(), net.getLongitude(), net.getAccuracy(), BDLocation.TypeNetWorkLocation);
            }
        } catch (SecurityException e) {
            // no permission to locate
        }
        return null;
    }

    public void enableLocInForeground(int id, Notification notification) {
    }

    public void disableLocInForeground(boolean removeNotification) {
    }
}
