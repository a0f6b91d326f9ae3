// Stand-in for the screen-casting SDK (not served by Maven Central): called members only.
package com.hpplay.sdk.source.browse.api;

/** A TV (receiver) found on the local network. */
public class LelinkServiceInfo {
    private final String name;
    private final String ip;

    public LelinkServiceInfo(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
