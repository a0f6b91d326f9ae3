// Stand-in for the video engine's playback view (its renderer is not served by Maven Central): called members only.
package com.alvaza;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plays a VirtualVideo. Without the renderer nothing is drawn: the view only runs the playback
 * clock, from the start to the video's end.
 */
public class VirtualVideoView extends FrameLayout {
    private VirtualVideo mVideo;
    private boolean mPlaying;
    private long mStartedAt;
    private int mPosition;

    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVirtualVideo(VirtualVideo video) {
        mVideo = video;
    }

    public void start() {
        if (!mPlaying) {
            mStartedAt = SystemClock.uptimeMillis() - mPosition;
            mPlaying = true;
        }
    }

    public void pause() {
        mPosition = getCurrentPosition();
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Position in milliseconds. */
    public int getCurrentPosition() {
        int duration = mVideo == null ? 0 : mVideo.getDuration();
        if (mPlaying) {
            mPosition = (int) Math.min(SystemClock.uptimeMillis() - mStartedAt, duration);
        }
        return mPosition;
    }
}
