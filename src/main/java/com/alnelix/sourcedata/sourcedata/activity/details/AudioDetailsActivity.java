/*
 * Plays one audio item passed in through the "info" intent extra and lets the user queue its file
 * for download. onCreate fills the text views from the item, takes the first file whose type id is
 * "LOW" as the stream url, and builds a MediaPlayer that prepares asynchronously. The seek bar
 * counts milliseconds: onPrepared sets its max to the duration, and a 10 ms Timer task mirrors the
 * player position into it. currentPosition carries the resume point across pauses, calls and
 * recreation. onDestroy tears down the timer, the player and the call-state listener.
 */
package com.alnelix.sourcedata.sourcedata.activity.details;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.sourcedata.R;
import com.alnelix.sourcedata.sourcedata.model.DownloadItem;
import com.alnelix.sourcedata.sourcedata.model.EventModel.UpdateDownloadListEvent;
import com.alnelix.sourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.sourcedata.utils.FileUtils;
import com.alnelix.sourcedata.utils.TransferListSP;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AudioDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_download;
    private RelativeLayout rl_share;
    private RelativeLayout rl_yinpin;
    private RelativeLayout backButton;
    String url = "";
    /**
     * Set only in onPrepared; the first-play branch of onClick waits for it.
     */
    boolean hasPrepared;
    private TextView tv_title;
    private TextView tv_start_time;
    private TextView tv_all_time;
    private ImageView iv_play;
    private SeekBar seekBar;
    private TextView tv_read_count;
    private TextView tv_download_count;
    private TextView tv_create_name;
    private TextView tv_create_time;
    private TextView tv_size;
    private TextView tv_content;

    private MediaPlayer mediaPlayer;
    private Timer timer;
    /**
     * True while the user drags the seek bar, so the timer task stops overwriting the thumb
     * position.
     */
    private boolean isSeekBarChanging;
    /**
     * Playback position in ms, saved on pause or an incoming call and sought back to on the next
     * resume, unless the user seeks first. 0 means there is nothing to restore.
     */
    private int currentPosition;
    /**
     * The request code that onActivityResult checks before showing the share-success toast.
     */
    private static final int SHARE_REQUEST_CODE = 101;
    /**
     * fileName, fullName and fileSize are filled from the "LOW" file when the download button is
     * tapped, then copied into the DownloadItem.
     */
    String fileName;
    String fullName;
    String fileSize;

    /**
     * The item from the "info" extra; it stays null when the extra is missing.
     */
    SourceSearchResp.ItemListBean info;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_audio_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rl_download = (RelativeLayout) this.findViewById(R.id.rl_download);
        rl_share = (RelativeLayout) this.findViewById(R.id.rl_share);
        backButton = (RelativeLayout) this.findViewById(R.id.backButton);
        tv_create_name = (TextView) this.findViewById(R.id.tv_create_name);
        tv_create_time = (TextView) this.findViewById(R.id.tv_create_time);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
        tv_start_time = (TextView) this.findViewById(R.id.tv_start_time);
        tv_all_time = (TextView) this.findViewById(R.id.tv_all_time);
        tv_read_count = (TextView) this.findViewById(R.id.tv_read_count);
        tv_download_count = (TextView) this.findViewById(R.id.tv_download_count);
        tv_size = (TextView) this.findViewById(R.id.tv_size);
        iv_play = (ImageView) this.findViewById(R.id.iv_play);
        seekBar = (SeekBar) this.findViewById(R.id.seekBar);
        rl_yinpin = (RelativeLayout) this.findViewById(R.id.rl_yinpin);
        ViewGroup.LayoutParams lp = rl_yinpin.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        // Sizes the player area to the full display width at a 16:9 ratio. Integer division runs
        // first, so a 1080 px width gives 1080 / 16 = 67, then 67 * 9 = 603 px high.
        int height = width / 16 * 9;
        lp.width = width;
        lp.height = height;
        rl_yinpin.setLayoutParams(lp);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds because the max is the duration in ms, so it is cut
                // to whole seconds before formatting; 83500 ms becomes 83.
                int i1 = progress / 1000;
                tv_start_time.setText(FileUtils.getTime(i1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = false;
                if (mediaPlayer != null) {
                    int progress = seekBar.getProgress();
                    mediaPlayer.seekTo(progress);
                    // Clearing the saved position makes the next resume in onClick play from where
                    // the user dropped the thumb instead of jumping back.
                    currentPosition = 0;
                    int i1 = progress / 1000;
                    tv_start_time.setText(FileUtils.getTime(i1));
                }

            }
        });

        if (getIntent() != null && getIntent().getSerializableExtra("info") != null) {
            info = (SourceSearchResp.ItemListBean) getIntent().getSerializableExtra("info");

            // Shows the value of the extend attribute whose id is "正文". There is no break, so if
            // several attributes match, the last one wins.
            for (int i = 0; i < info.getExtendAttributes().size(); i++) {
                SourceSearchResp.ItemListBean.ExtendAttributesBean extendAttributesBean = info.getExtendAttributes().get(i);
                if (extendAttributesBean.getId().equals("正文")) {
                    tv_content.setText(extendAttributesBean.getValue());
                }
            }
            // Falls back to name when originalName is empty.
            tv_title.setText(info.getOriginalName().isEmpty() ? info.getName() : info.getOriginalName());
            tv_read_count.setText(info.getViewCounts() + "");
            tv_download_count.setText(info.getDownloadCounts() + "");
            tv_create_name.setText("创建人：" + info.getCreatorName());
            tv_create_time.setText("创建时间：" + info.getCreated());
            tv_size.setText("文件大小：" + FileUtils.getDataSize(info.getUsedSpace()));
            // Takes the first file with type id "LOW" as the playback url, built as
            // streamMediaPath + "/" + fileName. If no file matches, url stays "".
            for (int j = 0; j < info.getFiles().size(); j++) {
                if (info.getFiles().get(j).getFileTypeId().equals("LOW")) {
                    url = info.getFiles().get(j).getStreamMediaPath() + "/" + info.getFiles().get(j).getFileName();
                    break;
                }
            }


        }
        // The share button is visible only when the caller passes isNative = true.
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
        //获取系统的TelephonyManager管理类
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Registers for call-state changes so that an incoming call pauses playback; onDestroy
        // unregisters the same listener with LISTEN_NONE.
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Must run after url is set above, because the data source is fixed once, when the player
        // is created.
        initMediaPlayer();
    }


    /**
     * On ringing, this saves the position and pauses. Idle only clears isCellPlay, off-hook does
     * nothing, and playback is never restarted here.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://挂断
                    if (isCellPlay) {
                        isCellPlay = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://接听
                    break;
                case TelephonyManager.CALL_STATE_RINGING://来电
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        // Saves the position so the next tap on play resumes from it.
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

    private void initMediaPlayer() {
        // Guarded so that only one player is created per activity instance.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this, Uri.parse(url));
                // prepareAsync returns at once. Preparation finishes later in onPrepared, which
                // fills in the total time and sets the seek bar max to the duration in ms.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        hasPrepared = true;
                        int i = mp.getDuration();
                        int i1 = i / 1000;
                        tv_all_time.setText(FileUtils.getTime(i1));
                        seekBar.setMax(i);
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
            // On completion, the label and the player go back to the start and the play icon
            // returns. isFirstInit stays false, so the next tap resumes through the else branch of
            // onClick.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tv_start_time.setText("00:00");
                    mp.seekTo(0);
                    iv_play.setImageResource(R.drawable.ic_bofang);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps url and the saved resume position across recreation; onRestoreInstanceState reads
        // them back under the same keys.
        outState.putString("url", url);
        outState.putInt("position", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        url = savedInstanceState.getString("url");
        currentPosition = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Leaving the screen pauses playback and stores the position, so the next tap on play
        // resumes there.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            timer.purge();
            iv_play.setImageResource(R.drawable.ic_bofang);
        }
        super.onPause();
    }
    /**
     * True until the first successful start, which is the only place the progress Timer is
     * created.
     */
    private boolean isFirstInit = true;
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play) {
            // The first tap starts playback only once the player is prepared; later taps toggle
            // between pause and resume.
            if (mediaPlayer != null && isFirstInit&&hasPrepared) {
                isFirstInit = false;
                mediaPlayer.start();
                iv_play.setImageResource(R.drawable.ic_zanting);
                timer = new Timer();
                // Runs every 10 ms, starting at once, on the Timer thread. Each run copies the
                // player position into the seek bar unless the user is dragging.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 解决进度条拖动乱弹的问题
                        if (!isSeekBarChanging) {
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                }, 0, 10);

            } else {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    iv_play.setImageResource(R.drawable.ic_bofang);
                } else if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    // Resumes from a position saved by onPause or by a call, then clears it so it
                    // is used only once.
                    if (currentPosition > 0) {
                        mediaPlayer.seekTo(currentPosition);
                        currentPosition = 0;
                    }
                    mediaPlayer.start();
                    iv_play.setImageResource(R.drawable.ic_zanting);
                }
            }


        } else if (view.getId() == R.id.rl_download) {
            fullName = null;
            for (int i = 0; i < info.getFiles().size(); i++) {
                SourceSearchResp.ItemListBean.FilesBean filesBean = info.getFiles().get(i);
                if (filesBean.getFileTypeId().equals("LOW")) {
                    // Builds the download name from the current millis, "_", originalName, and the
                    // extension taken from the last "." in the file name. For example, "a.mp3"
                    // with originalName "talk" gives millis + "_talk.mp3". The file name needs a
                    // "." here, or substring(-1) throws.
                    fileName = System.currentTimeMillis() + "_" + info.getOriginalName() + info.getFiles().get(i).getFileName().substring(info.getFiles().get(i).getFileName().lastIndexOf("."));
                    fullName = info.getFiles().get(i).getStreamMediaPath() + "/" + info.getFiles().get(i).getFileName();
                    fileSize = FileUtils.getDataSize(info.getFiles().get(i).getFileSize());
                    break;
                }

            }

            // If no "LOW" file exists, nothing is queued.
            if (fullName == null) {
                return;
            }
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setName(fileName);
            downloadItem.setFullName(fullName);
            downloadItem.setType(info.getType());
            downloadItem.setPic("");
            downloadItem.setSize(fileSize);
            downloadItem.setTime(FileUtils.getStringDate());
            // New entries start with status 0.
            downloadItem.setStatus(0);
            // The entry is saved to the transfer list first, then announced over EventBus so that
            // subscribers can show it.
            TransferListSP.getInstance().appendDownloadList(this, downloadItem);
            EventBus.getDefault().post(new UpdateDownloadListEvent(downloadItem));
            Toast.makeText(AudioDetailsActivity.this, "开始下载", Toast.LENGTH_SHORT).show();

        } else if (view.getId() == R.id.rl_share) {

        } else if (view.getId() == R.id.backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHARE_REQUEST_CODE && resultCode == RESULT_OK) {
            Toast.makeText(AudioDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isCellPlay;
    private MyPhoneStateListener myPhoneStateListener;

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the player is released, so no further tick reads the
        // position of a released player.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        //取消电话监听
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }
}
