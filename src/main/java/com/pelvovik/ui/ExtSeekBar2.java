package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The editor's seek bar for a strength from 0 to 100.
 */
public class ExtSeekBar2 extends SeekBar {

    public ExtSeekBar2(Context context) {
        super(context);
        setMax(100);
    }

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }
}
