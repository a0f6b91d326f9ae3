/*
 * Shows one resource item passed in the launching intent, plays its low-quality video in an
 * embedded GSY player sized to 16:9, and offers download, share, collect and rename actions.
 * Download is two-step: a dialog records the chosen quality in isHigh, then a directory picker
 * returns under CODE_DIR, and onActivityResult builds a DownloadItem and posts it on EventBus.
 * Collect goes through DoCollectPresenter, which reports back to doCollectCompleted or
 * doCollectFailed on this activity. Rename builds its own UpdateResourcePresenter per request.
 * Both requests use the userId and baseUrl read from the intent in onCreate.
 */
package com.alnelix.dysourcedata.sourcedata.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.util.EviasData;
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
import com.alnelix.dysourcedata.sourcedata.presenter.DoCollectPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.UpdateResourcePresenter;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.dy.picvid.lib.fileselector.activity.FilePickerActivity;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * The activity is the click listener for every action row and the DoCollectListener that receives
 * the collect result from doCollectPresenter.
 */
public class VideoDetailsActivity extends BaseActivity implements View.OnClickListener, DoCollectListener {

    /**
     * Request code for the share screen; onActivityResult shows the success toast only when that
     * screen returns RESULT_OK under this code.
     */
    private static final int            SHARE_REQUEST_CODE = 101;
    private              RelativeLayout rl_download;
    private              RelativeLayout rl_share;
    private              StandardGSYVideoPlayer videoPlayer;
    private              RelativeLayout backButton;
    private              TextView       tv_create_name;
    private              TextView       tv_create_time;
    private              TextView       tv_size;
    private              TextView       tv_read_count;
    private              TextView       tv_download_count;
    private              TextView       tv_title;

    /**
     * get the item info
     */
    SourceSearchResp.ItemListBean info;
    /**
     * Created in initMediaPlayer and kept disabled until onPrepared, so rotation only follows the
     * device once playback has started; the lock listener also toggles it.
     */
    OrientationUtils orientationUtils;
    /**
     * Set true in onPrepared; onDestroy releases the player only when this is set.
     */
    private boolean isPlay;
    private boolean isPause;
    private TextView         tv_content;
    private RelativeLayout   rl_rename;
    private View             view_top;
    /**
     * Low-quality stream URL taken from info's files in onCreate; it stays empty when no info
     * extra is present, and the player builder reads it in initMediaPlayer, so it must be set
     * before that call.
     */
    String url      = "";
    /**
     * These three are filled in onActivityResult for the download item; fullName holds the URL of
     * the chosen quality, not a file name.
     */
    String fileName;
    String fullName;
    String fileSize;
    private SurfaceHolder     holder;
    //开始播放时间
    private int               currentPosition;
    private RelativeLayout    rl_collect;
    /**
     * Created in onCreate with this activity as listener, so collect results come back to
     * doCollectCompleted or doCollectFailed.
     */
    private DoCollectPresenter doCollectPresenter;
    /**
     * Empty unless the intent carries both userId and baseUrl; the rename request also sends
     * userId as its token.
     */
    private String userId  = "";
    private String baseUrl = "";

