package com.dy.picvid.lib.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * The controls over a VideoPlayer: title, cover picture until playing starts, play/pause, a
 * progress bar with the time, and full screen. Back leaves full screen, or closes the screen when
 * asked to (needFinishActivity).
 */
public class VideoPlayerController extends FrameLayout {

    protected VideoPlayer videoPlayer;
    protected final LinearLayout bottom;
    private final TextView title;
    private final ImageView cover;
    private final TextView play;
    private final SeekBar seekBar;
    private final TextView time;
    private final TextView fullScreen;
    private boolean finishActivity;
    private boolean verticalScreen;
    private IVideoProgressListener progressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showProgress(false);
            if (videoPlayer != null && videoPlayer.isPlaying()) handler.postDelayed(this, 500);
        }
    };

    public VideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(24, 16, 24, 16);
        top.addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        top.addView(title);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer != null && videoPlayer.isFullScreen()) {
                    videoPlayer.exitFullScreen();
                } else if (finishActivity && activity() != null) {
                    activity().finish();
                }
            }
        });

        bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        play = new TextView(context);
        play.setText("播放");
        play.setTextColor(Color.WHITE);
        play.setPadding(24, 16, 24, 16);
        bar.addView(play);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        time = new TextView(context);
        time.setTextColor(Color.WHITE);
        bar.addView(time);
        fullScreen = new TextView(context);
        fullScreen.setText("全屏");
        fullScreen.setTextColor(Color.WHITE);
        fullScreen.setPadding(24, 16, 24, 16);
        bar.addView(fullScreen);
        bottom.addView(bar);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer == null) return;
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                } else {
                    videoPlayer.start();
                }
            }
        });
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (progressListener != null) progressListener.onProgressListener(bar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (videoPlayer != null) {
                    videoPlayer.seekTo(videoPlayer.getDuration() * bar.getProgress() / 100);
                    showProgress(true);
                }
            }
        });
    }

    /** Switches full screen on or off. */
    protected void toggleFullScreen() {
        if (videoPlayer == null) return;
        if (videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            videoPlayer.enterFullScreen();
        }
    }

    void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setImageFromUrl(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).into(cover);
    }

    public void needFinishActivity(boolean finish) {
        this.finishActivity = finish;
    }

    public void needVerticalScreen(boolean vertical) {
        this.verticalScreen = vertical;
    }

    boolean isVerticalScreen() {
        return verticalScreen;
    }

    public void setProgressListener(IVideoProgressListener listener) {
        this.progressListener = listener;
    }

    /** A new video: the cover shows again and the progress starts from zero. */
    void reset() {
        cover.setVisibility(VISIBLE);
        seekBar.setProgress(0);
        time.setText("");
        play.setText("播放");
    }

    void onPlayStateChanged(boolean playing) {
        play.setText(playing ? "暂停" : "播放");
        if (playing) {
            cover.setVisibility(GONE);
            handler.removeCallbacks(tick);
            handler.post(tick);
        } else {
            handler.removeCallbacks(tick);
        }
    }

    void onFullScreenChanged(boolean full) {
        fullScreen.setText(full ? "退出全屏" : "全屏");
    }

    private void showProgress(boolean fromUser) {
        if (videoPlayer == null) return;
        long duration = videoPlayer.getDuration();
        long position = videoPlayer.getCurrentPosition();
        if (!fromUser && duration > 0) {
            seekBar.setProgress((int) (position * 100 / duration));
        }
        time.setText(format(position) + "/" + format(duration));
    }

    private static String format(long ms) {
        long s = ms / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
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
