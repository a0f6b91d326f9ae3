/*
 * Shows one record passed in the Intent extra "info" and plays the stream of its file typed "LOW"
 * with a MediaPlayer. onCreate fills the text fields from the record's extended attributes, reads
 * the report and topic service URLs from the stored app list, registers a call-state listener and
 * starts asynchronous preparation. Playback starts only from the play button after preparation; a
 * Timer then copies the player position into the SeekBar every 10 ms. currentPosition carries a
 * paused position across pauses, incoming calls and state restore, and onDestroy releases the
 * timer, the player and the listener.
 */
package com.sytenex.app.ui.rexian.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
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
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.utils.ValueUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RexianDetailActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_baoti;
    RelativeLayout rl_xuanti;
    TextView tv_name;
    TextView tv_time;
    TextView tv_title;
    TextView tv_content;
    RelativeLayout backButton;
    ImageView iv_play;

    SourceSearchResp.ItemListBean info;

    /**
     * Created on the first play and cancelled only in onDestroy.
     */
    private Timer timer;              // 播放进度计时器
    private MediaPlayer mediaPlayer;    // 媒体播放器
    /**
     * True while the user drags the SeekBar, so the timer task does not overwrite the thumb
     * position.
     */
    private boolean isSeekBarChanging;

    private String url = "";

    /**
     * Stays true until the first successful play, and that first play is the only place the timer
     * is created.
     */
    private boolean isFirstInit = true;
    private TextView tv_start_time;
    private TextView tv_all_time;
    private SeekBar seekBar;

    private int currentPosition; // 当前位于第几毫秒
    private boolean isCellPlay; // 是否因为来电暂停的
    private MyPhoneStateListener myPhoneStateListener;
    /**
     * Set in onPrepared; play taps do nothing until it is true.
     */
    boolean hasPrepared;
    private RelativeLayout rl_yinpin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rl_baoti = (RelativeLayout) findViewById(R.id.rl_baoti);
        rl_xuanti = (RelativeLayout) findViewById(R.id.rl_xuanti);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_all_time = (TextView) findViewById(R.id.tv_all_time);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        rl_yinpin = (RelativeLayout) findViewById(R.id.rl_yinpin);
        ViewGroup.LayoutParams layoutParams = rl_yinpin.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        layoutParams.width = width;
        // Gives the media area a 16:9 box at full screen width; the integer division rounds down
        // first, so a width of 1080 gives 1080 / 16 = 67 and a height of 603.
        layoutParams.height = width / 16 * 9;
        rl_yinpin.setLayoutParams(layoutParams);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds because the SeekBar maximum is the player duration,
                // so dividing by 1000 gives whole seconds for the label.
                tv_start_time.setText(ValueUtil.getTime(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the drag ends, not on each progress change.
                isSeekBarChanging = false;
                if (mediaPlayer != null) {
                    int progress = seekBar.getProgress();
                    mediaPlayer.seekTo(progress);
                    tv_start_time.setText(ValueUtil.getTime(progress / 1000));
                }
            }
        });
        iv_play.setOnClickListener(this);
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("info") != null) {
                info = (SourceSearchResp.ItemListBean) getIntent().getSerializableExtra("info");
                // Extended attributes are matched by fixed ids for the body text, the reporter and
                // the report time; if an id repeats, the last match wins.
                for (int i = 0; i < info.getExtendAttributes().size(); i++) {
                    if (info.getExtendAttributes().get(i).getId().equals("正文")) {
                        tv_content.setText(info.getExtendAttributes().get(i).getValue());
                    }
                    if (info.getExtendAttributes().get(i).getId().equals("爆料人")) {
                        tv_name.setText(info.getExtendAttributes().get(i).getValue());
                    }
                    if (info.getExtendAttributes().get(i).getId().equals("爆料时间")) {
                        String value = info.getExtendAttributes().get(i).getValue();
                        // A time value longer than 16 characters is shown cut to its first 16
                        // characters.
                        if (value.length() > 16) {
                            tv_time.setText(info.getExtendAttributes().get(i).getValue().substring(0, 16));
                        } else {
                            tv_time.setText(info.getExtendAttributes().get(i).getValue());
                        }
                    }
                }
                // Falls back to the name when the original name is empty.
                tv_title.setText(info.getOriginalName().isEmpty() ? info.getName() : info.getOriginalName());
                // These click listeners are attached only when an info record is present.
                rl_baoti.setOnClickListener(this);
                rl_xuanti.setOnClickListener(this);
                backButton.setOnClickListener(this);
                // The URL is built from the first file whose type id is "LOW"; if no file matches,
                // url stays empty.
                for (int i = 0; i < info.getFiles().size(); i++) {
                    if (info.getFiles().get(i).getFileTypeId().equals("LOW")) {
                        url = info.getFiles().get(i).getStreamMediaPath() + "/" + info.getFiles().get(i).getFileName();
                        break;
                    }
                }
            }
        }

        id = UserinfoSP.getInstance().getUserinfo().getAccountId();
        token = "";
        name = UserinfoSP.getInstance().getUserinfo().getName();
        tenantId = SPUtils.getString(this, "tenantid", "");

        try {
            // The display name is URL-encoded as UTF-8; if encoding fails, it keeps its raw value.
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        domainname = UserinfoSP.getInstance().getUserinfo().getOrg_code();
        List<GetAppListsResp.ItemsBean> items = UserinfoSP.getInstance().getAppList().getItems();
        // A later item with the same module id overwrites an earlier URL; a missing URL makes the
        // matching button show a toast.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if ("Topic".equals(items.get(i).getModuleId())) {
                    topicParamter = items.get(i).getAppServiceUrl();
                }
                if ("Report".equals(items.get(i).getModuleId())) {
                    reportParamter = items.get(i).getAppServiceUrl();
                }
            }
        }

        myPhoneStateListener = new MyPhoneStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state changes drive MyPhoneStateListener, and onDestroy removes this registration.
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        initMediaPlayer();
    }

    /**
     * Builds the player only once and starts asynchronous preparation; if setDataSource throws,
     * hasPrepared stays false and the play button never starts playback.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this, Uri.parse(url));
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The duration is in milliseconds and becomes the SeekBar maximum, so
                        // SeekBar progress and player positions share one scale.
                        hasPrepared = true;
                        int duration = mp.getDuration();
                        tv_all_time.setText(ValueUtil.getTime(duration / 1000));
                        seekBar.setMax(duration);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // When playback completes, the player rewinds to 0 and shows the play icon,
                    // and the next tap resumes through the else branch of onClick.
                    tv_start_time.setText("00:00");
                    player.seekTo(0);
                    iv_play.setImageResource(R.drawable.ic_bofang);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 记录数据
        outState.putString("url", url);
        // currentPosition holds the last position saved by a pause or a call, or 0 once a resume
        // has consumed it.
        outState.putInt("position", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // These values are restored after onCreate has already built the player, so
        // currentPosition takes effect on the next play tap through seekTo.
        url = savedInstanceState.getString("url");
        currentPosition = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // The position is stored before pausing so the next play tap can seek back to it;
                // timer is set whenever the player is playing, because playback first starts only
                // in onClick's first branch, which creates the timer.
                currentPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                timer.purge();
                iv_play.setImageResource(R.drawable.ic_bofang);
            }
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play) {
            // The first tap after preparation starts playback and creates the polling timer.
            if (mediaPlayer != null && isFirstInit && hasPrepared) {
                isFirstInit = false;
                // A saved position is used once and then reset to 0, so later taps do not seek
                // back to it.
                if (currentPosition > 0) {
                    mediaPlayer.seekTo(currentPosition);
                    currentPosition = 0;
                }
                mediaPlayer.start();
                iv_play.setImageResource(R.drawable.ic_zanting);
                timer = new Timer();
                // Runs on the timer thread every 10 ms, starting at once; pausing does not stop
                // it, so it keeps copying the current position.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isSeekBarChanging) {
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                }, 0, 10);
            } else {
                // Later taps toggle playback: pause if playing, otherwise resume once prepared,
                // seeking first to any saved position.
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    iv_play.setImageResource(R.drawable.ic_bofang);
                } else if (null != mediaPlayer && !mediaPlayer.isPlaying() && hasPrepared) {
                    if (currentPosition > 0) {
                        mediaPlayer.seekTo(currentPosition);
                        currentPosition = 0;
                    }
                    mediaPlayer.start();
                    iv_play.setImageResource(R.drawable.ic_zanting);
                }
            }
        } else if (v.getId() == R.id.rl_baoti) {
            // Opens the report screen with the trimmed title and body; when there is no report
            // URL, a toast is shown instead.
            if (!TextUtils.isEmpty(reportParamter)) {
                ReportMainActivity.enterTitleAndContent(RexianDetailActivity.this, reportParamter, tv_title.getText().toString().trim(), tv_content.getText().toString().trim());
            } else {
                Toast.makeText(this, "无报题接口", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.rl_xuanti) {
            if (!TextUtils.isEmpty(topicParamter)) {
                // The topic screen also needs a stored "platUrl"; when that value is empty the tap
                // does nothing and no toast appears.
                String address = SPUtils.getString(this, "platUrl", "");
                if (!address.isEmpty()) {
                    TopicMainActivity.enterTitleAndContent(RexianDetailActivity.this, topicParamter, tv_title.getText().toString().trim(), tv_content.getText().toString().trim());
                }
            } else {
                Toast.makeText(this, "无选题接口", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and the player is stopped and released, then the call listener is
        // unregistered before the activity is destroyed.
        if (null != timer) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * 监听来电状态
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing saves the position, pauses and sets isCellPlay; idle only clears that flag,
            // so playback resumes only when the user taps play.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: // 空闲状态
                    if (isCellPlay) {
                        isCellPlay = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING: // 响铃状态
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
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
    protected int setLayoutId() {
        return R.layout.activity_rexian_detail;
    }

    String topicParamter;
    String reportParamter;
    String id;
    String token;
    String name;
    String domainname;
    String tenantId;
}
