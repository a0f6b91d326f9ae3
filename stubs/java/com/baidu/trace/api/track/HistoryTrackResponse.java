// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.trace.api.track;

import java.util.ArrayList;
import java.util.List;

/** A queried track: its points and distances (metres). */
public class HistoryTrackResponse extends BaseResponse {
    final List<TrackPoint> trackPoints = new ArrayList<>();
    double distance;
    double tollDistance;
    double lowSpeedDistance;

    public int getTotal() {
        return trackPoints.size();
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }

    public double getDistance() {
        return distance;
    }

    public double getTollDistance() {
        return tollDistance;
    }

    public double getLowSpeedDistance() {
        return lowSpeedDistance;
    }
}
