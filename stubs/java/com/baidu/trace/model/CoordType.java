// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.trace.model;

public enum CoordType {
    wgs84, gcj02, bd09ll
}
