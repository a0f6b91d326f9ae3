/*
 * Plays a bundled sound clip through one static SoundPool on the alarm stream. The pool and clip
 * are created and loaded on the first playVoice call and reused after that. Playback runs 20 ms
 * later, and only when isMusic is true.
 */
package com.dy.picvid.lib.pictureselect.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.dy.picvid.lib.R;

/**
 * 播放声音类
 */
public class VoiceUtils {
    private static SoundPool soundPool;
    private static int soundID;

    public static void playVoice(Context context, boolean isMusic) {
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
            soundID = soundPool.load(context, R.raw.picture_music, 1);
        }
        // new Handler() binds to the calling thread's Looper, so the caller's thread needs one,
        // such as the main thread.
        new Handler().postDelayed(() -> play(isMusic, soundPool), 20);
    }

    public static void play(boolean isMusic, SoundPool soundPool) {
        if (isMusic) {
            soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1.0f);
        }
    }
}
