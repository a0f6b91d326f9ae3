/*
 * Shows one media resource for review and lets the reviewer pass or reject it. On create, the
 * activity reads the item id, task id, resource id and base URL from the intent, then searches the
 * source-data service for the resource. When results arrive, it puts the first item's details into
 * a fragment, loads its ICON image and prepares a MediaPlayer on its LOW file. Playback is driven
 * by the play button, the seek bar and play(startTime, endTime), while a 10 ms timer task keeps
 * the seek bar in step and stops at a segment's end. Pass or reject sends an audit request; on
 * success the screen closes and posts an event carrying the audited ids.
 */
package com.sytenex.app.ui.mediaqualification.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.sourcedata.listener.SourceDataLoginListener;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.SearchConditionItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginResp;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceDataLoginPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceSearchPresenter;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.mediaqualification.fragment.MediaAuditFragment;
import com.sytenex.app.ui.mediaqualification.listener.DoAuditListener;
import com.sytenex.app.ui.mediaqualification.model.DoAuditReq;
import com.sytenex.app.ui.mediaqualification.model.DoAuditResp;
import com.sytenex.app.ui.mediaqualification.model.UpdateMediaAuditListEvent;
import com.sytenex.app.ui.mediaqualification.presenter.DoAuditPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for the login, search and audit presenters and for clicks, so every
 * network result comes back through the callback methods below.
 */
public class MediaAuditDetailActivity extends BaseActivity implements SourceDataLoginListener, SourceSearchListener, View.OnClickListener, DoAuditListener {

