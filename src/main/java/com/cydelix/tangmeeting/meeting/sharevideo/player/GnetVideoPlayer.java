/*
 * Wraps an IMediaPlayer in a FrameLayout, drawing frames into a GnetTextureView that sits inside a
 * SectionView container beneath the controller view. Playback is tracked as one integer state
 * code, and most changes are passed to mController.onPlayStateChanged. start() from idle registers
 * with GnetPlayerManager, creates the player and texture view, and adds the view. openMediaPlayer
 * then installs the player listeners and starts async preparation, and from then on those
 * listeners drive the state. Two self-rescheduling Handler loops count seconds, one while
 * buffering and one during a seek that should resume play. A controller must be set before
 * start(), because the callbacks, pause and restart all call mController directly.
 */
package com.cydelix.tangmeeting.meeting.sharevideo.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydelix.net.utils.LogUtil;
import com.cydelix.tangmeeting.meeting.MeetingActivity;
import com.cydelix.tangmeeting.meeting.sharevideo.GnetPlayerManager;
import com.cydelix.tangmeeting.meeting.sharevideo.controller.GnetVideoPlayerController;
import com.cydelix.tangmeeting.meeting.sharevideo.view.GnetTextureView;
import com.cydelix.tangmeeting.util.ActivityManager;
import com.cydelix.tangmeeting.widget.media.AndroidMediaPlayer;
import com.cydelix.tangmeeting.widget.media.IMediaPlayer;

import java.io.IOException;

/**
 * 播放状态: -1 错误, 0 空闲, 1 准备中, 2 已准备, 3 播放中, 4 暂停,
 * 5 缓冲中(播放), 6 缓冲中(暂停), 7 播放完成, 8 拖动中
 */
public class GnetVideoPlayer extends FrameLayout implements IGnetPlayer {

    /**
     * Holds one of the codes in the class Javadoc. releasePlayer puts it back to 0 without telling
     * the controller, and that is what lets start() run again.
     */
    private int mCurrentState = 0;
    private GnetVideoPlayerController mController;
    private Context mContext;
    private IMediaPlayer mMediaPlayer;
    private SectionView mContainer;
    private GnetTextureView mTextureView;
    /**
     * Kept from the first onSurfaceTextureAvailable onward. Later availability events hand this
     * same texture back to the view instead of reopening the player, and onSurfaceTextureDestroyed
     * keeps it alive while it is held.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private String mUrl;
    private int mBufferPercentage;

    /**
     * Position applied by onPrepared through seekTo after the player starts. 0 means play from the
     * beginning, and releasePlayer resets it to 0.
     */
    private long skipToPosition;
    private IPlayerViewClick mPlayerViewClick;
    private IPlayerNetworkState networkState;
    /**
     * Set true at buffering end. A check runs 5 seconds after each buffering start, reports this
     * value and clears it. Buffering that starts at 0 s and ends at 3 s is reported as true; if it
     * hasn't ended by 5 s, false is reported.
     */
    private boolean mBufferedSuccess;
    /**
     * Seconds counted by runnable while buffering is in progress.
     */
    private int buffedTime;
    private String mSourceType;
    /**
     * Becomes true at the first buffering end and nothing shown clears it. After that, each
     * buffering start resets buffedTime to 0; before it, counts from successive buffering periods
     * add up.
     */
    private boolean buffedTimeSuccess;
    private Handler mBuffedHandler = new Handler();
    private Handler mSeekToHandler = new Handler();
    /**
     * Seconds from a seek-with-play until the seek completes. It is only logged.
     */
    private int mSeekToTime;
    /**
     * When true, onSeekComplete starts playback, moves to state 3 and clears this flag.
     */
    private boolean needPlay;

    public GnetVideoPlayer(Context context) {
        this(context, null);
    }