    @Override
    protected int setLayoutId() {
        return R.layout.dyactivity_video_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rl_download = findViewById(R.id.rl_download);
        rl_rename = findViewById(R.id.rl_rename);
        rl_share = findViewById(R.id.rl_share);

        backButton = findViewById(R.id.backButton);
        tv_create_name = findViewById(R.id.tv_create_name);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_read_count = findViewById(R.id.tv_read_count);
        tv_download_count = findViewById(R.id.tv_download_count);
        tv_size = findViewById(R.id.tv_size);

        //init video player
        rl_collect = findViewById(R.id.rl_collect);
        rl_collect.setOnClickListener(this);
        videoPlayer = findViewById(R.id.video_player);
        // Selects the ExoPlayer-based manager through PlayerFactory before the player is built in
        // initMediaPlayer.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);

        view_top = findViewById(R.id.view_top);

        //set video height
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Height follows width at 16:9, e.g. a width of 1080 px gives 9 * 1080 / 16 = 607, because
        // integer division drops the .5; multiplying first avoids losing more precision.
        int height = 9 * width / 16;
        // The cast holds only while video_player sits in a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        videoPlayer.setLayoutParams(layoutParams);

        // view_top gets the same width and height, so its box matches the player's exactly.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view_top.getLayoutParams();
        layoutParams1.height = height;
        layoutParams1.width = width;
        view_top.setLayoutParams(layoutParams1);

        doCollectPresenter = new DoCollectPresenter(this);

        if (getIntent() != null) {
            // Both extras must be present; if only one is given, userId and baseUrl both stay
            // empty strings.
            if (getIntent().getStringExtra("userId") != null && getIntent().getStringExtra("baseUrl") != null) {
                userId = getIntent().getStringExtra("userId");
                baseUrl = getIntent().getStringExtra("baseUrl");
            }
        }
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("info") != null) {
                // When the info extra is missing, info stays null and the text views and url keep
                // their defaults.
                info = (SourceSearchResp.ItemListBean) getIntent().getSerializableExtra("info");
                tv_title.setText(info.getName());
                tv_read_count.setText("" + info.getViewCounts());
                tv_download_count.setText("" + info.getDownloadCounts());
                tv_create_name.setText("创建人：" + info.getCreatorName());
                tv_create_time.setText("创建时间：" + info.getCreated());
                // The size shown is that of the low-quality file, matching the url that is played
                // below.
                tv_size.setText("文件大小：" + FileUtils.getDataSize(FileUtils.getFileLowSize(info.getFiles())));
                url = FileUtils.getFileLowUrl(info.getFiles());
                Log.i("videodetail","url = " + url);
            }
        }

        // The share row is shown only when the isNative extra is true; a missing extra defaults to
        // false and hides it.
        if (getIntent().getBooleanExtra("isNative", false)){
            rl_share.setVisibility(View.VISIBLE);
        } else {
            rl_share.setVisibility(View.GONE);
        }


        rl_download.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rl_rename.setOnClickListener(this);

        // Must run after url is set, because the option builder reads url when build is called.
        initMediaPlayer();
    }

    /**
     * Records which quality button was pressed in the download dialog; onActivityResult reads it
     * after the directory picker returns.
     */
    private boolean isHigh;

    /**
     * Configures the embedded player once: hides its own title and back button, builds the
     * options, and wires the fullscreen and back buttons to orientationUtils and onBackPressed.
     */
    private void initMediaPlayer() {
        //外部辅助的旋转，帮助全屏
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures on, no automatic rotation or landscape lock, no caching while playing,
        // and a lock button in fullscreen whose state feeds the lock listener below.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle("视频详情")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Marks that the player has been prepared, which onDestroy uses to decide
                        // whether to release it.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Returns the screen to portrait when the user leaves fullscreen.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // While the fullscreen lock is on, orientation following is turned off;
                    // unlocking turns it back on.
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(videoPlayer);


        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(VideoDetailsActivity.this, true, true);
            }
        });

        videoPlayer.setIsTouchWiget(true);

        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's back button behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores url and currentPosition so onRestoreInstanceState can read them back after the
        // activity is recreated.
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
        // Goes through getCurrentPlayer so the call reaches whichever player is active, including
        // the fullscreen one.
        videoPlayer.getCurrentPlayer().onVideoPause();

        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        videoPlayer.getCurrentPlayer().onVideoResume(false);

        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only when playback was prepared; orientation listening is released in every
        // case where orientationUtils exists.
        if (isPlay) {
            videoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_download) {
            // The OK button means high quality and the cancel button means low; both open the same
            // directory picker and differ only in the isHigh value they store first.
            MessageDialog.show(this, "选择下载类型", null, "高码", "低码")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            baseDialog.doDismiss();
                            isHigh = true;
                            //保存到哪个目录下
                            startActivityForResult(
                                    new Intent(VideoDetailsActivity.this, FilePickerActivity.class)
                                            .putExtra("path", EviasData.getRootPath()), CODE_DIR);
                            return false;
                        }
                    }).setCancelButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                    baseDialog.doDismiss();
                    isHigh = false;
                    //保存到哪个目录下
                    startActivityForResult(
                            new Intent(VideoDetailsActivity.this, FilePickerActivity.class)
                                    .putExtra("path", EviasData.getRootPath()), CODE_DIR);
                    return false;
                }
            }).setButtonOrientation(LinearLayout.VERTICAL);

        } else if (v.getId() == R.id.rl_share) {
            DefaultCustomAttachment attachment = new DefaultCustomAttachment();
            // Custom type 30 is used when the isResourceLibrary preference is true, which is also
            // the default when it is unset; otherwise 31.
            if (PreferenceUtils.getPrefBoolean(this,"isResourceLibrary",true)){
                attachment.setCustomType(30);
            }else{
                attachment.setCustomType(31);
            }
            attachment.setWorkId(info.getId());
            // Falls back to the name when the original name is empty; getOriginalName must not
            // return null here, or isEmpty throws.
            attachment.setTitle(info.getOriginalName().isEmpty() ? info.getName() : info.getOriginalName());
            // The shared size is the item's used space, not the low-quality file size shown on
            // this screen.
            attachment.setContent(FileUtils.getDataSize(info.getUsedSpace()));
            attachment.setUrl(info.getDetailUrl());
            attachment.setName(info.getCreatorName());
            attachment.setTime(System.currentTimeMillis() + "");
            Intent intent = new Intent();
            // Implicit intent resolved by action string, so it reaches whichever activity declares
            // this action.
            intent.setAction("multi.activity.ShareBaseActivity.action");
            intent.putExtra("attachment",attachment);
            startActivityForResult(intent, SHARE_REQUEST_CODE);

        } else if (v.getId() == R.id.backButton) {
            onBackPressed();

        } else if (v.getId() == R.id.rl_collect) {
            DoCollectReq doCollectReq = new DoCollectReq();
            // Builds a single-item collect request for this resource, into the folder stored under
            // favoriteId, which defaults to an empty string.
            doCollectReq.setType(1);
            doCollectReq.setUserId(userId);
            doCollectReq.setFolderId(PreferenceUtils.getPrefString(this, "favoriteId", ""));
            List<DoCollectReq.ResourceLinkListBean> list = new ArrayList<>();
            DoCollectReq.ResourceLinkListBean resourceLinkListBean = new DoCollectReq.ResourceLinkListBean();
            resourceLinkListBean.setResourceId(info.getId());
            list.add(resourceLinkListBean);
            doCollectReq.setResourceLinkList(list);
            doCollectReq.setTenantId(SPUtils.getString(this, "tenantid", ""));
            // The outcome arrives asynchronously at doCollectCompleted or doCollectFailed.
            doCollectPresenter.doCollect(doCollectReq, baseUrl);
        } else if (v.getId() == R.id.rl_rename) {
            new MaterialDialog.Builder(this)
                    .content("请输入新的文件名")
                    .positiveText("确定")
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input("文件名", "", new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            // Empty input only shows a toast and sends nothing; whitespace-only
                            // input is not empty and is sent.
                            if (!input.toString().isEmpty()) {
                                UpdateResourceReq req = new UpdateResourceReq();
                                req.setUserId(userId);
                                // The user id is sent as the token as well.
                                req.setToken(userId);
                                req.setTenantId(SPUtils.getString(VideoDetailsActivity.this, "tenantid", ""));
                                List<UpdateResourceReq.ResourceListBean> list = new ArrayList<>();
                                UpdateResourceReq.ResourceListBean resourceIdBean = new UpdateResourceReq.ResourceListBean();
                                resourceIdBean.setId(info.getId());
                                resourceIdBean.setName(input.toString());
                                list.add(resourceIdBean);
                                req.setResourceList(list);
                                // A new presenter is made for each rename; its callbacks only show
                                // toasts and do not change info or tv_title.
                                UpdateResourcePresenter resourcePresenter = new UpdateResourcePresenter(new UpdateResourceListener() {
                                    @Override
                                    public void updateResourceCompleted(UpdateResourceResp response) {
                                        // Only the first result decides success; a null response
                                        // or an empty result list counts as failure.
                                        if (response != null && response.getResults() != null && response.getResults().size() > 0) {
                                            if (response.getResults().get(0).isSuccess()) {
                                                Toast.makeText(VideoDetailsActivity.this, "重命名成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(VideoDetailsActivity.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(VideoDetailsActivity.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void updateResourceFailed() {
                                        Toast.makeText(VideoDetailsActivity.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                resourcePresenter.updateResource(req, baseUrl);
                            } else {
                                Toast.makeText(VideoDetailsActivity.this, "文件名不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).show();

        }
    }

    /**
     * Request code for the directory picker; both download quality buttons use it.
     */
    private final int CODE_DIR = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share success is reported only on RESULT_OK; other result codes show nothing.
        if (requestCode == SHARE_REQUEST_CODE && resultCode == RESULT_OK) {
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        } else if (requestCode == CODE_DIR && data != null) {
            // The chosen path becomes the new root, so the next picker opens there.
            EviasData.setRootPath(data.getStringExtra("path"));

            fileName = FileUtils.getFileName(info);
            if (isHigh) {
                // isHigh, set by the dialog button, selects the HD URL and size; otherwise the
                // low-quality ones are used.
                fullName = FileUtils.getFileHDVUrl(info.getFiles());
                fileSize = FileUtils.getDataSize(FileUtils.getFileHDVSize(info.getFiles()));
            } else {
                fullName = FileUtils.getFileLowUrl(info.getFiles());
                fileSize = FileUtils.getDataSize(FileUtils.getFileLowSize(info.getFiles()));
            }
            String availPic = "";
            // Scans every file and keeps the last ICON entry, so with two icons the second one's
            // path, plus "/" and its file name, wins; availPic stays empty when there is none.
            for (int i = 0; i < info.getFiles().size(); i++) {
                if (info.getFiles().get(i).getFileTypeId().equals("ICON")) {
                    availPic = info.getFiles().get(i).getStreamMediaPath() +
                            "/" + info.getFiles().get(i).getFileName();
                }
            }
            // Each item gets status 0 and a random UUID, so downloading the same resource twice
            // produces two distinct items.
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setName(fileName);
            downloadItem.setId(info.getId());
            downloadItem.setFullName(fullName);
            downloadItem.setType(info.getType());
            downloadItem.setPic(availPic);
            downloadItem.setSize(fileSize);
            downloadItem.setTime(FileUtils.getStringDate());
            downloadItem.setStatus(0);
            downloadItem.setUuid(UUID.randomUUID().toString());

            // The activity does not download anything itself; it posts the item for an EventBus
            // subscriber to add to the download list.
            EventBus.getDefault().post(new UpdateDownloadListEvent(downloadItem));
        }
    }

    @Override
    public void doCollectCompleted(DoCollectResp response) {
        // Only the first result is checked; a null response or an empty result list shows the
        // failure toast.
        if (response != null && response.getResults() != null && response.getResults().size() > 0) {
            if (response.getResults().get(0).isSuccess()) {
                Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                // The collect-list event is posted only on success, so subscribers refresh just
                // when something was added.
                EventBus.getDefault().post(new UpdateCollectListEvent());
            } else {
                Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doCollectFailed() {
        // Called when the request itself fails, as opposed to a response that reports failure.
        Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
    }
}