    /**
     * Loading dialog shown from onCreate until a search or login callback dismisses it.
     */
    private LoadingDailog dialog;
    private RelativeLayout backButton;
    private ImageView iv_play;
    private ImageView iv_video;
    private FrameLayout rl_yinpin;
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    /**
     * Created on the first playback start and reused afterwards; it runs timerTask every 10 ms and
     * is cancelled and nulled in onDestroy.
     */
    private Timer timer;
    /**
     * True while the user drags the seek bar, so the timer does not move the thumb under the
     * finger.
     */
    private boolean isSeekBarChanging;
    private MyPhoneStateListener myPhoneStateListener;
    private boolean isCellPlay;
    /**
     * Playback position in milliseconds, saved by onPause, by an incoming call or from saved
     * state; the next resume tap seeks to it and resets it to 0.
     */
    private int currentPosition;
    private TextView tv_start_time;
    private TextView tv_all_time;
    private SeekBar seekBar;
    /**
     * True while a segment started by play() is running; any manual play, pause or seek clears it,
     * which ends the automatic stop at outTime.
     */
    private boolean isFromOut;
    /**
     * End of the current segment in milliseconds, checked by the timer task while isFromOut is
     * set.
     */
    private int outTime;
    String userId = "", psw = "";
    private SourceDataLoginPresenter sourceDataLoginPresenter;
    private SourceSearchPresenter sourceSearchPresenter;
    private ArrayList<SearchConditionItem> conditions;
    /**
     * The single search condition, matching field "ID" to resourceId.
     */
    private SearchConditionItem searchItem;
    String resourceId = "";
    private DoAuditPresenter doAuditPresenter;
    /**
     * baseUrl, id and taskId come from intent extras and stay empty strings when an extra is
     * missing.
     */
    public String baseUrl = "";
    public String id = "";
    public String taskId = "";
    /**
     * Message code the timer thread posts to the handler to reset the play icon.
     */
    private static final int UPDATE_ICON = 101;
    private TextView tv_nopass;
    private TextView tv_pass;
    private View view_bottom;
    /**
     * Shown while an audit request runs; both audit callbacks dismiss it.
     */
    private LoadingDailog waittingDialog;
    private LinearLayout ll_bottom;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity.
     */
    public static void gotoActivity(Context context, String id, String taskId, String resourceId, String baseUrl) {
        Intent intent = new Intent(context, MediaAuditDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("taskId", taskId);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("baseUrl", baseUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_media_audit_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown at once and dismissed by whichever search or login callback finishes first; the
        // user can also cancel it by touching outside.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("数据加载中...")
                .setCancelOutside(true).create();
        dialog.show();
        waittingDialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("正在提交审核结果...")
                .setCancelOutside(true).create();
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        rl_yinpin = (FrameLayout) findViewById(R.id.rl_yinpin);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_all_time = (TextView) findViewById(R.id.tv_all_time);
        tv_nopass = findViewById(R.id.tv_nopass);
        tv_pass = findViewById(R.id.tv_pass);
        view_bottom = findViewById(R.id.view_bottom);
        ll_bottom = findViewById(R.id.ll_bottom);
        //设置显示视频显示区域大小
        ViewGroup.LayoutParams layoutParams = rl_yinpin.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Integer division runs before the multiply, e.g. width 1080 gives 1080 / 16 = 67 and
        // height 67 * 9 = 603 rather than 607.
        int width = windowManager.getDefaultDisplay().getWidth();
        //高度按 16:9 计算
        int height = width / 16 * 9;
        layoutParams.width = width;
        layoutParams.height = height;

        rl_yinpin.setLayoutParams(layoutParams);
        backButton.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        tv_nopass.setOnClickListener(this);
        tv_pass.setOnClickListener(this);
        //进度条的拖动事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //自动发生变化时，该方法就会执行，按中间任意拖动时，该方法也会执行
                //当拖动时显示当前进度

                tv_start_time.setText(FileUtils.getTime(progress / 1000));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //开始拖动
                isSeekBarChanging = true;//当前正在拖动

            }

            // A manual seek ends segment mode, then moves the player to the dragged millisecond
            // position.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isFromOut = false;
                isSeekBarChanging = false;//拖动完毕

                if (mediaPlayer != null) {
                    int progress = seekBar.getProgress();

                    mediaPlayer.seekTo(progress);
                    tv_start_time.setText(FileUtils.getTime(progress / 1000));

                }
            }
        });

        doAuditPresenter = new DoAuditPresenter(this);
        conditions = new ArrayList<>();
        searchItem = new SearchConditionItem();
        sourceDataLoginPresenter = new SourceDataLoginPresenter(this);

        sourceSearchPresenter = new SourceSearchPresenter(this);

        // Each extra is copied only when it is present, so a missing one leaves the field at its
        // empty-string default.
        if (getIntent() != null && getIntent().getStringExtra("resourceId") != null) {
            resourceId = getIntent().getStringExtra("resourceId");
        }
        if (getIntent() != null && getIntent().getStringExtra("baseUrl") != null) {
            baseUrl = getIntent().getStringExtra("baseUrl");
        }
        if (getIntent() != null && getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent() != null && getIntent().getStringExtra("taskId") != null) {
            taskId = getIntent().getStringExtra("taskId");
        }
        new SourceDataLoginReq();
        userId = UserinfoSP.getInstance().getUserinfo().getAccountId();
        psw = PreferenceUtils.getPrefString(this, "psw", "");
        // Asks for the first page of up to 10 results, newest first, filtered by ID = resourceId
        // and scoped to the stored tenant id; the result arrives in sourceSearchCompleted or
        // sourceSearchFailed.
        SourceSearchReq sourceSearchReq = new SourceSearchReq();
        sourceSearchReq.setUserId(userId);
        sourceSearchReq.setToken("1234");
        sourceSearchReq.setStart(0);
        sourceSearchReq.setLimit(10);
        sourceSearchReq.setOrderBy("created desc");
        sourceSearchReq.setExtendResultFields("栏目名称,频道,主题分类,制作完成日期,创建者并列名,创建者其他信息,创建方式（节目）,审片状态");
        searchItem.setId("ID");
        searchItem.setValue(resourceId);
        conditions.add(searchItem);
        sourceSearchReq.setConditions(conditions);
        sourceSearchReq.setTenantId(SPUtils.getString(this, "tenantid", ""));
        sourceSearchPresenter.requestData(false, sourceSearchReq, baseUrl);
        //注册手机状态监听

        myPhoneStateListener = new MyPhoneStateListener();
        // Listens for call-state changes so a ringing call can pause playback; onDestroy
        // unregisters with LISTEN_NONE.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * Passes the item to a new MediaAuditFragment as the Serializable "info" argument; since the
     * fragment was just created, isAdded() is false and the replace into rl_content is committed.
     */
    private void initFragment(SourceSearchResp.ItemListBean body) {
        mediaAuditFragment = new MediaAuditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", body);
        mediaAuditFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!mediaAuditFragment.isAdded()) {
            transaction.replace(R.id.rl_content, mediaAuditFragment).commit();
        }
    }

    MediaAuditFragment mediaAuditFragment;

    @Override
    public void sourceDataLoginCompleted(SourceDataLoginResp body) {
        // Continues only when the login returns code 0 and a non-empty user id, and then repeats
        // the search using the returned user id and token.
        if (body != null && body.getCode() == 0 && body.getUserId() != null && !body.getUserId().isEmpty()) {
            SourceSearchReq sourceSearchReq = new SourceSearchReq();
            sourceSearchReq.setUserId(body.getUserId());
            sourceSearchReq.setToken(body.getToken());
            sourceSearchReq.setStart(0);
            sourceSearchReq.setLimit(10);
            sourceSearchReq.setOrderBy("created desc");
            sourceSearchReq.setExtendResultFields("栏目名称,频道,主题分类,制作完成日期,创建者并列名,创建者其他信息,创建方式（节目）,审片状态");
            searchItem.setId("ID");
            searchItem.setValue(resourceId);
            conditions.add(searchItem);
            sourceSearchReq.setConditions(conditions);
            sourceSearchReq.setTenantId(SPUtils.getString(this, "tenantid", ""));
            sourceSearchPresenter.requestData(false, sourceSearchReq, baseUrl);
        } else {
            dialog.dismiss();
            Toast.makeText(this, "获取详情失败", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void sourceDataLoginFailed() {

        dialog.dismiss();
        Toast.makeText(this, "获取详情失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses only the first item of a non-empty list; an empty or null list hides the bottom bar, so
     * the pass and reject buttons cannot be used.
     */
    @Override
    public void sourceSearchCompleted(boolean isCancel, SourceSearchReq req, SourceSearchResp body) {

        if (body != null && body.getItemList() != null && body.getItemList().size() > 0) {
            dialog.dismiss();
            rl_yinpin.setVisibility(View.VISIBLE);
            view_bottom.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            SourceSearchResp.ItemListBean data = body.getItemList().get(0);
            initFragment(data);
            // The first file typed LOW sets the url field before initMediaPlayer reads it; without
            // such a file, mediaPlayer stays null and the play button does nothing.
            for (int i = 0; i < data.getFiles().size(); i++) {
                if (data.getFiles().get(i).getFileTypeId().equals("LOW")) {
                    url = data.getFiles().get(i).getStreamMediaPath() + "/" + data.getFiles().get(i).getFileName();
                    initMediaPlayer();
                    break;
                }

            }
            // The first ICON file becomes the preview image; the local url here shadows the field,
            // so the stream url set above is kept.
            for (int i = 0; i < data.getFiles().size(); i++) {
                if (data.getFiles().get(i).getFileTypeId().equals("ICON")) {
                    String url = data.getFiles().get(i).getStreamMediaPath() + "/" + data.getFiles().get(i).getFileName();
                    GlideUtils.setGlideRoundImage(this, url, 2, iv_video);
                    break;
                }
            }
        } else {
            Toast.makeText(this, "获取详情失败", Toast.LENGTH_SHORT).show();
            view_bottom.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            dialog.dismiss();
        }
    }

    @Override
    public void sourceSearchFailed(boolean isCancel, SourceSearchReq req) {
        dialog.dismiss();
        Toast.makeText(this, "获取详情失败", Toast.LENGTH_SHORT).show();
        view_bottom.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
    }

    /**
     * True until the first start; the first tap then shows the surface and starts the timer, and
     * play() also clears it.
     */
    private boolean isFirstInit = true;

    //更新图标


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_ICON:
                    iv_play.setImageResource(R.drawable.ic_bofang);//更新为播放

                    break;
            }
        }
    };
    //定时器
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            if (!isSeekBarChanging) {
                // Example: after play(5000, 12000), the first tick that reads a position of 12000
                // or more pauses the player and asks the handler to show the play icon.
                if (isFromOut && mediaPlayer.getCurrentPosition() >= outTime) {
                    if (mediaPlayer.isPlaying()) {
                        isFromOut = false;
                        mediaPlayer.pause();
                        Message msg = Message.obtain();
                        msg.what = UPDATE_ICON;
                        handler.sendMessage(msg);
                        // Moves the stop point one millisecond past the clip's duration, e.g.
                        // 120000 becomes 120001, so the old segment end no longer matches.
                        outTime = mediaPlayer.getDuration() + 1;
                    }
                }
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }

        }
    };

    private SurfaceHolder holder;