    public GnetVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Drops the previous controller, resets the new one and gives it a back-reference, then adds
     * it full-size. addTextureView inserts the video at index 0, so the controller stays drawn
     * above it.
     */
    public void setController(GnetVideoPlayerController controller) {
        mContainer.removeView(mController);
        mController = controller;
        mController.reset();
        mController.setGnetVideoPlayer(this);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(mController, params);
    }

    public interface IPlayerViewClick {
        void onClick();
        void doubleClick();
    }

    public interface IPlayerNetworkState {
        void networkState(boolean isFine);
    }

    public void onBarVisibilityChanged(boolean visible) {
        mContainer.onBarVisibilityChanged(visible);
    }

    public void setOnPlayerClickListener(IPlayerViewClick clickListener) {
        mPlayerViewClick = clickListener;
    }

    public void setOnPlayerNetworkState(IPlayerNetworkState networkState) {
        this.networkState = networkState;
    }

    /**
     * Only stores the values; nothing opens until start(). A sourceType of "1" makes onPrepared
     * enter state 3 at once and show the controller's mp3 view.
     */
    @Override
    public void setUp(String url, String sourceType) {
        mUrl = url;
        mSourceType = sourceType;
        LogUtil.i("XULEI", "gnet_player url-->" + url);
    }

    @Override
    public void start() {
        LogUtil.i("XULEI", "start()");
        if (mCurrentState == 0) {
            GnetPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            initAudioManager();
            initMediaPlayer();
            initTextureView();
            addTextureView();
        }
    }

    @Override
    public void start(int time) {
        skipToPosition = time;
        start();
    }


    /**
     * 从指定的位置开始播放视频
     */
    @Override
    public void restart(int position) {
        LogUtil.i("XULEI", "restart position:" + position);
        needPlay = true;
        if (mCurrentState == 3 || mCurrentState == 4) {
            mMediaPlayer.seekTo(position);
            mMediaPlayer.start();
            mCurrentState = 3;
            mController.onPlayStateChanged(mCurrentState);
        } else if (mCurrentState == 6) {
            mMediaPlayer.seekTo(position);
            mMediaPlayer.start();
            mCurrentState = 6;
            mController.onPlayStateChanged(mCurrentState);
        } else if (mCurrentState == -1 || mCurrentState == 7) {
            skipToPosition = position;
            mMediaPlayer.reset();
            openMediaPlayer();
        }
    }

    /**
     * 重新播放视频
     */
    @Override
    public void restart() {
        LogUtil.i("XULEI", "restart");
        if (mCurrentState == 3 || mCurrentState == 4) {
            mMediaPlayer.start();
            mCurrentState = 3;
            mController.onPlayStateChanged(mCurrentState);
        } else if (mCurrentState == 6) {
            mMediaPlayer.start();
            mCurrentState = 6;
            mController.onPlayStateChanged(mCurrentState);
        } else if (mCurrentState == -1 || mCurrentState == 7) {
            mMediaPlayer.reset();
            openMediaPlayer();
        }
    }

    public void initPause(){
        mController.initState();
    }

    /**
     * Playing (3) becomes paused (4), and buffering-while-playing (5) becomes
     * buffering-while-paused (6). After the first branch the state is 4, so the second check can't
     * also fire.
     */
    @Override
    public void pause() {
        LogUtil.i("XULEI", "pause");
        if (mCurrentState == 3) {
            mMediaPlayer.pause();
            mCurrentState = 4;
            mController.onPlayStateChanged(mCurrentState);
        }
        if (mCurrentState == 5) {
            mMediaPlayer.pause();
            mCurrentState = 6;
            mController.onPlayStateChanged(mCurrentState);
        }
    }

    @Override
    public void seekTo(int position, boolean needPlay) {
        if (mMediaPlayer != null) {
            LogUtil.i("AAAAAA", "seekToStart()" + position);
            this.needPlay = needPlay;
            if (needPlay) {
                mSeekToTime = 0;
                mSeekToHandler.removeCallbacks(seekToRunnable);
                mSeekToHandler.post(seekToRunnable);
                mCurrentState = 8;
                mController.onPlayStateChanged(mCurrentState);
            }
            mMediaPlayer.seekTo(position);
        }
    }

