package com.pelvovik.api;

/**
 * A saved draft of the editor.
 */
public interface IShortVideoInfo {

    int getId();

    String getName();

    /** Path of the draft's cover picture. */
    String getCover();

    long getCreateTime();

    /** Length in seconds. */
    float getDuration();
}
