/*
 * Plays a remote audio resource on a detail screen and lets the user download, share, collect,
 * rename or delete it. onCreate reads the resource bean and connection extras from the launching
 * Intent, takes the player URL from FileUtils.getFileLowUrl, and calls initMediaPlayer, which
 * prepares asynchronously; play clicks do nothing until onPrepared sets hasPrepared. The first
 * play starts a Timer that copies the player position into the SeekBar every 10 ms unless the user
 * is dragging, and currentPosition carries a resume point across pause, an incoming call and saved
 * instance state. Presenters answer through the listener callbacks, which dismiss the shared
 * loading dialog, show a toast and may set RESULT_OK so the caller can refresh.
 */
package com.alnelix.dysourcedata.sourcedata.activity.details;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.util.EviasData;
import com.alnelix.dysourcedata.sourcedata.listener.DeleteResourceListener;
import com.alnelix.dysourcedata.sourcedata.listener.DoCollectListener;
import com.alnelix.dysourcedata.sourcedata.listener.UpdateResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectReq;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectResp;
import com.alnelix.dysourcedata.sourcedata.model.DownloadItem;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateCollectListEvent;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateDownloadListEvent;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;
import com.alnelix.dysourcedata.sourcedata.presenter.DeleteResourcePresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.DoCollectPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.UpdateResourcePresenter;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.dy.picvid.lib.fileselector.activity.FilePickerActivity;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AudioDetailsActivity extends BaseActivity implements View.OnClickListener, DoCollectListener, DeleteResourceListener,UpdateResourceListener {

    /**
     * Request code for the FilePickerActivity directory picker; onActivityResult matches it to
     * queue a download into the chosen folder.
     */
    private static final int CODE_DIR = 111;
    /**
     * Request code for the share screen; only RESULT_OK on this code shows the share-success
     * toast.
     */
    private static final int SHARE_REQUEST_CODE = 101;
    private ImageView iv_play;
    private SeekBar seekBar;
    private TextView tv_create_name, tv_create_time, tv_title, tv_content, tv_start_time, tv_all_time, tv_read_count, tv_download_count, tv_size;
    private RelativeLayout backButton, rl_download, rl_share, rl_yinpin, rl_rename,rl_collect,rl_delete;
    private MediaPlayer mediaPlayer;
    /**
     * Player source; stays empty unless onCreate receives an "info" extra, and it is written to
     * and read back from the saved instance state.
     */
    String url = "";
    /**
     * Set only in onPrepared; the play branches in onClick require it, so clicks before
     * preparation finishes are ignored.
     */
    boolean hasPrepared;
    /**
     * True until the first successful play, which is the only branch that creates the progress
     * timer.
     */
    private boolean isFirstInit = true;
    private Timer timer;
    /**
     * True while the user drags the SeekBar, so the timer task does not move the thumb out from
     * under the finger.
     */
    private boolean isSeekBarChanging;
    /**
     * Pending resume point in milliseconds, captured on pause or an incoming call; a start seeks
     * to it and resets it to 0, so 0 means no pending seek.
     */
    private int currentPosition;
    private MyPhoneStateListener myPhoneStateListener;
    /**
     * Set when an incoming call paused playback and cleared when the phone returns to idle.
     */
    private boolean isCellPlay;
    /**
     * Resource being shown; stays null without an "info" extra, and the share, collect, delete,
     * rename and download handlers all read from it.
     */
    SourceSearchResp.ItemListBean info;
    String fileName,fullName,fileSize;
    private boolean isEvias;
    /**
     * userId and baseUrl keep their empty defaults unless both extras are present.
     */
    private String userId="";
    private String baseUrl = "";
    private DoCollectPresenter doCollectPresenter;
    private CustomizeMsgDialog deleteDialog;
    private DeleteResourcePresenter deleteResourcePresenter;
    private UpdateResourcePresenter updateResourcePresenter;
    /**
     * Set after a successful rename so that onBackPressed returns RESULT_OK instead of a plain
     * back.
     */
    private boolean needRefresh = false;
    /**
     * One lazily built loading dialog, shared by the delete and rename requests.
     */
    private LoadingDailog loadingDailog;

    @Override
    protected int setLayoutId() {
        return R.layout.dyactivity_audio_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rl_download = (RelativeLayout) findViewById(R.id.rl_download);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        backButton = (RelativeLayout) findViewById(R.id.backButton);

        tv_create_name = (TextView) findViewById(R.id.tv_create_name);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_all_time = (TextView) findViewById(R.id.tv_all_time);
        tv_read_count = (TextView) findViewById(R.id.tv_read_count);
        tv_download_count = (TextView) findViewById(R.id.tv_download_count);
        rl_rename = findViewById(R.id.rl_rename);
        tv_size = findViewById(R.id.tv_size);

        iv_play = (ImageView) findViewById(R.id.iv_play);
        seekBar = (SeekBar) findViewById(R.id.seekBar);

        rl_yinpin = (RelativeLayout) findViewById(R.id.rl_yinpin);
        rl_collect = findViewById(R.id.rl_collect);
        rl_delete = findViewById(R.id.rl_delete);

        rl_yinpin.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
        doCollectPresenter = new DoCollectPresenter(this);

        // Sizes the player area to the full display width at 16:9, dividing before multiplying, so
        // a width of 1080 gives 1080/16 = 67, then 67*9 = 603 pixels high.
        final ViewGroup.LayoutParams layoutParams = rl_yinpin.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams.width = wm.getDefaultDisplay().getWidth();
        layoutParams.height = layoutParams.width / 16 * 9;
        rl_yinpin.setLayoutParams(layoutParams);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared first so the timer resumes driving the bar once the seek is issued.
                isSeekBarChanging = false;
                if (mediaPlayer != null) {
                    int progress = seekBar.getProgress();
                    mediaPlayer.seekTo(progress);
                    // A manual seek overrides any saved resume point, so a later start does not
                    // jump back to it.
                    currentPosition = 0;
                    // Progress is in milliseconds because onPrepared set the max to the duration;
                    // dividing by 1000 gives seconds for getTime, e.g. 125000 becomes 125.
                    tv_start_time.setText(FileUtils.getTime(progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the elapsed label for both user drags and timer-driven progress.
                tv_start_time.setText(FileUtils.getTime(progress / 1000));
            }
        });

        if (getIntent() != null) {
            // The "evias" flag hides the bottom action bar.
            isEvias = getIntent().getBooleanExtra("evias", false);
            if (isEvias) {
                findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            }

            // Both extras must be present; if either is missing, both fields keep their empty
            // defaults.
            if (getIntent().getStringExtra("userId") != null && getIntent().getStringExtra("baseUrl") != null) {
                userId = getIntent().getStringExtra("userId");
                baseUrl = getIntent().getStringExtra("baseUrl");
            }

            if (getIntent().getSerializableExtra("info") != null) {
                info = (SourceSearchResp.ItemListBean) getIntent().getSerializableExtra("info");

                tv_title.setText(info.getName());

                tv_read_count.setText(info.getViewCounts() + "");
                tv_download_count.setText(info.getDownloadCounts() + "");

                tv_create_name.setText("创建人：" + info.getCreatorName());
                tv_create_time.setText("创建时间：" + info.getCreated());
                // The size text and the player URL both come from the bean's file list through
                // FileUtils.
                tv_size.setText("文件大小："+ FileUtils.getDataSize(FileUtils.getFileLowSize(info.getFiles())));

                url = FileUtils.getFileLowUrl(info.getFiles());
            }

            //只有本地资源才显示分享按钮
            if (getIntent().getBooleanExtra("isNative",false)){
                rl_share.setVisibility(View.VISIBLE);
            }else{
                rl_share.setVisibility(View.GONE);
            }

        }

        rl_download.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        backButton.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        rl_rename.setOnClickListener(this);

        // Registered for call-state changes so an incoming call pauses playback; onDestroy
        // unregisters with LISTEN_NONE.
        myPhoneStateListener = new MyPhoneStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Preparation starts here, before any click, so that hasPrepared can be true by the time
        // the user presses play.
        initMediaPlayer();

        deleteResourcePresenter = new DeleteResourcePresenter(this);
        updateResourcePresenter = new UpdateResourcePresenter(this);
    }

    /**
     * Builds the player only when none exists, so repeated calls keep the same instance; it sets
     * the source, prepares asynchronously, and only the prepared callback enables playback.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.reset();//重置为初始状态

                //指定音频文件的路径
                mediaPlayer.setDataSource(this, Uri.parse(url));
                //让MediaPlayer进入到准备状态
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        hasPrepared = true;
                        // The SeekBar max is the duration in milliseconds, so bar progress, seekTo
                        // and getCurrentPosition all use the same unit.
                        int duration = mp.getDuration();
                        tv_all_time.setText(FileUtils.getTime(duration / 1000));
                        seekBar.setMax(duration);
                    }
                });

            } catch (IOException e) {
                // On an IOException only the stack trace is printed; hasPrepared stays false, so
                // play clicks do nothing.
                e.printStackTrace();
            }

            // On completion the player is rewound to 0 and the play icon restored; it is no longer
            // playing, so the next click takes the resume branch.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    tv_start_time.setText("00:00");
                    player.seekTo(0);
                    iv_play.setImageResource(R.drawable.ic_bofang);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the source and resume point across recreation; onRestoreInstanceState reads them
        // back.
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
        // Only a playing player is paused here, and its position is stored so the resume branch in
        // onClick seeks back to it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            currentPosition = mediaPlayer.getCurrentPosition();
            //先停止播放
            mediaPlayer.pause();
            // The timer is non-null here because the player can only be playing after the
            // first-play branch, which creates it, has run.
            timer.purge();
            //更改播放、暂停按钮
            iv_play.setImageResource(R.drawable.ic_bofang);
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Branch order matters: first play takes priority over pause and resume, and a click
        // before preparation matches no branch.
        if (v.getId() == R.id.iv_play) {
            //从没开始播放过
            if (mediaPlayer != null && isFirstInit && hasPrepared) {
                isFirstInit = false; //让其不在进来
                if (currentPosition > 0) {
                    mediaPlayer.seekTo(currentPosition);
                    currentPosition = 0;
                }
                mediaPlayer.start();
                iv_play.setImageResource(R.drawable.ic_zanting);
                timer = new Timer();//设置一个定时器来改变SeekBar
                // No delay and a 10 ms period, running on the Timer thread; it reads the field
                // into a local and skips while the user drags or after the player is released.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        MediaPlayer player = mediaPlayer;
                        if (!isSeekBarChanging && player != null) {
                            seekBar.setProgress(player.getCurrentPosition());
                        }
                    }
                }, 0, 10);

            } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                iv_play.setImageResource(R.drawable.ic_bofang);
            } else if (mediaPlayer != null && hasPrepared && !mediaPlayer.isPlaying()) {
                //跳转到之前保存的位置
                if (currentPosition > 0) {
                    mediaPlayer.seekTo(currentPosition);
                    currentPosition = 0;
                }
                //重新进行播放
                mediaPlayer.start();
                //更改播放、暂停按钮
                iv_play.setImageResource(R.drawable.ic_zanting);
            }

        }else if(v.getId() == R.id.rl_download){
            // Opens the directory picker at EviasData's root path; onActivityResult then queues
            // the download.
            Intent intent = new Intent(AudioDetailsActivity.this, FilePickerActivity.class);
            intent.putExtra("path", EviasData.getRootPath());
            startActivityForResult(intent, CODE_DIR);

        }else if(v.getId() == R.id.rl_share){
            // The attachment's custom type is 30 when the "isResourceLibrary" preference is true
            // (its default) and 31 otherwise.
            DefaultCustomAttachment customAttachment = new DefaultCustomAttachment();
            if (PreferenceUtils.getPrefBoolean(this,"isResourceLibrary",true)){
                customAttachment.setCustomType(30);
            }else{
                customAttachment.setCustomType(31);
            }
            customAttachment.setWorkId(info.getId());
            // The title is the original name unless that is empty; a successful rename updates the
            // original name, so later shares use the new one.
            String title = info.getOriginalName().isEmpty()?info.getName():info.getOriginalName();
            customAttachment.setTitle(title);
            customAttachment.setContent(FileUtils.getDataSize(info.getUsedSpace()));
            customAttachment.setUrl(info.getDetailUrl());
            customAttachment.setName(info.getCreatorName());
            customAttachment.setTime(System.currentTimeMillis()+"");
            Intent intent = new Intent();
            // The share screen is started through an implicit action string rather than a class
            // reference.
            intent.setAction("multi.activity.ShareBaseActivity"+".action");
            intent.putExtra("attachment",customAttachment);
            startActivityForResult(intent,SHARE_REQUEST_CODE);

        }else if(v.getId() == R.id.backButton){
            onBackPressed();
        }else if(v.getId() == R.id.rl_collect){
            // Collect request for this one resource: type 1, with the tenant from SPUtils and the
            // target folder from the "favoriteId" preference.
            DoCollectReq doCollectReq = new DoCollectReq();
            doCollectReq.setTenantId(SPUtils.getString(this, "tenantid", ""));
            doCollectReq.setType(1);
            doCollectReq.setUserId(userId);
            doCollectReq.setFolderId(PreferenceUtils.getPrefString(this,"favoriteId",""));
            List<DoCollectReq.ResourceLinkListBean> resourceLinkList = new ArrayList<>();
            DoCollectReq.ResourceLinkListBean resourceLinkListBean = new DoCollectReq.ResourceLinkListBean();
            resourceLinkListBean.setResourceId(info.getId());
            resourceLinkList.add(resourceLinkListBean);
            doCollectReq.setResourceLinkList(resourceLinkList);
            doCollectPresenter.doCollect(doCollectReq,baseUrl);

        }else if(v.getId() == R.id.rl_delete){
            showDeleteDialog();
        }else if (v.getId() == R.id.rl_rename){
            rename(info);
        }
    }
    @Override
    public void onBackPressed() {
        // After a rename, back returns RESULT_OK so the caller can refresh its list.
        if (needRefresh){
            setResult(RESULT_OK);
            finish();
        }else{
            super.onBackPressed();
        }
    }



    /**
     * The dialog is created once and reused; its texts and listeners are set again on each call.
     */
    private void showDeleteDialog() {
        if (deleteDialog==null){
            deleteDialog = new CustomizeMsgDialog(this,com.netease.nim.uikit.R.style.MyDialog);
        }
        deleteDialog.tv_title.setText("提示");
        deleteDialog.tv_msg.setText("彻底删除后无法恢复，是否确认删除？");
        deleteDialog.cancelButton.setText(com.netease.nim.uikit.R.string.cancel);
        deleteDialog.okButton.setText(com.netease.nim.uikit.R.string.ok);
        deleteDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps the single resource id in the String array that deleteResource takes.
                List<String> resIds = Arrays.asList(info.getId());
                String[] stockArr = new String[resIds.size()];
                stockArr = resIds.toArray(stockArr);
                deleteResourcePresenter.deleteResource(BizInfos.getUserId(),"蜂鸟",baseUrl,stockArr);
                deleteDialog.dismiss();
                // The loading dialog shown here is dismissed by deleteResourceCompleted or
                // deleteResourceFailed.
                showLoadingDialog();
            }
        });
        deleteDialog.show();
    }

    private void showLoadingDialog() {
        if (loadingDailog==null){
            LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(this)
                    .setMessage("加载中...");
            loadingDailog = loadBuilder.create();
        }
        loadingDailog.show();
    }

    @Override
    public void deleteResourceCompleted(UpdateResourceResp response) {
        if (loadingDailog!=null)
            loadingDailog.dismiss();
        if (response!=null&&response.getResults()!=null&&response.getResults().size()>0){
            if (response.getResults().get(0).isSuccess()){
                Toast.makeText(this, "资源删除成功",  Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }else{
                Toast.makeText(this, "资源删除失败",  Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "资源删除失败",  Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteResourceFailed() {
        if (loadingDailog!=null)
            loadingDailog.dismiss();
        ToastUtils.showToast(this,"删除资源失败");
    }

    /**
     * 重命名文件
     */
    public void rename(SourceSearchResp.ItemListBean item) {

        // The rename dialog rejects empty input with a toast; otherwise it sends a one-item update
        // request and shows the loading dialog until updateResourceCompleted or
        // updateResourceFailed.
        new MaterialDialog.Builder(this)
                .content("请输入新的文件名")
                .positiveText("确定")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("文件名", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (!input.toString().isEmpty()) {
                            UpdateResourceReq updateResourceReq = new UpdateResourceReq();
                            updateResourceReq.setUserId(BizInfos.getUserId());
                            // The token field is filled with the same value as the user id.
                            updateResourceReq.setToken(BizInfos.getUserId());
                            updateResourceReq.setTenantId(SPUtils.getString(AudioDetailsActivity.this,"tenantid",""));
                            List<UpdateResourceReq.ResourceListBean> resourceList = new ArrayList<>();
                            UpdateResourceReq.ResourceListBean resourceListBean = new UpdateResourceReq.ResourceListBean();
                            resourceListBean.setId(item.getId());
                            resourceListBean.setName(input.toString());
                            resourceList.add(resourceListBean);
                            updateResourceReq.setResourceList(resourceList);
                            updateResourcePresenter.updateResource(updateResourceReq,baseUrl);
                            showLoadingDialog();
                        } else {
                            Toast.makeText(AudioDetailsActivity.this, "文件名不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();

    }

    @Override
    public void updateResourceCompleted(UpdateResourceResp response) {
        if (loadingDailog!=null)
            loadingDailog.dismiss();
        if (response!=null&&response.getResults()!=null&&response.getResults().size()>0){
            if (response.getResults().get(0).isSuccess()){
                info.setOriginalName(response.getResults().get(0).getName());
                tv_title.setText(response.getResults().get(0).getName());
                Toast.makeText(this, "重命名成功", Toast.LENGTH_SHORT).show();
                needRefresh = true;
            }else{
                Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateResourceFailed() {
        if (loadingDailog!=null)
            loadingDailog.dismiss();
        Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==SHARE_REQUEST_CODE&&resultCode==RESULT_OK){
            Toast.makeText(this, "分享成功",  Toast.LENGTH_SHORT).show();
        }else  if (requestCode == CODE_DIR && data != null) {
            // The chosen folder becomes the new EviasData root, so the next picker opens there.
            EviasData.setRootPath(data.getStringExtra("path"));
            fileName = FileUtils.getFileName(info);
            fullName = FileUtils.getFileLowUrl(info.getFiles());
            fileSize = FileUtils.getDataSize(FileUtils.getFileLowSize(info.getFiles()));
            // 告诉下载队列，加入该下载项
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setId(info.getId());
            downloadItem.setName(fileName);
            downloadItem.setFullName(fullName);
            downloadItem.setType(info.getType());
            downloadItem.setPic("");
            downloadItem.setSize(fileSize);
            downloadItem.setTime(FileUtils.getStringDate());
            downloadItem.setStatus(0);
            // A random UUID is set as the item's uuid, so queuing the same resource twice gives
            // two separate download items.
            downloadItem.setUuid(UUID.randomUUID().toString());
            // The queue is updated only through EventBus; this screen does not track the download
            // afterwards.
            EventBus.getDefault().post(new UpdateDownloadListEvent(downloadItem));
        }
    }

    @Override
    protected void onDestroy() {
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
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public void doCollectCompleted(DoCollectResp response) {
        if (response!=null&&response.getResults()!=null&&response.getResults().size()>0){
            if (response.getResults().get(0).isSuccess()){
                Toast.makeText(this, "收藏成功",  Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new UpdateCollectListEvent());
            }else{
                Toast.makeText(this, "收藏失败",  Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "收藏失败",  Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doCollectFailed() {
        Toast.makeText(this, "收藏失败",  Toast.LENGTH_SHORT).show();
    }


    /**
     * Only ringing changes playback: it saves the position and pauses, so the resume branch in
     * onClick continues from there, while off-hook does nothing and idle only clears isCellPlay.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            switch (state) {
                //拨打或通话时
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                //电话呼入时
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                        isCellPlay = true;
                        iv_play.setImageResource(R.drawable.ic_bofang);
                        // The timer exists whenever the player is playing, because only the
                        // first-play branch starts playback before the resume branch can run.
                        timer.purge();
                    }
                    break;
                //空闲状态
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isCellPlay) {
                        isCellPlay = false;
                    }
                    break;
            }
        }
    }
}