    @Override
    public boolean isIdle() {
        return mCurrentState == 0;
    }

    @Override
    public boolean isPreparing() {
        return mCurrentState == 1;
    }

    @Override
    public boolean isPrepared() {
        return mCurrentState == 2;
    }

    @Override
    public boolean isBufferingPlaying() {
        return mCurrentState == 5;
    }

    @Override
    public boolean isBufferingPaused() {
        return mCurrentState == 6;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentState == 3;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == 4;
    }

    @Override
    public boolean isError() {
        return mCurrentState == -1;
    }

    @Override
    public boolean isCompleted() {
        return mCurrentState == 7;
    }

    @Override
    public boolean emptyUrl() {
        return TextUtils.isEmpty(mUrl);
    }

    @Override
    public long getDuration() {
        // Returns 0 when no player exists; the video size getters below return -1 in that case.
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : -1;
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : -1;
    }

    @Override
    public void releasePlayer() {
        LogUtil.i("XULEI", "releasePlayer()");
        closeVolume();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mContainer.removeView(mTextureView);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mBuffedHandler.removeCallbacks(runnable);
        mSeekToHandler.removeCallbacks(seekToRunnable);
        mCurrentState = 0;
        skipToPosition = 0;
    }

    @Override
    public void release() {
        // Like releasePlayer but also resets the controller, which releasePlayer never notifies.
        releasePlayer();
        if (mController != null) {
            mController.reset();
        }
    }

    public void setBuffedTime(int buffedTime) {
        this.buffedTime = buffedTime;
    }

    public int getBuffedTime() {
        return buffedTime;
    }


    /**
     * Runs once at once and then every 1000 ms. Buffering that lasts 3.5 s runs at 0, 1, 2 and 3
     * s, so buffedTime goes up by 4. It is stopped at buffering end or release.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            buffedTime++;
            mBuffedHandler.postDelayed(runnable, 1000);
        }
    };


    /**
     * Same one-second loop for mSeekToTime. onSeekComplete and releasePlayer stop it.
     */
    private Runnable seekToRunnable = new Runnable() {
        @Override
        public void run() {
            mSeekToTime++;
            mSeekToHandler.postDelayed(seekToRunnable, 1000);
        }
    };

    @Override
    public void updateLayout(int PLAYER_TYPE, int SCREEN_POSITION) {
        // Layout changes made by the container come back through OnLayoutChangedListener to
        // mController.onPlayModeChanged.
        mContainer.updateLayout(PLAYER_TYPE, SCREEN_POSITION);
    }

    /**
     * 获取当前布局类型
     */
    @Override
    public int getLayoutType() {
        return mContainer.getLayoutType();
    }

