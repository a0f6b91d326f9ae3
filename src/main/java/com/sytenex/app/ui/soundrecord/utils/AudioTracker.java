package com.sytenex.app.ui.soundrecord.utils;

import android.content.Context;

/**
 * Playback helper of the recordings list, bound to its screen. The list plays through
 * SamplePlayer, so it holds only the screen's context.
 */
public class AudioTracker {
    private final Context mContext;

    public AudioTracker(Context context) {
        this.mContext = context;
    }
}
