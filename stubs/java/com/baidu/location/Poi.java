// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.location;

/** A named place near a location. */
public class Poi {
    private final String id;
    private final String name;
    private final String addr;

    public Poi(String id, String name, String addr) {
        this.id = id;
        this.name = name;
        this.addr = addr;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
