package com.pelvovik.model;

import com.alvaza.models.VideoConfig;

/**
 * Export settings chosen on the settings panel: the resolution, named by the short side of the
 * frame (480P, 720P, 1080P).
 */
public class ExportInfo {
    public static final int[] SIDES = {480, 720, 1080};

    private int mMinSide = 720;

    public ExportInfo() {
    }

    public ExportInfo(int minSide) {
        mMinSide = minSide;
    }

    public int getMinSide() {
        return mMinSide;
    }

    public String getResolution() {
        return mMinSide + "P";
    }

    /**
     * The frame for the aspect ratio (width / height): the short side is the chosen resolution,
     * the long side follows the ratio, both even.
     */
    public VideoConfig getVideoConfig(float asp, int bgColor) {
        int width;
        int height;
        if (asp >= 1) {
            height = mMinSide;
            width = Math.round(mMinSide * asp);
        } else {
            width = mMinSide;
            height = Math.round(mMinSide / asp);
        }
        VideoConfig config = new VideoConfig();
        config.setVideoSize(width - width % 2, height - height % 2);
        config.setBackgroundColor(bgColor);
        return config;
    }
}
