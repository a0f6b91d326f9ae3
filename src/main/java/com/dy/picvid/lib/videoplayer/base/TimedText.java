/*
 * Holds one piece of timed text: the rectangle it covers and its characters, both set once in the
 * constructor and only read afterwards.
 */
package com.dy.picvid.lib.videoplayer.base;

import android.graphics.Rect;

public final class TimedText {
    private Rect mTextBounds = null;
    private String mTextChars = null;

    /**
     * @param text String of a timed text
     */
    public TimedText(Rect bounds, String text) {
        mTextBounds = bounds;
        mTextChars = text;
    }

    public Rect getBounds() {
        return mTextBounds;
    }

    public String getText() {
        return mTextChars;
    }
}
