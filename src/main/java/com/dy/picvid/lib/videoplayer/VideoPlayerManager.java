package com.dy.picvid.lib.videoplayer;

/**
 * Keeps the one player that is playing, so a screen can pause it when it goes to the background,
 * go on when it comes back, and free it when it closes.
 */
public class VideoPlayerManager {

    private static VideoPlayerManager instance;
    private VideoPlayer current;
    private boolean pausedBySuspend;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager instance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /** A player starting stops the one that played before. */
    void setCurrentVideoPlayer(VideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public void suspendVideoPlayer() {
        if (current != null && current.isPlaying()) {
            current.pause();
            pausedBySuspend = true;
        }
    }

    public void resumeVideoPlayer() {
        if (current != null && pausedBySuspend) {
            current.restart();
        }
        pausedBySuspend = false;
    }

    public void releaseVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
        pausedBySuspend = false;
    }

    /** Back leaves full screen first; true when it was used for that. */
    public boolean onBackPressd() {
        if (current != null && current.isFullScreen()) {
            current.exitFullScreen();
            return true;
        }
        return false;
    }
}
