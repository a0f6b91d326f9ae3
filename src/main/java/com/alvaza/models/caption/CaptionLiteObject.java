package com.alvaza.models.caption;

/**
 * A picture laid over the video for a span of the timeline (a doodle, a rendered caption).
 * Times are in seconds.
 */
public class CaptionLiteObject {
    private final String mPath;
    private float mTimelineStart;
    private float mTimelineEnd;

    public CaptionLiteObject(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setTimelineRange(float start, float end) {
        mTimelineStart = start;
        mTimelineEnd = end;
    }

    public float getTimelineStart() {
        return mTimelineStart;
    }

    public float getTimelineEnd() {
        return mTimelineEnd;
    }
}
