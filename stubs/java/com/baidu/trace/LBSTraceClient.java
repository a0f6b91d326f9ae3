// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.trace;

import android.content.Context;

import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.OnTraceListener;

/**
 * The track service. The stand-in has no track server: gathering starts and stops at once (code 0)
 * and a track query answers with an empty track and a message saying so.
 */
public class LBSTraceClient {

    private int gatherInterval;
    private int packInterval;
    private boolean gathering;

    public LBSTraceClient(Context context) {
    }

    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void startGather(OnTraceListener listener) {
        gathering = true;
        if (listener != null) {
            listener.onStartGatherCallback(0, "");
        }
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        listener.onHistoryTrackCallback(new EmptyTrack());
    }

    private static final class EmptyTrack extends HistoryTrackResponse {
        EmptyTrack() {
            status = 1;
            message = "暂无轨迹";
        }
    }
}
