package com.pelvovik.model;

import com.alvaza.models.caption.CaptionLiteObject;

/**
 * A doodle saved as a picture and shown from timelineFrom to timelineTo (milliseconds).
 */
public class GraffitiInfo {
    private int mTimelineFrom;
    private int mTimelineTo;
    private String mPath;
    private CaptionLiteObject mLiteObject;

    public GraffitiInfo(int timelineFrom, int timelineTo) {
        mTimelineFrom = timelineFrom;
        mTimelineTo = timelineTo;
    }

    public void setTimelineTo(int timelineTo) {
        mTimelineTo = timelineTo;
    }

    public int getTimelineFrom() {
        return mTimelineFrom;
    }

    public int getTimelineTo() {
        return mTimelineTo;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /** Makes the overlay the player shows for this doodle, from its picture and time span. */
    public void createObject() {
        mLiteObject = new CaptionLiteObject(mPath);
        mLiteObject.setTimelineRange(mTimelineFrom / 1000f, mTimelineTo / 1000f);
    }

    public CaptionLiteObject getLiteObject() {
        return mLiteObject;
    }
}