/**
 * Set only in onPrepared; the start paths in onClick and play() check it before starting playback.
 */
boolean hasPrepared;
    /**
     * Builds the player once, guarded by the null check; later calls do nothing, so url must
     * already hold the stream path on the first call.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            holder = surfaceView.getHolder();
            // The surface callback attaches the player's display once the SurfaceView's surface
            // exists.
            holder.addCallback(new MyCallBack());
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(MediaAuditDetailActivity.this, Uri.parse(url));
                // prepareAsync returns at once; the duration, total-time label and seek bar range
                // are filled in later by onPrepared.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //异步 prepare
                        hasPrepared=true;
                        int duration = mp.getDuration();
                        tv_all_time.setText(FileUtils.getTime(duration / 1000)); //总 单位换算 秒
                        // The seek bar range is the duration in milliseconds, so its progress can
                        // go straight to seekTo.
                        seekBar.setMax(duration);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            // At the end of the clip it rewinds to 0 and restores the play icon; isFirstInit stays
            // false, so the next tap takes the resume branch.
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
    public void searchByBitmapComplete(List<String> songListBeans) {

    }

    @Override
    public void searchByBitmapFailed() {

    }

    /**
     * A null response or a non-success flag only shows a failure toast and keeps the screen open.
     */
    @Override
    public void doAuditCompleted(DoAuditResp doAuditResp, List<String> ids) {
        waittingDialog.dismiss();
        if (doAuditResp != null && doAuditResp.isSuccess()) {
            finish();
            // Posts the audited ids so subscribers can update their list after this screen closes.
            EventBus.getDefault().post(new UpdateMediaAuditListEvent(ids));
            Toast.makeText(this, "审核成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "审核失败", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void doAuditFailed() {
        waittingDialog.dismiss();
        Toast.makeText(this, "审核失败", Toast.LENGTH_SHORT).show();
    }

    String url;

    @Override
    public void onClick(View v) {
        // The play button starts playback the first time, then toggles between pause and resume.
        if (v.getId() == R.id.iv_play) {
            // The first start needs a prepared player; it shows the surface, which until now is
            // hidden behind the preview image.
            if (mediaPlayer != null && hasPrepared && isFirstInit) {
                isFirstInit = false;
                isFromOut = false;
                surfaceView.setVisibility(View.VISIBLE);
                mediaPlayer.start();
                iv_play.setImageResource(R.drawable.ic_zanting); //转换为 暂停

                if (timer == null) {
                    timer = new Timer();

                    // Starts at once with a 10 ms period; it is only scheduled when no timer
                    // exists yet.
                    timer.schedule(timerTask, 0, 10);
                }

            } else {

                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    isFromOut = false;
                    mediaPlayer.pause();
                    iv_play.setImageResource(R.drawable.ic_bofang); //转换为 播放

                } else if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    isFromOut = false;
                    // Resumes from a position saved by onPause or by an incoming call, then clears
                    // it so later resumes continue from where the player is.
                    if (currentPosition > 0) {
                        //到指定 播放位置
                        mediaPlayer.seekTo(currentPosition);
                        currentPosition = 0;
                    }
                    mediaPlayer.start();
                    iv_play.setImageResource(R.drawable.ic_zanting); //转换为 暂停

                }
            }

        } else if (v.getId() == R.id.backButton) {
            onBackPressed();

        } else if (v.getId() == R.id.tv_nopass) {
            // The reject dialog uses a custom view with a reason field; it is shown before
            // setContentView.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view2 = LayoutInflater.from(this).inflate(R.layout.dialog_shenhe, null);
            TextView tv_censortarget = view2.findViewById(R.id.tv_censortarget);
            tv_censortarget.setText("打回审核意见");
            EditText ed_suggestion = view2.findViewById(R.id.ed_suggestion);
            ed_suggestion.setHint("输入审核意见");
            Button dialog_btn_sure = view2.findViewById(R.id.dialog_btn_sure);
            Button dialog_btn_cancel = view2.findViewById(R.id.dialog_btn_cancel);
            final Dialog dialog = builder.create();
            dialog.show();
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the EditText inside
            // the custom view.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            dialog.setContentView(view2);
            dialog_btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "2" carries the typed reason; the result returns in doAuditCompleted
                    // or doAuditFailed.
                    DoAuditReq doAuditReq = new DoAuditReq();
                    ArrayList<String> list = new ArrayList<>();
                    list.add(id);
                    doAuditReq.setIds(list);
                    doAuditReq.setStatus("2");
                    doAuditReq.setUserId(userId);
                    doAuditReq.setRefuseReason(ed_suggestion.getText().toString());
                    doAuditPresenter.doAudit(baseUrl, doAuditReq);
                    dialog.dismiss();
                    waittingDialog.show();//1是通过 2是打回
                }
            });
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.tv_pass) {
            // Pass sends status "1" for this item at once, without a dialog or reason.
            DoAuditReq doAuditReq = new DoAuditReq();
            ArrayList<String> list = new ArrayList<>();
            list.add(id);
            doAuditReq.setIds(list);
            doAuditReq.setStatus("1");
            doAuditReq.setUserId(userId);
            doAuditPresenter.doAudit(baseUrl, doAuditReq);
            waittingDialog.show();//1是通过 2是打回
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the stream url and the saved position across recreation; onRestoreInstanceState
        // reads both back.
        outState.putString("url", url);
        outState.putInt("position", currentPosition);//用于保存 当前播放位置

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
        // Saves the position and pauses only when playing, so the next play tap resumes from that
        // point.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                currentPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                if (timer != null) {
                    timer.purge();
                }
                iv_play.setImageResource(R.drawable.ic_bofang);
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // The timer is stopped before the player is released.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (mediaPlayer != null) {
            // The timer is cancelled first, so its task no longer reads the player; the player is
            // then stopped, released and dropped.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Unregisters the call-state listener that onCreate registered.
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();

    }

    //手机状态监听器
    private class MyPhoneStateListener extends PhoneStateListener {
        /**
         * Pauses on an incoming ring when playing and saves the position for the next resume;
         * going back to idle only clears isCellPlay and does not restart playback.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: //来电
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            currentPosition = mediaPlayer.getCurrentPosition();
                            mediaPlayer.pause();
                            isCellPlay = true;
                            iv_play.setImageResource(R.drawable.ic_bofang); //转换为 播放

                            if (timer != null) {
                                timer.purge();
                            }

                        }
                    }
                    break;

                case TelephonyManager.CALL_STATE_IDLE: //挂电话
                    if (isCellPlay) {
                        isCellPlay = false;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Plays the segment from startTime to endTime in milliseconds; a start after the end is
     * ignored, and an unprepared player only records outTime.
     */
    public void play(int startTime, int endTime) {
        if (startTime > endTime) {
            return;
        }
        outTime = endTime;
        if (mediaPlayer != null && hasPrepared) {
            if (isFirstInit) isFirstInit = false;
            // Turns on segment mode so the timer task pauses the player once the position reaches
            // outTime.
            isFromOut = true;
            surfaceView.setVisibility(View.VISIBLE);
            iv_play.setImageResource(R.drawable.ic_zanting); //转换为 暂停

            if (timer == null) {
                timer = new Timer();
                timer.schedule(timerTask, 0, 10);
            }
            //到指定播放位置
            mediaPlayer.seekTo(startTime);
            mediaPlayer.start();
        }


    }

    /**
     * Links the SurfaceView to the player; only creation matters here, while changes and
     * destruction are ignored.
     */
    private class MyCallBack implements SurfaceHolder.Callback {


        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // mediaPlayer is built before this callback is added in initMediaPlayer, so it exists
            // when the surface is created.
            mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }
}
