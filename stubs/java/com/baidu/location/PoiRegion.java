// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.location;

/** The area (e.g. a campus) a location lies in. */
public class PoiRegion {
    private final String name;

    public PoiRegion(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
