// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.map;

/** What to draw: markers and lines. */
public abstract class OverlayOptions {
    abstract Overlay create();
}
