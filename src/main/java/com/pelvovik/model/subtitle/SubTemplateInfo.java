package com.pelvovik.model.subtitle;

/**
 * A subtitle template as its config.json describes it: the text shown until one is typed, whether
 * the caption sizes itself to its text, and the template's picture (a file in its folder).
 */
public class SubTemplateInfo {
    private final String mHint;
    private final boolean mAutoSize;
    private final String mPicture;

    public SubTemplateInfo(String hint, boolean autoSize, String picture) {
        mHint = hint;
        mAutoSize = autoSize;
        mPicture = picture;
    }

    public String getHint() {
        return mHint;
    }

    public boolean isAutoSize() {
        return mAutoSize;
    }

    /** Path of the picture, null when the template has none. */
    public String getPicture() {
        return mPicture;
    }
}
