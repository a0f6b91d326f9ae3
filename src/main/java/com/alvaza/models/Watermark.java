package com.alvaza.models;

/**
 * A watermark laid over exported video.
 */
public class Watermark {
    /** Shown for the whole video. */
    public static final int MODE_DEFAULT = 0;
}
