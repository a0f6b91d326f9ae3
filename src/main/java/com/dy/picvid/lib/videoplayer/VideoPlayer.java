package com.dy.picvid.lib.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dy.picvid.lib.pictureselect.tools.ToastUtils;

import java.util.Map;

/**
 * Plays one video (setUp, then start) on a surface, with a controller laid over it. Full screen
 * turns the screen sideways (unless the controller asks to stay upright) and fills it.
 */
public class VideoPlayer extends FrameLayout {

    private final SurfaceView surface;
    private final FrameLayout container;
    private MediaPlayer player;
    private String url;
    private Map<String, String> headers;
    private VideoPlayerController controller;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean fullScreen;
    private float speed = 1f;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK); // dark as a video is, under the controls' white words, before a frame draws and in full screen
        surface = new SurfaceView(context);
        container.addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) player.setDisplay(null);
            }
        });
    }

    public void setUp(String url, Map<String, String> headers) {
        release();
        this.url = url;
        this.headers = headers;
        if (controller != null) controller.reset();
    }

    public void setController(VideoPlayerController controller) {
        if (this.controller != null) container.removeView(this.controller);
        this.controller = controller;
        controller.setVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (url == null) return;
        VideoPlayerManager.instance().setCurrentVideoPlayer(this);
        if (player == null) {
            player = new MediaPlayer();
            prepared = false;
            startWhenPrepared = true;
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    applySpeed();
                    if (startWhenPrepared) {
                        mp.start();
                        if (controller != null) controller.onPlayStateChanged(true);
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (controller != null) controller.onPlayStateChanged(false);
                }
            });
            try {
                if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
                    player.setDisplay(surface.getHolder());
                }
                player.setDataSource(getContext(), Uri.parse(url), headers);
                player.prepareAsync();
            } catch (Exception e) {
                Log.e("VideoPlayer", "Cannot play " + url, e);
                ToastUtils.s(getContext(), "无法播放该视频");
                release();
            }
        } else {
            restart();
        }
    }

    /** Goes on after a pause. */
    public void restart() {
        if (player == null) {
            start();
        } else if (prepared) {
            player.start();
            if (controller != null) controller.onPlayStateChanged(true);
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        if (player == null) return;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        startWhenPrepared = false;
        if (controller != null) controller.onPlayStateChanged(false);
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(long position) {
        if (player != null && prepared) player.seekTo((int) position);
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Plays faster or slower (1 is normal speed). */
    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        if (player != null && prepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean playing = player.isPlaying();
            PlaybackParams params = player.getPlaybackParams().setSpeed(speed);
            player.setPlaybackParams(params);
            if (!playing) player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        if (fullScreen) exitFullScreen();
        if (controller != null) controller.onPlayStateChanged(false);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        if (fullScreen) return;
        Activity activity = activity();
        if (activity == null) return;
        if (controller == null || !controller.isVerticalScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        DisplayUtil.hideActionBar(activity);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
        if (controller != null) controller.onFullScreenChanged(true);
    }

    public void exitFullScreen() {
        if (!fullScreen) return;
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            DisplayUtil.showActionBar(activity);
            ((ViewGroup) container.getParent()).removeView(container);
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        fullScreen = false;
        if (controller != null) controller.onFullScreenChanged(false);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
