// Stand-in for the GSYVideoPlayer library (not served by Maven Central): called members only.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Keeps track of the one player that plays at a time (a list's players hand over to each other)
 * and of the list position it plays for.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer mPlayer;
    private int mPlayPosition = -1;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Called by a player starting: the one playing before it stops. */
    public void setCurrent(StandardGSYVideoPlayer player, int position) {
        if (mPlayer != null && mPlayer != player) {
            mPlayer.onVideoPause();
        }
        mPlayer = player;
        mPlayPosition = position;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void start() {
        if (mPlayer != null) {
            mPlayer.onVideoResume(false);
        }
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.onVideoPause();
        }
    }

    public static void onPause() {
        INSTANCE.stop();
    }

    public static void onResume(boolean seek) {
        if (INSTANCE.mPlayer != null) {
            INSTANCE.mPlayer.onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.mPlayer != null) {
            INSTANCE.mPlayer.release();
        }
        INSTANCE.mPlayer = null;
        INSTANCE.mPlayPosition = -1;
    }

    /**
     * Leaves a window-fullscreen player; false when none is shown. This stand-in's fullscreen is
     * the player view itself (no second window player), so there is never one to leave.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
