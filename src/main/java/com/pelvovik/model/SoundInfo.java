package com.pelvovik.model;

/**
 * Music on the timeline: the part of the file used (trimStart..trimEnd) plays from start to end
 * of the edit. Times in milliseconds.
 */
public class SoundInfo {
    private int mId;
    private String mName;
    private String mPath;
    private int mTrimStart;
    private int mTrimEnd;
    private int mStart;
    private int mEnd;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public int getTrimStart() {
        return mTrimStart;
    }

    public void setTrimStart(int trimStart) {
        mTrimStart = trimStart;
    }

    public int getTrimEnd() {
        return mTrimEnd;
    }

    public void setTrimEnd(int trimEnd) {
        mTrimEnd = trimEnd;
    }

    public int getStart() {
        return mStart;
    }

    public void setStart(int start) {
        mStart = start;
    }

    public int getEnd() {
        return mEnd;
    }

    public void setEnd(int end) {
        mEnd = end;
    }
}
