// Stand-in for the GSYVideoPlayer library (not served by Maven Central): called members only.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.sytenex.app.R;

/**
 * A video player view: the platform VideoView on black with a title, a back, a start (播放/暂停) and a
 * fullscreen (全屏) button over it.
 * The URL and callbacks come from GSYVideoOptionBuilder.build.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ImageView startButton;
    private final ImageView exitFullscreenButton; // 退出全屏, in place of 全屏 while the player fills the window
    private int normalWidth, normalHeight; // the size startWindowFullscreen stretched
    private Activity barsHidden; // the activity whose bars startWindowFullscreen hid
    private boolean paused; // by onVideoPause: onVideoResume plays on only then, as the library's does
    private String url;
    private GSYSampleCallBack callBack;
    private boolean touchWiget;
    private int playPosition = -1;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK); // dark as a video is, under the controls, before a frame draws
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        startButton = new ImageView(context);
        startButton.setImageResource(R.drawable.control_play);
        startButton.setOnClickListener(v -> { if (videoView.isPlaying()) onVideoPause(); else startPlayLogic(); });
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(R.drawable.control_fullscreen);
        addView(fullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        exitFullscreenButton = new ImageView(context);
        exitFullscreenButton.setImageResource(R.drawable.control_exit_fullscreen);
        exitFullscreenButton.setVisibility(GONE);
        exitFullscreenButton.setOnClickListener(v -> quitWindowFullscreen());
        addView(exitFullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (callBack != null) {
                    callBack.onPrepared(url);
                }
            }
        });
        videoView.setOnCompletionListener(mp -> startButton.setImageResource(R.drawable.control_play));
    }

    /** Called by GSYVideoOptionBuilder.build. */
    public void setUp(String url, String title, GSYSampleCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        titleTextView.setText(title);
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
        }
    }

    public String getUrl() {
        return url;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.touchWiget = isTouchWiget;
    }

    /** The player shown: this one (the window player is this view itself). */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Hides the activity's bars as asked and lets the player fill the window; its 退出全屏 goes back. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (context instanceof Activity && statusBar) {
            barsHidden = (Activity) context;
            barsHidden.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            normalWidth = params.width;
            normalHeight = params.height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        fullscreenButton.setVisibility(GONE);
        exitFullscreenButton.setVisibility(VISIBLE);
        return this;
    }

    /** 退出全屏: the player's size and the bars as before, then the callback's onQuitFullscreen, as the library's does. */
    private void quitWindowFullscreen() {
        if (barsHidden != null) {
            barsHidden.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            barsHidden = null;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = normalWidth;
            params.height = normalHeight;
            setLayoutParams(params);
        }
        exitFullscreenButton.setVisibility(GONE);
        fullscreenButton.setVisibility(VISIBLE);
        if (callBack != null) {
            callBack.onQuitFullscreen(url);
        }
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            paused = true;
        }
        startButton.setImageResource(R.drawable.control_play);
    }

    public void onVideoResume(boolean seek) {
        if (url != null && paused) {
            startPlayLogic();
        }
    }

    /** The list position this player plays for (GSYVideoManager.getPlayPosition). */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** Starts playing the URL; the player that played before stops. */
    public void startPlayLogic() {
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setCurrent(this, playPosition);
        if (url != null) {
            paused = false;
            videoView.start();
            startButton.setImageResource(R.drawable.ic_zanting);
        }
    }

    public void release() {
        videoView.stopPlayback();
    }
}
