package com.pelvovik.model;

/**
 * One sticker style of the material library: where it is listed (category, resource), where its
 * files are once downloaded, and the size its config.json gives (the source picture's width and
 * height, and an optional preset scale "disf").
 */
public class StyleInfo {
    public int pid;
    public String category;
    public String icon;
    public String resourceId;
    public String caption;
    public String url;
    public boolean isdownloaded;
    public String mlocalpath;
    public float srcWidth;
    public float srcHeight;
    public float disf;

    /** Whether the style presets the sticker's size. */
    public boolean isSetSizeW() {
        return disf > 0;
    }
}
