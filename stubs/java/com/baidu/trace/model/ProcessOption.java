// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.trace.model;

/** How a queried track is to be cleaned up. */
public class ProcessOption {
    private boolean needDenoise;
    private boolean needVacuate;
    private boolean needMapMatch;
    private int radiusThreshold;
    private TransportMode transportMode = TransportMode.driving;

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }

    public void setNeedVacuate(boolean needVacuate) {
        this.needVacuate = needVacuate;
    }

    public void setNeedMapMatch(boolean needMapMatch) {
        this.needMapMatch = needMapMatch;
    }

    public void setRadiusThreshold(int radiusThreshold) {
        this.radiusThreshold = radiusThreshold;
    }

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }
}
