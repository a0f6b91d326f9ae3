package com.pelvovik.model;

/**
 * An entry of a picture list: its picture and its title.
 */
public class CoverInfo {
    private final String mCover;
    private final String mName;

    public CoverInfo(String cover, String name) {
        mCover = cover;
        mName = name;
    }

    public String getCover() {
        return mCover;
    }

    public String getName() {
        return mName;
    }
}
