/*
 * Shows one video resource received through the launching intent: it plays the resource's stream,
 * lists its details, and offers tag, manuscript and voice-content tabs plus face-based playback.
 * onCreate reads the intent into info, url, picUrl, userId and baseUrl, then initVideo,
 * initViewPager and initOnlySee build the player, the three tab pages and the face list from that
 * state, so those fields must be set first. The player's progress listener ties the parts
 * together: it steps through the chosen face segments, pauses at pauseProgress and tells the voice
 * fragment where to reload after a user seek. Toolbar clicks start download, share, collect,
 * rename, delete and review-task flows. Each flow reports back through onActivityResult or a
 * presenter or API callback, and the rename and delete callbacks dismiss the shared loading
 * dialog.
 */
package com.alnelix.dysourcedata.sourcedata.activity.details;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.tu.loadingdialog.LoadingDailog;
import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.util.EviasData;
import com.alnelix.dysourcedata.sourcedata.adapter.FaceInfoItemAdapter;
import com.alnelix.dysourcedata.sourcedata.adapter.SourceListItemAdapter;
import com.alnelix.dysourcedata.sourcedata.adapter.ViewPagerAdapter;
import com.alnelix.dysourcedata.sourcedata.api.GenerateCensorTaskApi;
import com.alnelix.dysourcedata.sourcedata.api.GetFaceInfoApi;
import com.alnelix.dysourcedata.sourcedata.fragment.TagFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.VoiceInfoFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.WengaoFragment;
import com.alnelix.dysourcedata.sourcedata.listener.DeleteResourceListener;
import com.alnelix.dysourcedata.sourcedata.listener.DoCollectListener;
import com.alnelix.dysourcedata.sourcedata.listener.GetFaceInfoListener;
import com.alnelix.dysourcedata.sourcedata.listener.UpdateResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectReq;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectResp;
import com.alnelix.dysourcedata.sourcedata.model.DownloadItem;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateCollectListEvent;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateDownloadListEvent;
import com.alnelix.dysourcedata.sourcedata.model.GetFaceInfoResp;
import com.alnelix.dysourcedata.sourcedata.model.RuleItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;
import com.alnelix.dysourcedata.sourcedata.presenter.DeleteResourcePresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.DoCollectPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.UpdateResourcePresenter;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.alnelix.dysourcedata.utils.widget.WrapContentHeightViewPager;
import com.dy.picvid.lib.fileselector.activity.FilePickerActivity;
import com.dy.picvid.lib.videoplayer.IVideoProgressListener;
import com.dy.picvid.lib.videoplayer.VideoPlayer;
import com.dy.picvid.lib.videoplayer.VideoPlayerController;
import com.dy.picvid.lib.videoplayer.VideoPlayerManager;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class VideoAIDetailsActivity extends BaseActivity implements View.OnClickListener, DoCollectListener, DeleteResourceListener, UpdateResourceListener {

    private RelativeLayout rl_rename, rl_download, rl_share, rl_delete,  backButton,rl_collect;
    private TextView tv_create_name, tv_create_time, tv_title, tv_read_count, tv_download_count, tv_size, tv_only,  tv_only2;
    private RelativeLayout rl_ai, rl_ai2;
    private XTabLayout tabLayout, tabLayout2;
    private HorizontalScrollView tab_scroll, tab_scroll2;

    private WrapContentHeightViewPager viewPager;

    private LinearLayout ll_only;

    private ImageView iv_close;
    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;
    private LinearLayout llGenerateCensorTask;
    private TextView tvGenerateCensorTask;
    private ImageView ivGenerateCensorTask;
    private CustomizeMsgDialog deleteDialog;
    private LoadingDailog loadingDailog;
    private View view_top;
    /**
     * Stream address and poster image of the resource, filled from its file list in onCreate and
     * consumed by initVideo.
     */
    String url = "",picUrl = "";
    /**
     * Both stay empty unless the intent carries userId and baseUrl together; every network call in
     * this class passes baseUrl, and the face-info and collect requests also pass userId.
     */
    public String userId = "",baseUrl = "";
    VideoPlayerController controller;
    /**
     * Resource being shown. Most handlers read it without a null check, so the activity needs an
     * info extra to work.
     */
    public SourceSearchResp.ItemListBean info;
    /**
     * Playback position in milliseconds at which the progress listener pauses the player; 0 means
     * no stop point, and a user seek resets it to 0.
     */
    public int pauseProgress = 0;
    public VideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    private static final int SHARE_REQUEST_CODE = 101;

    private DoCollectPresenter doCollectPresenter;
    private boolean isEvias;
    private DeleteResourcePresenter deleteResourcePresenter;
    private UpdateResourcePresenter updateResourcePresenter;
    /**
     * Controls the review-task button: HIDDEN by default, replaced by the intent's
     * canGenerateCensorTask value when present.
     */
    SourceListItemAdapter.CensorTaskType censorTaskType = SourceListItemAdapter.CensorTaskType.TYPE_HIDDEN;
    /**
     * Single API object used both to fetch review rules and to submit review tasks.
     */
    private GenerateCensorTaskApi getPriviledgeApi;
    private Dialog ruleListDialog;
    private List<RuleItem.Item> ruleList = new ArrayList<>();

    /**
     * Set after a successful rename so that back navigation returns RESULT_OK and the caller can
     * reload its list.
     */
    private boolean needRefresh = false;

    private List<GetFaceInfoResp.FaceInfoBean> faceList = new ArrayList<>();
    /**
     * Segments of the face picked in the face list, in the order the service returned them; the
     * progress listener plays them one after another, and any user seek clears them.
     */
    private List<GetFaceInfoResp.FaceInfoBean.FaceDetailsBean> faceChoosedDetials = new ArrayList<>();

    private String wengaoStr = "";

    /**
     * Tab titles, in the same order as the fragments added in initViewPager.
     */
    private String[] titles = {"标签","文稿","语音内容"};
    /**
     * Index into faceChoosedDetials of the segment currently playing; reset to 0 whenever the
     * selection changes or the user seeks.
     */
    private int currentI = 0;
    /**
     * Request code for the folder picker started by the download dialog.
     */
    private final  int  CODE_DIR = 111;
    /**
     * Quality chosen for the pending download, read in onActivityResult once the folder comes
     * back.
     */
    private boolean isHigh;
    String fileName,fullName,fileSize;

    List<BaseFragment> fragments;
    /**
     * Kept as a field because both the scroll listener and the progress listener drive its list.
     */
    VoiceInfoFragment voiceInfoFragment;
    @Override
    protected int setLayoutId() {
        return R.layout.dyactivity_videoai_detail;
    }

    /**
     * Binds the views, reads the intent into the shared fields and only then calls the three init
     * methods, because initVideo needs url and picUrl, and initOnlySee needs info, userId and
     * baseUrl.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        rl_rename = findViewById(R.id.rl_rename);
        rl_download = findViewById(R.id.rl_download);
        rl_share = findViewById(R.id.rl_share);
        rl_delete = findViewById(R.id.rl_delete);
        backButton = findViewById(R.id.backButton);
        tv_create_name = findViewById(R.id.tv_create_name);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_title = findViewById(R.id.tv_title);
        tv_read_count = findViewById(R.id.tv_read_count);
        tv_download_count = findViewById(R.id.tv_download_count);
        tv_size = findViewById(R.id.tv_size);
        rl_collect = findViewById(R.id.rl_collect);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout2 = findViewById(R.id.tabLayout2);

        rl_ai = findViewById(R.id.rl_ai);
        rl_ai2 = findViewById(R.id.rl_ai2);
        tv_only = findViewById(R.id.tv_only);
        tv_only2 = findViewById(R.id.tv_only2);
        ll_only = findViewById(R.id.ll_only);
        viewPager = findViewById(R.id.viewPager);
        recyclerView = findViewById(R.id.recyclerView);
        iv_close = findViewById(R.id.iv_close);
        tab_scroll = findViewById(R.id.tab_scroll);
        tab_scroll2 = findViewById(R.id.tab_scroll2);
        rl_collect.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
        tv_only.setOnClickListener(this);
        tv_only2.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rl_rename.setOnClickListener(this);


        videoPlayer = findViewById(R.id.video_player);
        // Selects the ExoPlayer-based manager in the process-wide GSY PlayerFactory before the
        // player is set up in initVideo.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);

        view_top = findViewById(R.id.view_top);
        llGenerateCensorTask = (LinearLayout) findViewById(R.id.ll_generate_censortask);
        tvGenerateCensorTask = (TextView) findViewById(R.id.tv_generate_censortask);
        ivGenerateCensorTask = (ImageView) findViewById(R.id.iv_generate_censortask);
        llGenerateCensorTask.setOnClickListener(this);
        getPriviledgeApi=new GenerateCensorTaskApi();

        doCollectPresenter = new DoCollectPresenter(this);

        if (getIntent() != null) {
            isEvias = getIntent().getBooleanExtra("evias",false);
            // The two values are taken only as a pair; if either is missing, both keep their empty
            // defaults.
            if(getIntent().getStringExtra("userId") != null && getIntent().getStringExtra("baseUrl") != null){
                userId = getIntent().getStringExtra("userId");
                baseUrl = getIntent().getStringExtra("baseUrl");
            }
            if (getIntent().getSerializableExtra("info") != null) {
                info = (SourceSearchResp.ItemListBean) getIntent().getSerializableExtra("info");
                if (info != null && info.getExtendAttributes() != null) {
                    // Picks the manuscript attribute and strips one leading newline, so a value
                    // made of a newline followed by text becomes just the text; if the attribute
                    // repeats, the last one wins.
                    for (SourceSearchResp.ItemListBean.ExtendAttributesBean item : info.getExtendAttributes()) {
                        if (item.getId().equals("文稿内容")) {
                            if(item.getValue().startsWith("\n")){
                                wengaoStr = item.getValue().substring(1);
                            }else {
                                wengaoStr=item.getValue();
                            }
                        }
                    }
                }


                // Prefers the original file name and falls back to the stored name when it is
                // empty.
                tv_title.setText(TextUtils.isEmpty(info.getOriginalName())?info.getName():info.getOriginalName());
                tv_read_count.setText(info.getViewCounts() + "");
                tv_download_count.setText(info.getDownloadCounts() + "");
                tv_create_name.setText("创建人：" + info.getCreatorName());
                tv_create_time.setText("创建时间：" + info.getCreated());
                // Scans every file: a LOW entry supplies the playback url and the size label, and
                // an ICON entry supplies the poster; with several matches, the last one wins.
                for (int i = 0; i < info.getFiles().size(); i++) {
                    if (info.getFiles().get(i).getFileTypeId().equals("LOW")) {
                        url = info.getFiles().get(i).getStreamMediaPath() + "/" + info.getFiles().get(i).getFileName();
                        tv_size.setText("文件大小：" + FileUtils.getDataSize(info.getFiles().get(i).getFileSize()));
                    }
                    if (info.getFiles().get(i).getFileTypeId().equals("ICON")) {
                        picUrl =  info.getFiles().get(i).getStreamMediaPath() + "/" +info.getFiles().get(i).getFileName();
                    }
                }
                // Without a LOW file, the url falls back to FileUtils.getFileOriUrl over the same
                // file list.
                if(TextUtils.isEmpty(url)){
                    url = FileUtils.getFileOriUrl(info.getFiles());
                }
            }
            if (getIntent().getSerializableExtra("canGenerateCensorTask") != null) {

                censorTaskType=(SourceListItemAdapter.CensorTaskType) getIntent().getSerializableExtra("canGenerateCensorTask");
            }
        }
        //判断是否有权限生成审核任务,无权限就隐藏按钮
        if (censorTaskType==SourceListItemAdapter.CensorTaskType.TYPE_GREY){
            // GREY keeps the button visible but styled as disabled; onClick also ignores it, since
            // only TYPE_LIGHT starts the review flow.
            tvGenerateCensorTask.setTextColor(getResources().getColor(R.color.color_C2C2C2));
            ivGenerateCensorTask.setImageResource(R.drawable.ic_songshen_disable);
        }else if (censorTaskType==SourceListItemAdapter.CensorTaskType.TYPE_HIDDEN){
            llGenerateCensorTask.setVisibility(View.GONE);
        }else {
            // Any other type, including TYPE_LIGHT, shows the enabled style.
            tvGenerateCensorTask.setTextColor(getResources().getColor(R.color.color_333333));
            ivGenerateCensorTask.setImageResource(R.drawable.ic_songshen_default);
        }

        getIntent().getBooleanExtra("isNative",false);

        rl_download.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        backButton.setOnClickListener(this);

        initVideo();
        initViewPager();
        initOnlySee();

        // Keeps a docked copy of the tab bar: rl_ai scrolls with the content, and rl_ai2 stands in
        // for it once rl_ai reaches the bottom edge of the video player.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {

                // At the exact bottom of the scroll range (child height minus viewport height),
                // the voice-content list is asked to load its next page; voiceInfoFragment already
                // exists because initViewPager ran earlier in onCreate.
                if(scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())){
                    voiceInfoFragment.refreshLayout.autoLoadMore();
                }
                //这里，滑动偏移量超出了悬停高度，并处于顶部第一个时，需要执行的操作
                if (scrollY - lastScrollY > 0) {
                    // Scrolling down: the gap between rl_ai's top and the player's bottom is
                    // rl_ai.getTop() minus scrollY minus the player height. For example, top 900,
                    // player 600 and scrollY 296 give 4, which is within the 5-pixel margin, so
                    // the docked bar takes over.
                    if (rl_ai.getTop() - scrollY - videoPlayer.getHeight() <= 5 && rl_ai.getVisibility() == View.VISIBLE) {
                        rl_ai.setVisibility(View.INVISIBLE);
                        rl_ai2.setVisibility(View.VISIBLE);
                    }
                } else { //这里，滑动偏移量未达到悬停高度，并处于顶部第一个时，需要执行的操作
                    // Scrolling up: once that gap is back at 0 or more, the inline bar reappears;
                    // the visibility checks make each swap happen once per crossing.
                    if (rl_ai.getTop() - scrollY - videoPlayer.getHeight() >= 0 && rl_ai.getVisibility() == View.INVISIBLE) {
                        rl_ai.setVisibility(View.VISIBLE);
                        rl_ai2.setVisibility(View.GONE);
                    }
                }
                // Stored so the next event can tell the scroll direction from the sign of the
                // difference.
                lastScrollY = scrollY;
            }
        });

        // In evias mode, the only-see entry and the bottom action bar are hidden and the tab
        // layout is centred in its frame.
        if(isEvias){
            tv_only.setVisibility(View.GONE);
            findViewById(R.id.view_bottom).setVisibility(View.GONE);
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tabLayout.getLayoutParams());
            params.gravity = Gravity.CENTER;
            tabLayout.setLayoutParams(params);
        }

        // Delete is offered only when the creator's display name matches the signed-in user name.
        if(info.getCreatorName().equals(BizInfos.getUserName())){
            rl_delete.setVisibility(View.VISIBLE);
        }else {
            rl_delete.setVisibility(View.GONE);
        }

        // Ready before any click reaches onClick, since clicks are dispatched only after onCreate
        // returns; their replies arrive on the listener methods below.
        deleteResourcePresenter = new DeleteResourcePresenter(this);
        updateResourcePresenter = new UpdateResourcePresenter(this);

    }

    /**
     * Builds the face list for the only-see panel. A first entry with faceId "all" stands for the
     * whole video. Faces from GetFaceInfoApi are appended after it only when the reply is
     * non-empty, so a failed or empty request leaves just that entry.
     */
    private void initOnlySee(){
        faceList.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GetFaceInfoResp.FaceInfoBean faceInfo = new GetFaceInfoResp.FaceInfoBean();
        faceInfo.setFaceId("all");
        faceList.add(faceInfo);
        FaceInfoItemAdapter adapter = new FaceInfoItemAdapter(this,faceList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new FaceInfoItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                faceChoosedDetials.clear();
                currentI = 0;
                // Picking "all" only clears the selection, so playback continues without jumping;
                // picking a face copies its segments and seeks to the first segment's start.
                if(!"all".equals(faceList.get(position).getFaceId())){
                    faceChoosedDetials.addAll(faceList.get(position).getFaceDetails());
                    if (faceChoosedDetials != null && faceChoosedDetials.size() > 0) {
                        // Frames convert to milliseconds as frame / standardRate * standardScale *
                        // 1000, rounded; for example, startFrame 250, rate 25 and scale 1 give
                        // 10000 ms.
                        videoPlayer.seekTo(Math.round(faceChoosedDetials.get(0).getStartFrame() * 1.0 / info.getStandardRate() * info.getStandardScale() * 1000.0));
                    }
                }
            }
        });
        GetFaceInfoApi api = new GetFaceInfoApi(new GetFaceInfoListener() {
            @Override
            public void getFaceInfoCompleted(GetFaceInfoResp resp) {
                if(resp != null && resp.getFaceInfo() != null && resp.getFaceInfo().size() > 0){
                    // Appended after the "all" entry, so that entry stays at position 0.
                    faceList.addAll(resp.getFaceInfo());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getFaceInfoFailed() {

            }
        });
        api.getFaceInfo(info.getId(),userId,baseUrl);
    }

    /**
     * Creates the tag, manuscript and voice-content pages in the order of titles and binds both
     * tab layouts to the one pager, so the inline and docked tab bars always show the same
     * selected tab.
     */
    private void initViewPager(){
        fragments = new ArrayList<>();
        TagFragment tagFragment = new TagFragment();
        WengaoFragment wengaoFragment = new WengaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wengao",wengaoStr);
        wengaoFragment.setArguments(bundle);
        voiceInfoFragment = new VoiceInfoFragment();
        fragments.add(tagFragment);
        fragments.add(wengaoFragment);
        fragments.add(voiceInfoFragment);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        viewPager.init(tabLayout,tab_scroll);
        viewPager.init(tabLayout2,tab_scroll2);
        // With three pages, a limit of 2 keeps every page alive whichever one is selected, so the
        // voice fragment's list and its refresh state survive tab switches.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout2.setupWithViewPager(viewPager);
    }
    /**
     * Loads url into the player, attaches a controller showing picUrl as the cover image, and
     * starts playback at once.
     */
    private void initVideo(){
        videoPlayer.setUp(url,null);
        controller = new VideoPlayerController(this);
        controller.setTitle("");
        controller.setImageFromUrl(picUrl);
        videoPlayer.setController(controller);
        videoPlayer.start();

        // User seeks reset face playback and reload the voice content; ordinary playback progress
        // steps through face segments and honours pauseProgress.
        controller.setProgressListener(new IVideoProgressListener() {
            @Override
            public void onProgressListener(SeekBar seekBar, int progress, boolean fromUser) {
                // A user seek drops any face selection and stop point, so manual navigation is not
                // pulled back into a segment.
                if(fromUser){
                    pauseProgress = 0;
                    faceChoosedDetials.clear();
                    currentI = 0;
                    if(voiceInfoFragment != null){
                        // The reload happens only while the fragment's needRefresh flag is set,
                        // and the flag is set after every user seek. The bar value is read as a
                        // percentage: a duration of 120000 ms at progress 50 gives 60000 ms.
                        if(voiceInfoFragment.needRefresh){
                            long position = (long) (videoPlayer.getDuration()*seekBar.getProgress()/100f);
                            voiceInfoFragment.milliseconds = position;
                            voiceInfoFragment.refreshLayout.autoRefresh();
                            Log.i("VideoAIDetails","position = "+position);
                        }
                        voiceInfoFragment.needRefresh = true;
                    }
                }else {
                    if(faceChoosedDetials != null && faceChoosedDetials.size() > 0 ){
                        // Walks the segments up to the second-to-last, since each step seeks to
                        // the next one. When the position passes the end frame of segment
                        // currentI, currentI moves on and the player jumps to that segment's
                        // start; the last segment simply plays on.
                        for (int i = 0; i < faceChoosedDetials.size()-1; i++) {
                            if(currentI == i && (long) (videoPlayer.getDuration()*seekBar.getProgress()/100f) >= Math.round(faceChoosedDetials.get(i).getEndFrame() * 1.0 / info.getStandardRate() * info.getStandardScale() * 1000.0)){
                                currentI++;
                                videoPlayer.seekTo(Math.round(faceChoosedDetials.get(currentI).getStartFrame() * 1.0 / info.getStandardRate() * info.getStandardScale() * 1000.0));
                            }
                        }
                    }
                    // A nonzero pauseProgress acts as a stop point: once the computed position
                    // reaches it, the player is paused.
                    if((long) (videoPlayer.getDuration()*seekBar.getProgress()/100f) >= pauseProgress && pauseProgress != 0){
                        videoPlayer.pause();
                    }
                }
            }
        });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Resume, pause and destroy forward to the shared VideoPlayerManager, so playback follows the
     * activity's lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.instance().resumeVideoPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    /**
     * After a rename, the activity finishes with RESULT_OK so the caller refreshes. Otherwise the
     * player manager gets the press first, and the default back handling runs only if the manager
     * does not consume it.
     */
    @Override
    public void onBackPressed() {
        if(needRefresh){
            setResult(RESULT_OK);
            finish();
        }else {
            if (!VideoPlayerManager.instance().onBackPressd()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Routes every registered click by view id. Download and share replies come back through
     * onActivityResult, and collect, rename and delete replies through the listener methods.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_download) {
            // Both buttons open the folder picker at the last saved root path. The high-bitrate
            // button sets isHigh to true and the low-bitrate one to false, and onActivityResult
            // reads it once a folder is chosen.
            MessageDialog.show(VideoAIDetailsActivity.this, "选择下载类型", null, "高码", "低码")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            baseDialog.doDismiss();
                            isHigh = true;
                            startActivityForResult(new Intent(VideoAIDetailsActivity.this, FilePickerActivity.class).putExtra("path",EviasData.getRootPath()), CODE_DIR);
                            return false;
                        }
                    })
                    .setCancelButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            baseDialog.doDismiss();
                            isHigh = false;
                            startActivityForResult(new Intent(VideoAIDetailsActivity.this, FilePickerActivity.class).putExtra("path",EviasData.getRootPath()), CODE_DIR);
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.VERTICAL);
        } else if (view.getId() == R.id.rl_share) {
            DefaultCustomAttachment attachment = new DefaultCustomAttachment();
            // The share card's custom type is 30 when the isResourceLibrary preference is true,
            // which is its default, and 31 otherwise.
            if (PreferenceUtils.getPrefBoolean(this, "isResourceLibrary", true)) {
                attachment.setCustomType(30);
            } else {
                attachment.setCustomType(31);
            }
            attachment.setWorkId(info.getId());
            // Uses the original name when present, matching the title shown on screen.
            attachment.setTitle(TextUtils.isEmpty(info.getOriginalName())?info.getName():info.getOriginalName());
            attachment.setContent(FileUtils.getDataSize(info.getUsedSpace()));
            attachment.setUrl(info.getDetailUrl());
            attachment.setName(info.getCreatorName());
            attachment.setTime(System.currentTimeMillis() + "");
            Intent intent = new Intent();
            intent.setAction("multi.activity.ShareBaseActivity.action");
            intent.putExtra("attachment", attachment);
            // Sent as an implicit action so another component performs the share; a RESULT_OK
            // reply shows the success toast.
            startActivityForResult(intent, SHARE_REQUEST_CODE);
        } else if (view.getId() == R.id.backButton) {
            onBackPressed();
        }else if(view.getId() == R.id.rl_collect){
            // Adds this single resource, as type 1, to the favourites folder whose id is stored in
            // preferences; the result arrives in doCollectCompleted.
            DoCollectReq req = new DoCollectReq();
            req.setType(1);
            req.setUserId(userId);
            req.setFolderId(PreferenceUtils.getPrefString(this,"favoriteId",""));
            List<DoCollectReq.ResourceLinkListBean> resourceLinkList = new ArrayList<>();
            DoCollectReq.ResourceLinkListBean resourceLinkListBean = new DoCollectReq.ResourceLinkListBean();
            resourceLinkListBean.setResourceId(info.getId());
            resourceLinkList.add(resourceLinkListBean);
            req.setResourceLinkList(resourceLinkList);
            req.setTenantId(SPUtils.getString(this,"tenantid",""));
            doCollectPresenter.doCollect(req,baseUrl);
        }else if(view.getId() == R.id.tv_only || view.getId() == R.id.tv_only2){
            // The only-see panel replaces the scrolling details while it is open; iv_close swaps
            // them back.
            nestedScrollView.setVisibility(View.GONE);
            ll_only.setVisibility(View.VISIBLE);
        }else if(view.getId() == R.id.iv_close){
            nestedScrollView.setVisibility(View.VISIBLE);
            ll_only.setVisibility(View.GONE);
        }else if(view.getId()==R.id.ll_generate_censortask){
            //获取审核权限生成审核任务
            if (censorTaskType==SourceListItemAdapter.CensorTaskType.TYPE_LIGHT) {
                //判断是否加载过了规则集列表
                final  SourceSearchResp.ItemListBean bean=info;
                // The rule list is fetched once and then reused. An empty result keeps the list
                // empty, so the next click fetches it again. A failed fetch shows a toast.
                if (ruleList==null||ruleList.size()==0) {
                    //获取规则集列表
                    getPriviledgeApi.getCensorRuleList(baseUrl,BizInfos.getUserId(), BizInfos.getTenantId(), new GenerateCensorTaskApi.GetRuleListListener() {
                        @Override
                        public void success(RuleItem item) {
                            ruleList=item.getRules();
                            //显示菜单选项
                            if (ruleList.size()>0) {
                                showRuleSelectBox(ruleList,bean);
                            }else {
                                ToastUtils.showToast(VideoAIDetailsActivity.this,"不存在可用的审核规则");
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            ToastUtils.showToast(VideoAIDetailsActivity.this, "获取审核规则失败");
                        }
                    });
                }else {
                    showRuleSelectBox(ruleList,bean);
                }
            }
        }else if(view.getId() == R.id.rl_delete){
            showDeleteDialog();
        }else if(view.getId() == R.id.rl_rename){
            rename(info);
        }
    }

    /**
     * Dismisses the loading dialog, then treats the first result entry as the outcome; on success,
     * the activity returns RESULT_OK and closes, since the resource no longer exists.
     */
    @Override
    public void deleteResourceCompleted(UpdateResourceResp resp) {
        if(loadingDailog != null){
            loadingDailog.dismiss();
        }
        if(resp != null && resp.getResults() != null && resp.getResults().size() > 0){
            if(resp.getResults().get(0).isSuccess()){
                Toast.makeText(VideoAIDetailsActivity.this,"资源删除成功",Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }else {
                Toast.makeText(VideoAIDetailsActivity.this,"资源删除失败",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(VideoAIDetailsActivity.this,"资源删除失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A request-level failure still dismisses the loading dialog, so the screen is not left
     * blocked.
     */
    @Override
    public void deleteResourceFailed() {
        if(loadingDailog != null){
            loadingDailog.dismiss();
        }
        ToastUtils.showToast(VideoAIDetailsActivity.this, "删除资源失败");
    }

    /**
     * Prompts for a new name and, if it is non-empty, sends a one-item update request for item
     * with the current user's id and tenant id. The loading dialog opens right after dispatch, and
     * the reply comes to updateResourceCompleted or updateResourceFailed.
     */
    public void rename(SourceSearchResp.ItemListBean item){
        new MaterialDialog.Builder(this)
                .content("请输入新的文件名")
                .positiveText("确定")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("文件名", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if(!input.toString().isEmpty()){
                            UpdateResourceReq req = new UpdateResourceReq();
                            req.setUserId(BizInfos.getUserId());
                            req.setToken(BizInfos.getUserId());
                            req.setTenantId(SPUtils.getString(VideoAIDetailsActivity.this,"tenantid",""));
                            List<UpdateResourceReq.ResourceListBean> resourceListBeans = new ArrayList<>();
                            UpdateResourceReq.ResourceListBean resourceListBean = new UpdateResourceReq.ResourceListBean();
                            resourceListBean.setId(item.getId());
                            resourceListBean.setName(input.toString());
                            resourceListBeans.add(resourceListBean);
                            req.setResourceList(resourceListBeans);
                            updateResourcePresenter.updateResource(req,baseUrl);
                            showLoadingDialog();
                        }else {
                            Toast.makeText(VideoAIDetailsActivity.this,"文件名不能为空",Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }

    /**
     * On success, the new name goes into info as well as the title, so a later share uses it, and
     * needRefresh makes back navigation report the change.
     */
    @Override
    public void updateResourceCompleted(UpdateResourceResp resp) {
        if(loadingDailog != null){
            loadingDailog.dismiss();
        }
        if(resp != null && resp.getResults() != null && resp.getResults().size() > 0){
            if(resp.getResults().get(0).isSuccess()){
                info.setOriginalName(resp.getResults().get(0).getName());
                tv_title.setText(resp.getResults().get(0).getName());
                Toast.makeText(VideoAIDetailsActivity.this,"重命名成功",Toast.LENGTH_SHORT).show();
                needRefresh = true;
            }else {
                Toast.makeText(VideoAIDetailsActivity.this,"重命名失败",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(VideoAIDetailsActivity.this,"重命名失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateResourceFailed() {
        if(loadingDailog != null){
            loadingDailog.dismiss();
        }
        Toast.makeText(VideoAIDetailsActivity.this,"重命名失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is built once and reused, but its texts and button listeners are set again on
     * every call. Confirming sends a delete for this resource's id, closes the prompt and shows
     * the loading dialog until a delete callback arrives.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CustomizeMsgDialog(this, com.netease.nim.uikit.R.style.MyDialog);
        }

        deleteDialog.tv_title.setText("提示");
        deleteDialog.tv_msg.setText("彻底删除后无法恢复，是否确认删除？");
        deleteDialog.cancelButton.setText(com.netease.nim.uikit.R.string.cancel);
        deleteDialog.okButton.setText(com.netease.nim.uikit.R.string.ok);
        deleteDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                ids.add(info.getId());
                String[] deleteIds = ids.toArray(new String[ids.size()]);
                deleteResourcePresenter.deleteResource(BizInfos.getUserId(),"蜂鸟",baseUrl,deleteIds);
                deleteDialog.dismiss();
                showLoadingDialog();
            }
        });
        deleteDialog.show();
    }


    /**
     * One loading dialog is created lazily and shared by the rename and delete flows; every
     * completion or failure callback of those flows dismisses it.
     */
    private void showLoadingDialog() {
        if (loadingDailog == null) {
            loadingDailog = new LoadingDailog.Builder(VideoAIDetailsActivity.this)
                    .setMessage("加载中...")
                    .create();
        }
        loadingDailog.show();
    }

    /**
     * Handles both launched activities: a successful share shows a toast, and a folder chosen for
     * download queues a DownloadItem.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHARE_REQUEST_CODE && resultCode == RESULT_OK) {
            Toast.makeText(VideoAIDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        } else if (requestCode == CODE_DIR) {
            // Any reply carrying data is treated as a chosen folder. Its path becomes the root
            // path for the next picker, and the url and size come from the high or low file
            // according to isHigh.
            if(data != null){
                EviasData.setRootPath(data.getStringExtra("path"));
                fileName = FileUtils.getFileName(info);
                if(isHigh){
                    fullName = FileUtils.getFileHDVUrl(info.getFiles());
                    fileSize = FileUtils.getDataSize(FileUtils.getFileHDVSize(info.getFiles()));
                }else {
                    fullName = FileUtils.getFileLowUrl(info.getFiles());
                    fileSize = FileUtils.getDataSize(FileUtils.getFileLowSize(info.getFiles()));
                }
                String picUrl = "";
                // The poster is searched again here into a local variable that shadows the field,
                // with the same last-ICON-wins rule as onCreate.
                for (int i = 0; i < info.getFiles().size(); i++) {
                    if (info.getFiles().get(i).getFileTypeId().equals("ICON")) {
                        picUrl = info.getFiles().get(i).getStreamMediaPath() + "/" + info.getFiles().get(i).getFileName();
                    }
                }
                DownloadItem item = new DownloadItem();
                item.setName(fileName);
                item.setId(info.getId());
                item.setFullName(fullName);
                item.setType(info.getType());
                item.setPic(picUrl);
                item.setSize(fileSize);
                item.setTime(FileUtils.getStringDate());
                // New items start with status 0 and a random UUID, so repeated downloads of the
                // same resource stay distinct; the item goes out on EventBus to whatever keeps the
                // download list.
                item.setStatus(0);
                item.setUuid(UUID.randomUUID().toString());

                EventBus.getDefault().post(new UpdateDownloadListEvent(item));
            }
        }
    }

    /**
     * Only a successful first result posts UpdateCollectListEvent, so favourites lists elsewhere
     * reload only when the collect actually succeeded.
     */
    @Override
    public void doCollectCompleted(DoCollectResp resp) {
        if(resp != null && resp.getResults() != null && resp.getResults().size() > 0){
            if(resp.getResults().get(0).isSuccess()){
                Toast.makeText(VideoAIDetailsActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new UpdateCollectListEvent());
            }else {
                Toast.makeText(VideoAIDetailsActivity.this,"收藏失败",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(VideoAIDetailsActivity.this,"收藏失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doCollectFailed() {
        Toast.makeText(VideoAIDetailsActivity.this,"收藏失败",Toast.LENGTH_SHORT).show();
    }

    //审核规则单选列表
    private void showRuleSelectBox(List<RuleItem.Item> ruleList, final SourceSearchResp.ItemListBean bean) {

        // The bottom-sheet dialog is built on first use only. Its rows come from the list and
        // resource passed on that call, and later calls reuse those rows and just show the dialog
        // again.
        if (ruleListDialog == null) {

            ruleListDialog = new Dialog(this, R.style.dialog_bottom);
            ruleListDialog.setCanceledOnTouchOutside(true);//点击外边可以dismiss
            ruleListDialog.setCancelable(true);//按Back键可以dismiss
             Window window = ruleListDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.audit_anim_style);
            View view = View.inflate(this, R.layout.layout_rule_type, null);

            LinearLayout ruleContainer = (LinearLayout) view.findViewById(R.id.ll_rulelist);

            // One row per rule; tapping a row closes the sheet and starts a review task with that
            // rule.
            for (int i = 0; i < ruleList.size(); i++) {
                View item = View.inflate(this, R.layout.rule_item, null);
                TextView rulename = (TextView) item.findViewById(R.id.tv_name);
                final RuleItem.Item bean1 = ruleList.get(i);
                rulename.setText(bean1.getRulename());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        ruleListDialog.dismiss();
                        generateCensorTask(bean1, bean);
                    }
                });
                ruleContainer.addView(item);
            }

            view.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ruleListDialog != null && ruleListDialog.isShowing()) {
                        ruleListDialog.dismiss();
                    }
                }
            });

            window.setContentView(view);
            // Full width, with height fitted to the rows, anchored to the bottom and using the
            // audit animation.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }


        ruleListDialog.show();
    }

    //发起扫视频或文档审核任务请求
    private void generateCensorTask(RuleItem.Item item, SourceSearchResp.ItemListBean bean) {

        // Submits the rule and resource id with the current user's id and name; only a toast
        // reports the outcome, and nothing on screen changes.
        getPriviledgeApi.generateCensorTask(baseUrl,BizInfos.getUserId(), BizInfos.getUserName(), item, bean.getId(), new GenerateCensorTaskApi.GenerateCensorTaskListener() {
            @Override
            public void success() {
                ToastUtils.showToast(VideoAIDetailsActivity.this, "添加审核任务成功");
            }

            @Override
            public void fail() {
                ToastUtils.showToast(VideoAIDetailsActivity.this, "添加审核任务失败");
            }
        });
    }
}
