// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
