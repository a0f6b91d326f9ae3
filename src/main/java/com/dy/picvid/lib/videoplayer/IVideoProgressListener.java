package com.dy.picvid.lib.videoplayer;

import android.widget.SeekBar;

/**
 * Hears the controller's progress bar move, by the user or by playback.
 */
public interface IVideoProgressListener {
    void onProgressListener(SeekBar seekBar, int progress, boolean fromUser);
}
