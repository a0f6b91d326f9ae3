package com.alvaza.models;

/**
 * Output settings of an export: frame size and the colour that fills what the media leave empty.
 */
public class VideoConfig {
    private int mWidth;
    private int mHeight;
    private int mBackgroundColor;

    public void setVideoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getVideoWidth() {
        return mWidth;
    }

    public int getVideoHeight() {
        return mHeight;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }
}
