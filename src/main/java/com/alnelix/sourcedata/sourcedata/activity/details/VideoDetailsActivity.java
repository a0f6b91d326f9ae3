/*
 * Shows one search result passed in the launching intent as a video detail page: text metadata, a
 * cover image and an inline MediaPlayer drawing onto a SurfaceView. onCreate fills the views from
 * the intent item, picks the first LOW file as the stream url and starts asynchronous preparation;
 * the play button may start playback only after the prepared callback has set hasPrepared. A Timer
 * moves the seek bar while the user is not dragging it, and a Handler hides the controller panel
 * five seconds after each interaction. The download button queues a DownloadItem in local storage
 * and announces it on EventBus, while a call-state listener pauses playback when the phone rings.
 */
package com.alnelix.sourcedata.sourcedata.activity.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.bizbase.utils.ScreenUtil;
import com.alnelix.sourcedata.R;
import com.alnelix.sourcedata.sourcedata.model.DownloadItem;
import com.alnelix.sourcedata.sourcedata.model.EventModel.UpdateDownloadListEvent;
import com.alnelix.sourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.sourcedata.utils.FileUtils;
import com.alnelix.sourcedata.utils.TransferListSP;
import com.dy.picvid.lib.videoplayer.DisplayUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频详情
 */
public class VideoDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 0x65 is 101, the same request code that onActivityResult compares against to show the share
     * toast.
     */
    private static final int SHARE_REQUEST_CODE = 0x65;
    private RelativeLayout rl_download;
    private RelativeLayout backButton;
    private RelativeLayout rl_share;
    private TextView tv_create_name, tv_create_time, tv_title, tv_content, tv_start_time, tv_all_time, tv_read_count, tv_download_count, tv_size;
    /**
     * Item read from the "info" extra; the download click dereferences it without a null check, so
     * this page expects to be opened with that extra.
     */
    SourceSearchResp.ItemListBean info;
    /**
     * Playback source built from the LOW file's stream path and file name; it stays empty when the
     * item has no LOW file.
     */
    String url = "";
    private SurfaceView surfaceView;
    private ImageView iv_play, iv_video, ivFullScreen;
    private SeekBar seekBar;
    private FrameLayout rl_yinpin;
    private LinearLayout rl_controller, llBottom;
    private SurfaceHolder holder;
    private MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds saved when playback is paused by onPause or a ringing call; the
     * resume branch of the play button seeks here and then resets it to 0.
     */
    private int currentPosition;//视频播放的位置
    private Timer timer;
    /**
     * Set while the user drags the seek bar so the 10 ms timer task stops overwriting the thumb
     * position.
     */
    private boolean isSeekBarChanging;//互斥变量，防止进度条和定时器冲突。
    /**
     * Only records that a ringing call paused the video; the idle state clears it but does not
     * resume playback.
     */
    private boolean isCellPlay;
    private MyPhoneStateListener myPhoneStateListener;
    /**
     * True until the first successful start, which is the only start that shows the surface and
     * creates the progress timer.
     */
    private boolean isFirstInit = true;

    /**
     * 记录是否已经回调prepared方法
     */
    boolean hasPrepared;

    /**
     * Download name, source path and formatted size, filled in by the download click from the
     * item's files.
     */
    String fileName;
    String fullName;
    String fileSize;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rl_download = findViewById(R.id.rl_download);
        rl_share = findViewById(R.id.rl_share);
        rl_controller = findViewById(R.id.rl_controller);
        backButton = findViewById(R.id.backButton);
        tv_create_name = findViewById(R.id.tv_create_name);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_all_time = findViewById(R.id.tv_all_time);
        tv_read_count = findViewById(R.id.tv_read_count);
        tv_download_count = findViewById(R.id.tv_download_count);
        tv_size = findViewById(R.id.tv_size);
        iv_play = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.seekBar);
        rl_yinpin = findViewById(R.id.rl_yinpin);
        iv_video = findViewById(R.id.iv_video);
        surfaceView = findViewById(R.id.surfaceView);
        ivFullScreen = findViewById(R.id.iv_fullscreen);
        llBottom = findViewById(R.id.ll_bottom);

        surfaceView.setOnClickListener(this);
        rl_controller.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        iv_video.setOnClickListener(this);

        //设置视频的宽高为16：9
        ViewGroup.LayoutParams layoutParams = rl_yinpin.getLayoutParams();
        // The default display width drives the player box so the video area spans the screen in
        // portrait.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        layoutParams.width = width;
        // Integer division happens before the multiply, so the height is truncated: a 1080 px
        // width gives 1080 / 16 = 67, then 67 * 9 = 603 px instead of 607.5.
        int height = width / 16 * 9;
        layoutParams.height = height;
        rl_yinpin.setLayoutParams(layoutParams);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar values are milliseconds because setMax receives the duration, so 95000
                // becomes 95 seconds before formatting.
                tv_start_time.setText(FileUtils.getTime(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The flag is cleared first so the timer resumes updating from the new position
                // once seekTo takes effect.
                isSeekBarChanging = false;
                if (mediaPlayer != null) {
                    int progress = seekBar.getProgress();
                    mediaPlayer.seekTo(progress);
                    tv_start_time.setText(FileUtils.getTime(progress / 1000));
                    handleControllerVisibility();
                }
            }
        });

        if (getIntent() != null && getIntent().getSerializableExtra("info") != null) {
            info = (SourceSearchResp.ItemListBean) getIntent().getSerializableExtra("info");
            // Every attribute with the id 正文 writes the content text, so if several match, the
            // last one is shown.
            for (SourceSearchResp.ItemListBean.ExtendAttributesBean b : info.getExtendAttributes()) {
                if (b.getId().equals("正文")) {
                    tv_content.setText(b.getValue());
                }
            }

            // Only the first ICON file becomes the rounded cover image; the loop stops there.
            for (int i = 0; i < info.getFiles().size(); i++) {
                if (info.getFiles().get(i).getFileTypeId().equals("ICON")) {
                    GlideUtils.setGlideRoundImage(this, info.getFiles().get(i).getStreamMediaPath() + "/" + info.getFiles().get(i).getFileName(), 2, iv_video);
                    break;
                }
            }
            // The original name is preferred, and the plain name is used when the original name is
            // an empty string.
            tv_title.setText(info.getOriginalName().isEmpty() ? info.getName() : info.getOriginalName());
            tv_read_count.setText(info.getViewCounts() + "");
            tv_download_count.setText(info.getDownloadCounts() + "");

            tv_create_name.setText("创建人：" + info.getCreatorName());
            tv_create_time.setText("创建时间：" + info.getCreated());
            tv_size.setText("文件大小：" + FileUtils.getDataSize(info.getUsedSpace()));

            // The first LOW file is the one streamed; other file types are ignored for playback.
            for (int i = 0; i < info.getFiles().size(); i++) {
                if (info.getFiles().get(i).getFileTypeId().equals("LOW")) {
                    url = info.getFiles().get(i).getStreamMediaPath() + "/" + info.getFiles().get(i).getFileName();
                    break;
                }
            }
        }
        // The share button is only shown when the caller marks the item as native.
        if (getIntent().getBooleanExtra("isNative", false)) {
            rl_share.setVisibility(View.VISIBLE);
        } else {
            rl_share.setVisibility(View.GONE);
        }


        rl_download.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        backButton.setOnClickListener(this);
        iv_play.setOnClickListener(this);

        myPhoneStateListener = new MyPhoneStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Registers for call-state changes so a ringing phone can pause the video; onDestroy
        // unregisters with LISTEN_NONE.
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        initMediaPlayer();

    }

    /**
     * Builds the player only once; preparation is asynchronous, so duration, seek bar range and
     * the playable state arrive later through onPrepared.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            holder = surfaceView.getHolder();
            MyCallBack callBack = new MyCallBack();
            // The surface may not exist yet, so the display is attached in the callback's
            // surfaceCreated rather than here.
            holder.addCallback(callBack);
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this, Uri.parse(url));
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Gate for every play branch in onClick; until this runs, taps on play do
                        // nothing but refresh the controller.
                        hasPrepared = true;
                        int duration = mp.getDuration();
                        tv_all_time.setText(FileUtils.getTime(duration / 1000));
                        // Seek bar range equals the duration in milliseconds, so progress values
                        // map directly to seekTo positions.
                        seekBar.setMax(duration);
                        handleControllerVisibility();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // A load failure only shows a toast; hasPrepared then stays false and the play
                // button keeps doing nothing.
                Toast.makeText(this, "视频加载失败", Toast.LENGTH_SHORT).show();
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end, time and position rewind to zero and the icon returns to play,
                    // so the next tap resumes from the start.
                    tv_start_time.setText("00:00");
                    mp.seekTo(0);
                    iv_play.setImageResource(R.drawable.ic_bofang);
                }
            });
        }
    }

    /**
     * Only surfaceCreated does work: it binds the player output to the new surface.
     */
    private class MyCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //将视频的进度、路径保存起来
        outState.putString("url", url);
        // The url and current saved position are stored so a rebuilt activity can reuse them
        // through onRestoreInstanceState.
        outState.putInt("position", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        //界面重建使用
        url = savedInstanceState.getString("url");
        // Restored values are read back after onCreate has run; the position is consumed by the
        // play button's resume branch.
        currentPosition = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Pausing only happens when the video is actually playing, so an idle or unprepared player
        // is left untouched.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            //记录播放的位置
            currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            timer.purge();
            iv_play.setImageResource(R.drawable.ic_bofang);
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The play button has three branches, tried in order: first start after preparation, pause
        // when playing, and resume when prepared and paused.
        if (v.getId() == R.id.iv_play) {
            // 解决第一次播放
            if (mediaPlayer != null && isFirstInit && hasPrepared) {
                surfaceView.setVisibility(View.VISIBLE);
                isFirstInit = false;
                mediaPlayer.start();
                iv_play.setImageResource(R.drawable.ic_zanting);

                // The timer is created only on the first start and pushes the current position
                // into the seek bar every 10 ms with no initial delay.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isSeekBarChanging) {
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                }, 0, 10);
            } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                iv_play.setImageResource(R.drawable.ic_bofang);
            } else if (mediaPlayer != null && hasPrepared && !mediaPlayer.isPlaying()) {
                // A saved position from onPause or a ringing call is applied once, then cleared so
                // later resumes continue from where the player is.
                if (currentPosition > 0) {
                    //跳转到指定位置并播放
                    mediaPlayer.seekTo(currentPosition);
                    currentPosition = 0;
                }
                mediaPlayer.start();
                iv_play.setImageResource(R.drawable.ic_zanting);
            }
            // Every play-button tap shows the controller or restarts its five-second hide
            // countdown.
            handleControllerVisibility();
        } else if (v.getId() == R.id.rl_download) {
            String pic = "";
            fullName = null;
            // The loop does not break, so if several LOW or ICON files exist, the last of each
            // type wins.
            for (int i = 0; i < info.getFiles().size(); i++) {
                if (info.getFiles().get(i).getFileTypeId().equals("LOW")) {
                    // The stored name is the current millis, an underscore, the original name and
                    // the extension from the last dot of the file name, for example for clip.mp4
                    // and original name Intro it becomes <millis>_Intro.mp4.
                    fileName = System.currentTimeMillis() + "_" + info.getOriginalName() + info.getFiles().get(i).getFileName().substring(info.getFiles().get(i).getFileName().lastIndexOf("."));
                    fullName = info.getFiles().get(i).getStreamMediaPath() + "/" + info.getFiles().get(i).getFileName();
                    fileSize = FileUtils.getDataSize(info.getFiles().get(i).getFileSize());
                } else if (info.getFiles().get(i).getFileTypeId().equals("ICON")) {
                    pic = info.getFiles().get(i).getStreamMediaPath() + "/" + info.getFiles().get(i).getFileName();
                }
            }
            // If no LOW file exists, nothing is queued.
            if (fullName == null) {
                return;
            }
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setName(fileName);
            downloadItem.setFullName(fullName);
            downloadItem.setType(info.getType());
            downloadItem.setPic(pic);
            downloadItem.setSize(fileSize);
            downloadItem.setTime(FileUtils.getStringDate());
            // New items start with status 0 before they are stored and announced.
            downloadItem.setStatus(0);
            //保存到本地
            TransferListSP.getInstance().appendDownloadList(VideoDetailsActivity.this, downloadItem);
            //发送下载列表数据更新event
            EventBus.getDefault().post(new UpdateDownloadListEvent(downloadItem));
        } else if (v.getId() == R.id.rl_share) {
            // 分享按钮点击不做处理
        } else if (v.getId() == R.id.backButton) {
            onBackPressed();
        } else if (v.getId() == R.id.surfaceView || v.getId() == R.id.iv_video) {
            handleControllerVisibility();
        } else if (v.getId() == R.id.iv_fullscreen) {
            // Toggles between portrait with a 200 dp player box and landscape with the player
            // filling the screen, hiding the bottom panel in fullscreen.
            if (ISFULLSCREEN) {
                DisplayUtil.showActionBar(this);
                ivFullScreen.setImageResource(R.drawable.ic_player_enlarge);
                ISFULLSCREEN = false;

                // Leaving fullscreen uses a fixed 200 dp height rather than the 16:9 height
                // computed in onCreate.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                RelativeLayout.LayoutParams imagePlayerRlLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2PxInt(this, 200));
                rl_yinpin.setLayoutParams(imagePlayerRlLp);

                llBottom.setVisibility(View.VISIBLE);
            } else {
                DisplayUtil.hideActionBar(this);
                ivFullScreen.setImageResource(R.drawable.ic_player_shrink);
                ISFULLSCREEN = true;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                RelativeLayout.LayoutParams imagePlayerRlLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl_yinpin.setLayoutParams(imagePlayerRlLp);

                llBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back leaves fullscreen with the same steps as the fullscreen button
        // instead of closing the page.
        if (ISFULLSCREEN) {
            DisplayUtil.showActionBar(this);
            ivFullScreen.setImageResource(R.drawable.ic_player_enlarge);
            ISFULLSCREEN = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            RelativeLayout.LayoutParams imagePlayerRlLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2PxInt(this, 200));
            rl_yinpin.setLayoutParams(imagePlayerRlLp);

            llBottom.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fullscreen state shared by the fullscreen button and onBackPressed.
     */
    private boolean ISFULLSCREEN = false;

    //在5s后消掉控制面板
    public void handleControllerVisibility() {
        // After onDestroy sets the handler to null, late calls such as seek bar or prepared
        // callbacks return here without scheduling anything.
        if (mHandler == null) {
            return;
        }
        // Showing a hidden panel schedules one hide after 5 s; when the panel is already visible,
        // pending hides are removed first so the countdown restarts from the latest tap.
        if (rl_controller.getVisibility() == View.INVISIBLE || rl_controller.getVisibility() == View.GONE) {
            rl_controller.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rl_controller.setVisibility(View.GONE);
                        }
                    });
                }
            }, 5000);
        } else {
            // Removes every queued runnable and message on this handler, which only ever holds
            // these hide tasks.
            mHandler.removeCallbacksAndMessages(null);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rl_controller.setVisibility(View.GONE);
                        }
                    });
                }
            }, 5000);
        }
    }

    /**
     * Runs on the thread that creates the activity, so the delayed hide tasks already run there;
     * handleMessage adds nothing to the default behavior.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only a ringing call pauses playback; answering does nothing, and hanging up only
            // clears the flag without resuming.
            switch (state) {
                //挂断
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isCellPlay) {
                        isCellPlay = false;
                    }
                    break;
                //接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                //响铃
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        // Saving the position lets the next play tap resume at the same spot
                        // through the seek in onClick.
                        currentPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                        isCellPlay = true;
                        iv_play.setImageResource(R.drawable.ic_bofang);
                        timer.purge();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches SHARE_REQUEST_CODE; any other code or a cancelled result shows nothing.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        //销毁资源
        if (timer != null) {
            // Cancelling stops the 10 ms progress task, which would otherwise keep reading the
            // player after it is released below.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (mediaPlayer != null) {
            // The player is stopped, released and dropped so later null checks skip all playback code.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is detached so ringing calls no longer reach a destroyed page.
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mHandler.removeCallbacksAndMessages(null);
        // Clearing the handler after removing its tasks makes handleControllerVisibility return
        // early from then on.
        mHandler = null;
        super.onDestroy();
    }
}