    @Override
    public void closeVolume() {
        // Mutes without pausing. This does nothing when no player exists.
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(0f, 0f);
        }
    }

    @Override
    public void openVolume() {
        if (mMediaPlayer != null) {
            // Both channels are restored to full level.
            mMediaPlayer.setVolume(1f, 1f);
        }
    }

    private void initAudioManager() {
    }

    public void releaseAudioManager() {
    }

    private void init() {
        // The container is added full-size and gets the black background; the texture view and
        // controller are later placed inside it.
        mContainer = new SectionView(mContext, GnetVideoPlayer.this);
        mContainer.setBackgroundColor(Color.BLACK);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(mContainer, params);
        mContainer.setOnTouchEventListener(new SectionView.OnTouchEventListener() {

            @Override
            public boolean onClicked() {
                if (mPlayerViewClick != null) {
                    mPlayerViewClick.onClick();
                }
                // The click is consumed even when no listener is set.
                return true;
            }

            @Override
            public void onDoubleClicked() {
                if (mPlayerViewClick != null) {
                    mPlayerViewClick.doubleClick();
                }
            }
        });
        mContainer.setOnLayoutChangedListener(new SectionView.OnLayoutChangedListener() {
            @Override
            public void changed(int currentState) {
                mController.onPlayModeChanged(currentState);
            }
        });
    }

    /**
     * 初始化AndroidMediaPlayer
     */
    private void initMediaPlayer() {
        LogUtil.i("XULEI", "initMediaPlayer()");
        // Creates a player only when none exists, so after releasePlayer a fresh instance is
        // built.
        if (mMediaPlayer == null) {
            mMediaPlayer = new AndroidMediaPlayer();
            mMediaPlayer.setAudioStreamType(0);
        }
    }

    /**
     * 初始化TextureView
     */
    private void initTextureView() {
        // Outside MeetingActivity the player opens right away. Inside it, opening waits for the
        // surface, where the listener's isPlaying check decides again whether to open.
        if(!(ActivityManager.getInstance().getCurrentActivity() instanceof MeetingActivity)){
            openMediaPlayer();
        }
        if (mTextureView == null) {
            mTextureView = new GnetTextureView(mContext);
            mTextureView.getBitmap();
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    // On first availability it opens the player unless it is already playing,
                    // keeps the texture, makes one Surface and attaches it. Later availability
                    // events only give the saved texture back to the view.
                    if (mSurfaceTexture == null) {
                        if (!mMediaPlayer.isPlaying()) {
                            openMediaPlayer();
                        }
                        mSurfaceTexture = surfaceTexture;
                        if (mSurface == null) {
                            mSurface = new Surface(mSurfaceTexture);
                        }
                        mMediaPlayer.setSurface(mSurface);
                    } else {
                        mTextureView.setSurfaceTexture(mSurfaceTexture);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                    Log.i("LEOXUAA", "onSurfaceTextureSizeChanged");
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    Log.i("LEOXUAA", "onSurfaceTextureDestroyed");
                    // Returns false while a texture is held, so the view doesn't release it;
                    // releasePlayer releases it instead.
                    return mSurfaceTexture == null;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                }
            });
        }
    }

    /**
     * Listeners are installed before prepareAsync so that no callback is missed. Each call
     * replaces the listeners set by the previous call.
     */
    private void openMediaPlayer() {
        LogUtil.i("XULEI", "gnet_player openMediaPlayer");
        // 屏幕常亮
        mContainer.setKeepScreenOn(true);
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                LogUtil.i("XULEI", "onPrepared()");
                // State 2 comes first, then playback starts. For sources other than "1", state 3
                // waits for the rendering-start info event.
                mCurrentState = 2;
                mController.onPlayStateChanged(mCurrentState);
                mp.start();
                if ("1".equals(mSourceType)) {
                    mCurrentState = 3;
                    mController.onPlayStateChanged(mCurrentState);
                    mController.updateMp3View();
                } else {
                    mController.hideMp3View();
                }
                if (skipToPosition != 0) {
                    mp.seekTo(skipToPosition);
                }
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                LogUtil.i("XULEI", "gnet_player setOnVideoSizeChangedListener()");
                // Resizes the view to the video's reported width and height.
                mTextureView.adaptVideoSize(width, height);
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                LogUtil.i("XULEI", "gnet_player setOnCompletionListener()");
                mCurrentState = 7;
                mController.onPlayStateChanged(mCurrentState);
                // Lets the screen turn off again once playback finishes.
                mContainer.setKeepScreenOn(false);
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
                LogUtil.i("XULEI", "gnet_player onError()");
                // Errors with these codes return true with no state change. Any other code sets
                // -1.
                if (framework_err == -38 || framework_err == 0x80000000 || impl_err == -38 || impl_err == 0x80000000) {
                    return true;
                }
                mCurrentState = -1;
                mController.onPlayStateChanged(mCurrentState);
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                LogUtil.i("XULEI", "gnet_player setOnInfoListener what:" + what);
                if (what == 701) { // 开始缓冲
                    LogUtil.i("XULEI", "onPlayStateChanged BUFFERING START");
                    // Each buffering start posts its own 5 s check. With two starts 2 s apart and
                    // one end between them, the first check reports true and clears the flag, so
                    // the second reports false unless another end arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (networkState != null) {
                                networkState.networkState(mBufferedSuccess);
                                mBufferedSuccess = false;
                            }
                        }
                    }, 5000);
                    if (buffedTimeSuccess) {
                        buffedTime = 0;
                        mBuffedHandler.removeCallbacks(runnable);
                    }
                    mBuffedHandler.removeCallbacks(runnable);
                    mBuffedHandler.post(runnable);
                    // Paused (4) or buffering-while-paused (6) becomes 6. Any other state, playing
                    // or dragging (8) included, becomes 5.
                    if (mCurrentState == 4 || mCurrentState == 6) {
                        mCurrentState = 6;
                    } else {
                        mCurrentState = 5;
                    }
                    mController.onPlayStateChanged(mCurrentState);
                } else if (what == 702) { // 缓冲结束
                    setBuffedTime(buffedTime);
                    Log.i("XULEI", "buffedTime:" + buffedTime);
                    LogUtil.i("XULEI", "onPlayStateChanged BUFFERING END");
                    // Stops the seconds count, then maps 5 to 3 and 6 to 4. Other states are left
                    // as they are.
                    mBuffedHandler.removeCallbacks(runnable);
                    mBufferedSuccess = true;
                    buffedTimeSuccess = true;
                    if (mCurrentState == 5) {
                        mCurrentState = 3;
                        mController.onPlayStateChanged(mCurrentState);
                    }
                    if (mCurrentState == 6) {
                        mCurrentState = 4;
                        mController.onPlayStateChanged(mCurrentState);
                    }
                } else if (what == 3) { // 视频开始渲染
                    // Forces playing whatever the state was, including after a prepare with a
                    // non-"1" source.
                    mCurrentState = 3;
                    mController.onPlayStateChanged(mCurrentState);
                } else if (what == 10001) { // 视频旋转
                    // extra is passed to View.setRotation, which takes degrees.
                    if (mTextureView != null)
                        mTextureView.setRotation(extra);
                }
                return true;
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                LogUtil.i("XULEI", "gnet_player setOnBufferingUpdateListener percent:" + percent);
                // Only stored here; getBufferPercentage returns it.
                mBufferPercentage = percent;
            }
        });

        mMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                LogUtil.i("AAAAAA", "onSeekComplete()" + mSeekToTime);
                // The timer always stops. Playback resumes only if the seek was asked to play.
                mSeekToHandler.removeCallbacks(seekToRunnable);
                if (needPlay) {
                    mSeekToTime = 0;
                    mMediaPlayer.start();
                    mCurrentState = 3;
                    mController.onPlayStateChanged(mCurrentState);
                    needPlay = false;
                }
            }
        });

        try {
            // The URL is decoded before parsing. On IOException the state moves to -1 and the
            // controller is notified.
            mMediaPlayer.setDataSource(mContext.getApplicationContext(), Uri.parse(Uri.decode(mUrl)), null);
            mMediaPlayer.prepareAsync();
            // State 1 is set after prepareAsync returns and lasts until onPrepared moves it to 2.
            mCurrentState = 1;
            mController.onPlayStateChanged(mCurrentState);
        } catch (IOException e) {
            Log.i("XULEI", "IOException->" + e.getMessage());
            e.printStackTrace();
            mCurrentState = -1;
            mController.onPlayStateChanged(mCurrentState);
        }
    }

    /**
     * 添加TextureView到mContainer中央.
     */
    private void addTextureView() {
        // Removing first lets the view be re-added without already having a parent. Index 0 keeps
        // the video under the controller.
        mContainer.removeView(mTextureView);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        mContainer.addView(mTextureView, 0, params);
    }

    public void gotoFront(ViewGroup layout) {
        // This has an effect only when layout is this view's parent.
        layout.bringChildToFront(GnetVideoPlayer.this);
    }

}
