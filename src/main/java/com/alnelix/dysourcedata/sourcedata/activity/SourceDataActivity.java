/*
 * Hosts a four-tab resource library screen (resource list, transfer list, missions, favorites)
 * whose pages are swapped by a bottom navigation bar, and it also resumes chunked uploads.
 * Start-up follows one of two asynchronous chains. The token path queries user info, logs in, then
 * loads app settings. The native path uses the passed user id as the token and loads app settings
 * directly. Both chains end in initBottomBar, which builds the fragments and sets isInit; popups
 * and folder-level back handling do nothing before then. Transfer state lives in TransferListSP
 * and reaches the badge through EventBus events.
 */
package com.alnelix.dysourcedata.sourcedata.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.adapter.SourceFragmentAdapter;
import com.alnelix.dysourcedata.sourcedata.api.GetResourceIdApi;
import com.alnelix.dysourcedata.sourcedata.fragment.DownloadListFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.SourceCollectFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.SourceDataListFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.TransferListFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.UploadListFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.mission.SourceMissionFragment;
import com.alnelix.dysourcedata.sourcedata.listener.AddFavoriteFolderListener;
import com.alnelix.dysourcedata.sourcedata.listener.CheckFavoriteFolderListener;
import com.alnelix.dysourcedata.sourcedata.listener.DoCollectListener;
import com.alnelix.dysourcedata.sourcedata.listener.DownloadingCountInterface;
import com.alnelix.dysourcedata.sourcedata.listener.GetResourceIdListener;
import com.alnelix.dysourcedata.sourcedata.listener.IsCloudLibraryListener;
import com.alnelix.dysourcedata.sourcedata.listener.LoadAppListener;
import com.alnelix.dysourcedata.sourcedata.listener.QueryUserInfoByTokenListener;
import com.alnelix.dysourcedata.sourcedata.listener.SourceDataLoginListener;
import com.alnelix.dysourcedata.sourcedata.model.AddFavoriteFolderReq;
import com.alnelix.dysourcedata.sourcedata.model.AddFavoriteFolderResp;
import com.alnelix.dysourcedata.sourcedata.model.CheckFavoriteFolderResp;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectReq;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectResp;
import com.alnelix.dysourcedata.sourcedata.model.DownloadItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateAuditMission;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateCollectListEvent;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateTaskMission;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateUploadListEvent;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdResp;
import com.alnelix.dysourcedata.sourcedata.model.IsCloudResp;
import com.alnelix.dysourcedata.sourcedata.model.LoadAppReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadAppResp;
import com.alnelix.dysourcedata.sourcedata.model.QueryUserInfoReq;
import com.alnelix.dysourcedata.sourcedata.model.QueryUserInfoResp;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginResp;
import com.alnelix.dysourcedata.sourcedata.model.UploadDownloadTaskChange;
import com.alnelix.dysourcedata.sourcedata.model.UploadItem;
import com.alnelix.dysourcedata.sourcedata.presenter.AddFavoriteFolderPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.CheckFavoriteFolderPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.DoCollectPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.IsCloudLibraryPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.LoadAppPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.QueryUserInfoPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceDataLoginPresenter;
import com.alnelix.dysourcedata.upload.api.CheckExistsApi;
import com.alnelix.dysourcedata.upload.api.GetCreVersionApi;
import com.alnelix.dysourcedata.upload.listener.CheckExistsListener;
import com.alnelix.dysourcedata.upload.listener.GetCreVersionListener;
import com.alnelix.dysourcedata.upload.model.BaseUploadResp;
import com.alnelix.dysourcedata.upload.model.GetCreVersionResp;
import com.alnelix.dysourcedata.upload.utils.UploadTokenUtil;
import com.alnelix.newhotspot.utils.AnimationUtil;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.alnelix.dysourcedata.utils.TimeUtils;
import com.alnelix.dysourcedata.utils.TransferListSP;
import com.alnelix.newhotspot.widget.NoScrollViewPager;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * The activity is its own click listener and the callback target for the login, user-info,
 * app-loading, download-count and collect presenters. Each callback therefore runs against the
 * same shared fields. These include the fragment references, isInit and the shared collect
 * request.
 */
public class SourceDataActivity extends BaseActivity implements View.OnClickListener, SourceDataLoginListener, QueryUserInfoByTokenListener
        , LoadAppListener, DownloadingCountInterface, DoCollectListener {

    //标题
    public TextView title;
    /**
     * Tapping this view opens the file-type filter popup. That popup only appears once the bottom
     * bar has been initialised.
     */
    public TextView tv_type;
    /**
     * This and tv_shenhe form a two-button toggle on the mission tab. The first calls
     * switchFragment(true) on the mission fragment and the second calls switchFragment(false).
     * Each click also swaps their text colours and backgrounds.
     */
    private TextView tv_shenqing;
    private TextView tv_shenhe;
    //返回按钮
    public RelativeLayout backButton;
    //底部标签
    public BottomNavigationViewEx bnve;
    /**
     * Holds the four fragments in allFragments order. The bottom navigation handler selects them
     * by index 0 to 3.
     */
    private NoScrollViewPager viewPager;
    /**
     * The order of insertion is the page index: resource list 0, transfer list 1, missions 2,
     * favorites 3.
     */
    private ArrayList<Fragment> allFragments;
    private SourceDataListFragment sourcedataFragment;
    private TransferListFragment transferListFragment;
    private SourceMissionFragment sourceMissionFragment;
    private SourceCollectFragment sourceCollectFragment;
    /**
     * Set from the DISTRIBUTE entry returned by the app-loading call. It stays null if that entry
     * is absent.
     */
    private String distributeUrl;
    public TextView tv_all;
    public TextView tv_cancel;
    public TextView tv_dahui;
    public TextView tv_tongguo;
    public TextView tv_clear;
    private EditText et_search;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private Button bt_left;
    private Button bt_right;
    /**
     * The segmented title (apply/audit) that replaces the normal title while the mission tab is
     * selected.
     */
    public LinearLayout ll_missioon_title;
    public RelativeLayout rl_right_mission;
    private RelativeLayout rl_title;
    public ImageView iv_mission_select;
    public TextView tv_cancel_mission;
    public TextView tv_all_mission;
    public LinearLayout ll_bottom_mission;
    public ImageView iv_select;
    private ImageView iv_title_kuozhan;
    private RelativeLayout rl_right;
    /**
     * Becomes true only inside initBottomBar, after the fragments exist. Several handlers check it
     * because the fragment fields are null before that point. These are the filter popups, the
     * back button and onKeyDown.
     */
    private boolean isInit;
    public DrawerLayout drawer_layout;
    public boolean isAuditEdit;
    public boolean isMissionAll;
    /**
     * Both selectors are created in initListData with a range from ten years ago to now. Their
     * chosen values are written straight into tv_start_time and tv_end_time.
     */
    private TimeSelector startTimeSelector;
    private TimeSelector endTimeSelector;
    public List<String> auditChooseList = new ArrayList<>();
    /**
     * Records which mission page opened the filter drawer ("task" or "audit"). bt_right uses it to
     * decide which event to post. With any other value, bt_right posts nothing.
     */
    private String from = "";
    /**
     * Index passed through openDrawer and echoed back in the posted filter event, so the receiver
     * can tell which list to filter.
     */
    private int currentMissionItem;

    /**
     * Shown only on the token start-up path. It is dismissed in both user-info callbacks.
     */
    private LoadingDailog dialog;
    //底部下载，收藏，分享
    public LinearLayout ll_bottom;
    public LinearLayout ll_download;
    public TextView tv_download;
    public ImageView iv_download;
    public LinearLayout ll_collect;
    public TextView tv_collect;
    public ImageView iv_collect;
    public LinearLayout ll_share;
    public TextView tv_share;
    public ImageView iv_share;
    public LinearLayout ll_push;
    public TextView tv_push;
    public ImageView iv_push;

    /**
     * Both flags start false and are switched to true together by getVersion when the server
     * reports version 1 or higher.
     */
    public boolean isNewUpload;
    public boolean isNewVideo;

    //选中的位置
    private int selectedPos;
    /**
     * Six drawables per list, in the order all, picture, document, audio, video, other. The same
     * index is used for selectedPos, imgsList and the fragment's selectedType list, so the three
     * must stay aligned.
     */
    private ArrayList<Integer> selectedPicResource;
    private ArrayList<Integer> defaultPicResource;
    /**
     * Null until initBottomBar binds it to the transfer tab. The upload/download event handler
     * checks for null before setting the number.
     */
    QBadgeView qBadgeView = null;
    //选中的文件类型图标列表
    private ArrayList<ImageView> imgsList;
    /**
     * Refilled with the six icon views every time the type popup is inflated, so it always refers
     * to the popup currently showing.
     */
    private SourceDataLoginPresenter sourceDataLoginPresenter;
    private LoadAppPresenter loadAppPresenter;
    private QueryUserInfoPresenter queryUserInfoPresenter;
    private PopupWindow mPopupWindow;
    private PopupWindow mTitlePopupWindow;
    private DoCollectPresenter doCollectPresenter;
    LinearLayout topbar;
    public View mGrayLayout;
    /**
     * On the token path this comes from the login response. On the native path it is set to the
     * same value as the user id.
     */
    private String sourceToken;
    private String sourceUserId;
    /**
     * Filled from the "userId" extra on the native start-up path, otherwise left empty. On that
     * path it also serves as token and source user id.
     */
    public String userId="";
    private String psw="";
    /**
     * Set from the DOWNLOADMANAGE entry of the app-loading response and always stored with a
     * trailing slash.
     */
    private String downloadManagerUrl;
    /**
     * Base for every request this activity makes. The upload helpers append "plupload/" to it, so
     * it is expected to end with a slash, like the default set in onCreate.
     */
    private String searchBaseUrl;
    /**
     * Starts false and can only be switched to true, by the cloud-library check in onCreate.
     */
    private boolean isCould;
    public boolean isNative;
    /**
     * Set to true when the app-loading response contains a GROUP entry. It decides whether "group"
     * is added to the source list.
     */
    boolean hasGroup;

    @Override
    protected int setLayoutId() {

        return R.layout.dyactivity_sourcedata;
    }

    /**
     * Entry point for the token path. isNative is not put in the intent, so onCreate reads false
     * and starts with the user-info query. FLAG_ACTIVITY_NEW_TASK lets the caller pass a
     * non-Activity context.
     */
    public static void gotoActivity(Context context, String token, String appId, String searchBaseUrl) {

        Intent intent = new Intent(context, SourceDataActivity.class);
        intent.putExtra("teamToken", token);
        intent.putExtra("appId", appId);
        intent.putExtra("searchBaseUrl", searchBaseUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Entry point for the native path with explicit credentials. No new-task flag is added, so the
     * platform expects the context to be an Activity.
     */
    public static void gotoActivity(Context context, String userId, String psw, String searchBaseUrl, boolean isNative) {

        Intent intent = new Intent(context, SourceDataActivity.class);
        intent.putExtra("isNative", isNative);
        intent.putExtra("searchBaseUrl", searchBaseUrl);
        intent.putExtra("userId",userId);
        intent.putExtra("psw",psw);
        context.startActivity(intent);
    }

    /**
     * Native path with no user id, password or base URL. onCreate falls back to the default base
     * URL, and userId stays empty.
     */
    public static void gotoActivity(Context context,boolean isNative) {

        Intent intent = new Intent(context, SourceDataActivity.class);
        intent.putExtra("isNative", isNative);
        context.startActivity(intent);
    }

    /**
     * Public wrapper so fragments can reach the inherited showSoftKeyboard.
     */
    public void showSoftKeyboards(boolean isShow) {


        showSoftKeyboard(isShow);
    }


    /**
     * The order of steps matters here. Views are bound first, then the base URL is settled, then
     * lists, selectors and presenters are created, and only then is the start-up chain fired,
     * whose callbacks use all of them. The image loader, cloud check, version check and an initial
     * badge count run alongside that chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, so the drawer's search
        // field stays visible without relaying out the pager.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        initView();
        String token = this.getIntent().getStringExtra("teamToken");
        String appId = this.getIntent().getStringExtra("appId");
        isNative = this.getIntent().getBooleanExtra("isNative", false);
        // A missing extra falls back to a fixed default server. An explicitly passed value is used
        // as given.
        if (this.getIntent().getStringExtra("searchBaseUrl") == null) {

            setSearchBaseUrl("https://203.0.113.10:30080/");
        } else {

            setSearchBaseUrl(this.getIntent().getStringExtra("searchBaseUrl"));
        }

        // Must come before any presenter callback can arrive, because the collect presenter and
        // time selectors are created there.
        initListData();
        sourceDataLoginPresenter = new SourceDataLoginPresenter(this);
        queryUserInfoPresenter = new QueryUserInfoPresenter(this);
        loadAppPresenter = new LoadAppPresenter(this);
        //如果是从组件文件中心跳转，需要先获取登陆用户信息
        if (!isNative) {
            // Token path: the user-info response supplies the credentials for sourceDataLogin.
            // That leads to loadApp and finally initBottomBar. The loading dialog covers only the
            // first request.
            final QueryUserInfoReq queryUserInfoReq = new QueryUserInfoReq();
            queryUserInfoReq.setTeamToken(token);
            queryUserInfoReq.setAppId(appId);
            queryUserInfoPresenter.queryUserInfo(queryUserInfoReq);
            dialog.show();
        } else {

            // This request object is built but never sent on this path. The native path logs in by
            // using the user id directly as token and user id.
            SourceDataLoginReq sourceDataLoginReq = new SourceDataLoginReq();
            if (getIntent() != null && getIntent().getStringExtra("userId") != null) {
                userId = this.getIntent().getStringExtra("userId");
            }
            if (getIntent() != null && getIntent().getStringExtra("psw") != null) {

                psw = this.getIntent().getStringExtra("psw");
            }
            setSourceToken(userId);
            setSourceUserId(userId);


            LoadAppReq loadAppReq = new LoadAppReq();
            loadAppReq.setToken(userId);
            // The native path adds the tenant id from SPUtils. The token path's loadApp request in
            // sourceDataLoginCompleted does not.
            loadAppReq.setTenantId(SPUtils.getString(this, "tenantid", ""));
            LoadAppReq.ApplicationParasBean applicationParasBean = new LoadAppReq.ApplicationParasBean();
            // Asks for three applications in a single comma-separated id. loadAppCompleted matches
            // the returned entries against the same three names.
            applicationParasBean.setId("GROUP,DOWNLOADMANAGE,DISTRIBUTE");
            applicationParasBean.setStatus(1);
            loadAppReq.setApplicationParas(applicationParasBean);
            loadAppPresenter.addFolder(loadAppReq, getSearchBaseUrl());
        }

        // 创建默认的ImageLoader配置参数
        if (!ImageLoader.getInstance().isInited()) {

            // ImageLoader is a process-wide singleton, so it is configured only if no other screen
            // has done so. Loading, empty-URI and failure all show the same placeholder, and
            // RGB_565 halves bitmap memory compared with ARGB_8888.
            DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.fast_default_image)
                    .showImageForEmptyUri(R.drawable.fast_default_image)
                    .showImageOnFail(R.drawable.fast_default_image)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration
                    .Builder(SourceDataActivity.this)
                    .defaultDisplayImageOptions(mOptions)
                    .build();
            //初始化
            ImageLoader.getInstance().init(configuration);
        }

        // Marks the library as cloud-hosted when any returned item has service id "CotentLibrary"
        // (spelled as in the code) and location "cloud". A failed or empty response leaves isCould
        // false.
        IsCloudLibraryPresenter isCloudLibraryPresenter = new IsCloudLibraryPresenter(new IsCloudLibraryListener() {
            @Override
            public void isCloudLibraryCompleted(IsCloudResp isCloudResp) {

                if (isCloudResp != null && isCloudResp.getItems() != null && isCloudResp.getItems().size() > 0) {

                    for (IsCloudResp.ItemsBean itemsBean : isCloudResp.getItems()) {

                        if (itemsBean != null && itemsBean.getServiceId() != null && itemsBean.getServiceId().equals("CotentLibrary") && itemsBean.getLocation() != null && itemsBean.getLocation().equals("cloud")) {

                            setCould(true);
                        }
                    }
                }
            }

            @Override
            public void isCloudLibraryFailed() {
            }
        });
        // Both the tenant id and platform URL come from SPUtils. Missing keys yield empty strings
        // rather than null.
        isCloudLibraryPresenter.isCloudLibrary(SPUtils.getString(this, "tenantid", ""), SPUtils.getString(this, "platUrl", ""));


        // Runs asynchronously; isNewUpload and isNewVideo stay false until its response arrives.
        getVersion();
        // Calls the event handler directly to compute the transfer count once at start. The badge
        // is only set if qBadgeView already exists, which is normally not yet the case here.
        onEventMainThread(new UploadDownloadTaskChange());

    }

    /**
     * Fetches the server version string and parses it as an integer. For example, "2" sets both
     * flags, "0" leaves them false, and a value like "1.5" throws NumberFormatException, which is
     * caught and also leaves them false.
     */
    private void getVersion() {

        new GetCreVersionApi(new GetCreVersionListener() {
            @Override
            public void getCreVersionCompleted(GetCreVersionResp getCreVersionResp) {

                if (getCreVersionResp != null && getCreVersionResp.isSuccess() && getCreVersionResp.getVersion() != null && !getCreVersionResp.getVersion().isEmpty()) {

                    try {
                        if (Integer.parseInt(getCreVersionResp.getVersion()) >=1){

                            isNewUpload = true;
                            isNewVideo = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void getCreVersionFailed() {

            }
        }).getCreVesion(getSearchBaseUrl());

    }

    /**
     * 初始化view
     */
    private void initView() {

        // Binds every toolbar, drawer and bottom-bar view once, then wires each clickable one to
        // this activity's onClick. The drawer is locked closed, so only openDrawer can show it.
        topbar = findViewById(R.id.topbar);
        mGrayLayout = findViewById(R.id.gray_layout);
        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);

        bnve = findViewById(R.id.bnve);
        viewPager = findViewById(R.id.vp);
        tv_all = findViewById(R.id.tv_all);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_clear = findViewById(R.id.tv_clear);
        ll_missioon_title = findViewById(R.id.ll_missioon_title);
        iv_title_kuozhan = findViewById(R.id.iv_title_kuozhan);
        iv_select = findViewById(R.id.iv_select);
        rl_right = findViewById(R.id.rl_right);
        tv_type = findViewById(R.id.tv_type);
        rl_title = findViewById(R.id.rl_title);
        tv_shenqing = findViewById(R.id.tv_shenqing);
        tv_shenhe = findViewById(R.id.tv_shenhe);
        rl_right_mission = findViewById(R.id.rl_right_mission);
        iv_mission_select = findViewById(R.id.iv_mission_select);
        tv_cancel_mission = findViewById(R.id.tv_cancel_mission);
        tv_all_mission = findViewById(R.id.tv_all_mission);
        tv_dahui = findViewById(R.id.tv_dahui);
        tv_tongguo = findViewById(R.id.tv_tongguo);
        ll_bottom_mission = findViewById(R.id.ll_bottom_mission);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);

        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // While the drawer is open, the mission title, right-side mission area, pager and both
        // mission toggles are made unclickable. Closing the drawer restores them.
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

                ll_missioon_title.setClickable(false);
                rl_right_mission.setClickable(false);
                viewPager.setClickable(false);
                tv_shenqing.setClickable(false);
                tv_shenhe.setClickable(false);

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                ll_missioon_title.setClickable(true);
                rl_right_mission.setClickable(true);
                viewPager.setClickable(true);
                tv_shenqing.setClickable(true);
                tv_shenhe.setClickable(true);

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        bt_left = (Button) findViewById(R.id.bt_left);
        bt_right = (Button) findViewById(R.id.bt_right);
        bt_left.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        tv_shenqing.setOnClickListener(this);
        tv_shenhe.setOnClickListener(this);

        tv_type.setOnClickListener(this);
        rl_title.setOnClickListener(this);
        backButton.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);

        //下载，收藏，分享
        ll_bottom = findViewById(R.id.ll_bottom);
        // The four bottom action buttons share onClick. Only download and collect have branches
        // there, so share and push taps do nothing in this class.
        ll_download = findViewById(R.id.ll_dydownload);
        ll_collect = findViewById(R.id.ll_dycollect);
        ll_share = findViewById(R.id.ll_dyshare);
        ll_push = findViewById(R.id.ll_dypush);

        iv_download = findViewById(R.id.iv_download);
        iv_collect = findViewById(R.id.iv_collect);
        iv_share = findViewById(R.id.iv_share);
        iv_push = findViewById(R.id.iv_push);

        tv_download = findViewById(R.id.tv_download);
        tv_collect = findViewById(R.id.tv_collect);
        tv_share = findViewById(R.id.tv_share);
        tv_push = findViewById(R.id.tv_push);

        ll_download.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_push.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initListData() {

        // Creates the icon lists, the collect presenter and the two time pickers. The filter popup
        // and refreshData index these lists by selectedPos, so both lists need all six entries.
        imgsList = new ArrayList<>();
        selectedPicResource = new ArrayList<>();
        defaultPicResource = new ArrayList<>();
        doCollectPresenter = new DoCollectPresenter(this);

        selectedPicResource.add(R.drawable.icon_all_selected);
        selectedPicResource.add(R.drawable.icon_pic_selected);
        selectedPicResource.add(R.drawable.icon_doc_selected);
        selectedPicResource.add(R.drawable.icon_audio_selected);
        selectedPicResource.add(R.drawable.icon_video_selected);
        selectedPicResource.add(R.drawable.other2);

        defaultPicResource.add(R.drawable.icon_all);
        defaultPicResource.add(R.drawable.icon_pic);
        defaultPicResource.add(R.drawable.icon_doc);
        defaultPicResource.add(R.drawable.icon_audio);
        defaultPicResource.add(R.drawable.icon_video);
        defaultPicResource.add(R.drawable.other);

        // Both pickers share the same range, so an end time earlier than the start time is not
        // prevented here. The text is sent as typed in the filter event.
        startTimeSelector = new TimeSelector(SourceDataActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_start_time.setText(time);
            }
        }, TimeUtils.missionTimeDeverse(TimeUtils.getTimeBeforeYears(10)), TimeUtils.missionTimeDeverse(System.currentTimeMillis()));
        endTimeSelector = new TimeSelector(SourceDataActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_end_time.setText(time);
            }
        }, TimeUtils.missionTimeDeverse(TimeUtils.getTimeBeforeYears(10)), TimeUtils.missionTimeDeverse(System.currentTimeMillis()));

    }

    /**
     * 弹出PopupWindow
     */
    private void initPopupWindow() {

        // Does nothing before initBottomBar, because sourcedataFragment would still be null. Each
        // call inflates a fresh popup and rebuilds imgsList from it.
        if (isInit) {

            //弹出的PopupWindow的布局文件
            View contentView = LayoutInflater.from(this).inflate(R.layout.dypopup_sourcedata_type, null);
            LinearLayout ll_all = contentView.findViewById(R.id.ll_all);
            LinearLayout ll_pic = contentView.findViewById(R.id.ll_pic);
            LinearLayout ll_doc = contentView.findViewById(R.id.ll_doc);
            LinearLayout ll_audio = contentView.findViewById(R.id.ll_audio);
            LinearLayout ll_video = contentView.findViewById(R.id.ll_video);
            LinearLayout ll_other = contentView.findViewById(R.id.ll_other);

            ImageView iv_title_selected_type4 = contentView.findViewById(R.id.iv_all);
            ImageView iv_title_selected_type3 = contentView.findViewById(R.id.iv_pic);
            ImageView iv_title_selected_type8 = contentView.findViewById(R.id.iv_doc);
            ImageView iv_title_selected_type2 = contentView.findViewById(R.id.iv_audio);
            ImageView iv_title_selected_type1 = contentView.findViewById(R.id.iv_video);
            ImageView iv_title_selected_type5 = contentView.findViewById(R.id.iv_other);

            imgsList.clear();
            // Added in the same order as the resource lists, so index i always refers to the same
            // type even though the local variable suffixes differ.
            imgsList.add(iv_title_selected_type4);
            imgsList.add(iv_title_selected_type3);
            imgsList.add(iv_title_selected_type8);
            imgsList.add(iv_title_selected_type2);
            imgsList.add(iv_title_selected_type1);
            imgsList.add(iv_title_selected_type5);

            // 创建PopupWindow对象
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 需要设置一下此参数，点击外边可消失
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击窗口外边窗口消失
            mPopupWindow.setOutsideTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            mPopupWindow.setFocusable(true);
            // Dims the content under the popup. The dismiss listener and refreshData both hide it
            // again.
            mGrayLayout.setVisibility(View.VISIBLE);
            // 设置显示的位置
            mPopupWindow.showAsDropDown(topbar, 0, 0);
            // 设置PopupWindow的显示动画
            mPopupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, -200));

            // Highlights the entry whose selectedType value equals the fragment's current
            // type_value and resets the other five. This assumes selectedType has at least six
            // entries.
            for (int i = 0; i < 6; i++) {

                if (sourcedataFragment.selectedType.get(i).equals(sourcedataFragment.type_value)) {

                    imgsList.get(i).setBackgroundResource(selectedPicResource.get(i));
                } else {

                    imgsList.get(i).setBackgroundResource(defaultPicResource.get(i));
                }
            }

            // Runs on any dismissal, including an outside tap or back press. It restores the grey
            // layer and plays the exit animation.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    mGrayLayout.setVisibility(View.GONE);
                    mPopupWindow.dismiss();
                    mPopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(SourceDataActivity.this, -200));
                }
            });

            // Each of the six rows only records its index and calls refreshData. Clicks are
            // ignored while the fragment is loading, so a filter change cannot start a second
            // load.
            ll_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!sourcedataFragment.isLoadingData) {

                        selectedPos = 0;
                        refreshData();
                    }
                }
            });

            ll_pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!sourcedataFragment.isLoadingData) {

                        selectedPos = 1;
                        refreshData();
                    }
                }
            });

            ll_doc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!sourcedataFragment.isLoadingData) {

                        selectedPos = 2;
                        refreshData();
                    }
                }
            });

            ll_audio.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!sourcedataFragment.isLoadingData) {

                        selectedPos = 3;
                        refreshData();
                    }
                }
            });

            ll_video.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!sourcedataFragment.isLoadingData) {

                        selectedPos = 4;
                        refreshData();
                    }
                }
            });

            ll_other.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!sourcedataFragment.isLoadingData) {

                        selectedPos = 5;
                        refreshData();
                    }
                }
            });

        }
    }

    /*
    更新筛选条件，刷新数据
     */
    private void refreshData() {

        //点击的筛选条件与原来的筛选条件相同时，返回
        if (sourcedataFragment.type_value.equals(sourcedataFragment.selectedType.get(selectedPos))) {

            // Choosing the filter that is already active only closes the popup and does not reload
            // the list.
            mGrayLayout.setVisibility(View.GONE);
            mPopupWindow.dismiss();
            mPopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(SourceDataActivity.this, -200));
        } else {

            // The "all" entry (index 0) uses operator "5" and every other type uses "0". For
            // example, choosing audio sets selectedPos 3, operator "0" and type_value =
            // selectedType.get(3).
            if (selectedPos == 0) {

                sourcedataFragment.type_operator = "5";
            } else {

                sourcedataFragment.type_operator = "0";
            }

            sourcedataFragment.type_value = sourcedataFragment.selectedType.get(selectedPos);
            // Redraws all six icons so only the chosen one uses its selected drawable.
            for (int i = 0; i < selectedPicResource.size(); i++) {

                if (i == selectedPos) {

                    imgsList.get(i).setBackgroundResource(selectedPicResource.get(selectedPos));
                } else {

                    imgsList.get(i).setBackgroundResource(defaultPicResource.get(i));
                }
            }

            mGrayLayout.setVisibility(View.GONE);
            mPopupWindow.dismiss();
            mPopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(SourceDataActivity.this, -200));
            // The popup is closed before the reload starts. classifyRefresh then fetches the list
            // with the new type_value and type_operator.
            sourcedataFragment.classifyRefresh();
        }
    }

    /**
     * Final step of both start-up chains, called with hasGroup from loadAppCompleted or false on
     * failure. It sets isInit, binds the badge to the transfer tab (nav item 1) and builds the
     * pager. Selecting item 0 at the end runs the navigation handler, which sets up the
     * resource-list title.
     */
    private void initBottomBar(boolean hasGroup) {

        isInit = true;
        //初始化底部未读消息图标
        qBadgeView = new QBadgeView(this);
        qBadgeView.setGravityOffset(20, 2, true)
                .bindTarget(bnve.getBottomNavigationItemView(1))
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {

                    }
                });

        bnve.enableAnimation(false);
        bnve.enableShiftingMode(false);
        bnve.enableItemShiftingMode(false);
        allFragments = new ArrayList<>(); //创建fragment容器
        // A fragment is created and added only while its field is null. On the first call this
        // yields four pages in the order the navigation handler expects.
        if (sourcedataFragment == null) {
            sourcedataFragment = new SourceDataListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", "public");
            sourcedataFragment.setArguments(bundle);
            allFragments.add(sourcedataFragment);
        }

        if (transferListFragment == null) {

            transferListFragment = new TransferListFragment();
            allFragments.add(transferListFragment);
        }

        if (sourceMissionFragment == null) {

            sourceMissionFragment = new SourceMissionFragment();
            allFragments.add(sourceMissionFragment);
        }

        if (sourceCollectFragment == null) {

            sourceCollectFragment = new SourceCollectFragment();
            allFragments.add(sourceCollectFragment);
        }

        // The source list decides whether the title popup offers the group option: two entries
        // hide it, three show it.
        sourcedataFragment.sourceList.clear();
        sourcedataFragment.sourceList.add("public");
        sourcedataFragment.sourceList.add("personal");
        if (hasGroup) {


            sourcedataFragment.sourceList.add("group");
        }

        SourceFragmentAdapter adapter = new SourceFragmentAdapter(getSupportFragmentManager(), this, allFragments);
        viewPager.setAdapter(adapter);
        // With a limit of 3, all four pages stay alive. State such as folder stacks and edit mode
        // therefore survives tab switches.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        bnve.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Keeps the bottom item matching the page being scrolled checkable. Page selection
                // itself is driven only from the navigation listener.
                bnve.getMenu().getItem(position).setCheckable(true);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bnve.setVisibility(View.VISIBLE);
        bnve.setSelectedItemId(bnve.getMenu().getItem(0).getItemId());
    }

    /**
     * Single dispatcher for every view wired in initView, keyed by view id. The resource-list edit
     * mode is entered through iv_select and left through tv_cancel, download or collect. Each exit
     * path restores the same set of toolbar views.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.backButton) {

            // On the resource-list tab, back climbs one folder level when the folder stack holds
            // more than one entry, and only leaves the screen at the root. While a load is running
            // the tap is ignored. Before initialisation it simply goes back.
            if (bnve.getCurrentItem() == 0) {

                if (!isInit) {

                    SourceDataActivity.this.onBackPressed();
                } else {


                    if (!sourcedataFragment.isLoadingData) {

                        if (sourcedataFragment.folderManagerList != null && sourcedataFragment.folderManagerList.size() > 1) {

                            sourcedataFragment.folderManagerList.remove(sourcedataFragment.folderManagerList.size() - 1);
                            sourcedataFragment.onKeyBack();
                        } else {

                            this.onBackPressed();
                        }

                    }
                }
            } else if (bnve.getCurrentItem() == 3) {

                // Same folder-stack rule for the favorites tab. Every other tab leaves
                // immediately.
                if (!isInit) {
                    SourceDataActivity.this.onBackPressed();
                } else {

                    if (!sourceCollectFragment.isLoadingData) {

                        if (sourceCollectFragment.folderManagerList.size() > 1) {

                            sourceCollectFragment.folderManagerList.remove(sourceCollectFragment.folderManagerList.size() - 1);
                            sourceCollectFragment.onKeyBack();
                        } else {

                            this.onBackPressed();
                        }

                    }
                }
            } else {
                SourceDataActivity.this.onBackPressed();
            }
        } else if (v.getId() == R.id.rl_title) {

            this.initSourceListChoosePopup();
        } else if (v.getId() == R.id.tv_type) {

            this.initPopupWindow();

        } else if (v.getId() == R.id.iv_select) {

            // Edit mode starts only when the list has items. It hides navigation, the type filter
            // and the select icon, shows "select all"/"cancel" and the action bar, and blocks the
            // title popup.
            if (sourcedataFragment != null && sourcedataFragment.itemList != null && sourcedataFragment.itemList.size() > 0) {

                sourcedataFragment.isEdit = true;
                tv_all.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                bnve.setVisibility(View.GONE);
                tv_type.setVisibility(View.GONE);
                iv_title_kuozhan.setVisibility(View.GONE);
                iv_select.setVisibility(View.GONE);
                rl_title.setClickable(false);

                sourcedataFragment.setEditMode();
                ll_bottom.setVisibility(View.VISIBLE);
                sourcedataFragment.rl_bottom_totop.setVisibility(View.GONE);
                sourcedataFragment.ll_bottom_num.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tv_all) {

            // Toggles between selecting every item id currently loaded and selecting none. The
            // label flips to match, and isAll remembers the state for the next tap.
            if (!sourcedataFragment.isAll) {

                sourcedataFragment.chooseList.clear();
                for (int i = 0; i < sourcedataFragment.itemList.size(); i++) {

                    sourcedataFragment.chooseList.add(sourcedataFragment.itemList.get(i).getId());
                }

                tv_all.setText("全不选");
                sourcedataFragment.isAll = true;
            } else {

                sourcedataFragment.chooseList.clear();
                tv_all.setText("全选");
                sourcedataFragment.isAll = false;
            }

            // The download and collect buttons look enabled only while at least one id is chosen.
            // Their handlers also return early on an empty choice.
            if (sourcedataFragment.chooseList.size() > 0) {

                tv_download.setTextColor(getResources().getColor(R.color.color_333333));
                iv_download.setImageResource(R.drawable.xiazai_icon_default);
                tv_collect.setTextColor(getResources().getColor(R.color.color_333333));
                iv_collect.setImageResource(R.drawable.shoucang_icon_default);
            } else {

                tv_download.setTextColor(getResources().getColor(R.color.color_C2C2C2));
                iv_download.setImageResource(R.drawable.xiazai_icon_disabled);
                tv_collect.setTextColor(getResources().getColor(R.color.color_C2C2C2));
                iv_collect.setImageResource(R.drawable.shoucang_icon_disabled);
            }

            sourcedataFragment.notifyAdapter();
        } else if (v.getId() == R.id.tv_cancel) {

            // Leaves edit mode without acting. setEditMode is called after isEdit has been set, in
            // both this branch and the iv_select branch.
            sourcedataFragment.isEdit = false;
            sourcedataFragment.chooseList.clear();
            tv_download.setTextColor(getResources().getColor(R.color.color_C2C2C2));
            iv_download.setImageResource(R.drawable.xiazai_icon_disabled);

            tv_all.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.VISIBLE);
            iv_title_kuozhan.setVisibility(View.VISIBLE);
            iv_select.setVisibility(View.VISIBLE);
            bnve.setVisibility(View.VISIBLE);
            rl_title.setClickable(true);

            sourcedataFragment.setEditMode();
            sourcedataFragment.isAll = false;
            tv_all.setText("全选");
            ll_bottom.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_dydownload) {

            //下载

            if (sourcedataFragment.chooseList == null || sourcedataFragment.chooseList.size() == 0) {

                return;
            }

            // Matches chosen ids against loaded items and skips items of type 7. For example,
            // choosing a and b where b has type 7 downloads only a. If every chosen item is type
            // 7, the method returns and the screen stays in edit mode.
            List<SourceSearchResp.ItemListBean> downloadItemList = new ArrayList<>();
            for (int i = 0; i < sourcedataFragment.chooseList.size(); i++) {

                for (int k = 0; k < sourcedataFragment.itemList.size(); k++) {

                    if (sourcedataFragment.chooseList.get(i).equals(sourcedataFragment.itemList.get(k).getId())) {

                        if (sourcedataFragment.itemList.get(k).getType() == 7) {

                            continue;
                        }
                        downloadItemList.add(sourcedataFragment.itemList.get(k));

                    }
                }
            }

            if (downloadItemList.size() == 0) {

                return;
            }
            // Edit mode is closed right after the download request is handed to the fragment. It
            // does not wait for the transfer.
            sourcedataFragment.downloadItem(downloadItemList);
            sourcedataFragment.isEdit = false;
            sourcedataFragment.chooseList.clear();

            tv_all.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.VISIBLE);
            iv_title_kuozhan.setVisibility(View.VISIBLE);
            iv_select.setVisibility(View.VISIBLE);
            bnve.setVisibility(View.VISIBLE);
            rl_title.setClickable(true);

            sourcedataFragment.setEditMode();
            sourcedataFragment.isAll = false;
            tv_all.setText("全选");
            ll_bottom.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_dycollect) {

            //收藏

            if (sourcedataFragment.chooseList.size() <= 0) {


                return;
            }


            // The request is kept in the field req because the folder lookup and creation
            // callbacks finish asynchronously and read it when they complete. Type 7 items are
            // skipped just as in download.
            req = new DoCollectReq();
            req.setType(1);
            req.setUserId(getSourceUserId());
            List<DoCollectReq.ResourceLinkListBean> resourceLinkListBeanList = new ArrayList<>();
            for (int i = 0; i < sourcedataFragment.chooseList.size(); i++) {

                for (int k = 0; k < sourcedataFragment.itemList.size(); k++) {

                    if (sourcedataFragment.chooseList.get(i).equals(sourcedataFragment.itemList.get(k).getId())) {

                        if (sourcedataFragment.itemList.get(k).getType() == 7) {

                            continue;
                        }
                        DoCollectReq.ResourceLinkListBean resourceLinkListBean = new DoCollectReq.ResourceLinkListBean();
                        resourceLinkListBean.setResourceId(sourcedataFragment.itemList.get(k).getId());
                        resourceLinkListBeanList.add(resourceLinkListBean);
                    }
                }
            }


            req.setResourceLinkList(resourceLinkListBeanList);


            if (resourceLinkListBeanList.size() <= 0) {

                return;
            }

            // The favorites folder id is cached in preferences under "favoriteId". Without it, the
            // code looks for the folder under the parent id "<userId>_MY_FAVORITE". It uses the
            // first match found, or creates the folder, and only then sends the collect request.
            if (PreferenceUtils.getPrefString(SourceDataActivity.this, "favoriteId", "").isEmpty()) {

                CheckFavoriteFolderPresenter checkFavoriteFolderPresenter = new CheckFavoriteFolderPresenter(new CheckFavoriteFolderListener() {
                    @Override
                    public void checkFavoriteFolderCompleted(CheckFavoriteFolderResp checkFavoriteFolderResp) {

                        if (checkFavoriteFolderResp != null && checkFavoriteFolderResp.getUserFolderList() != null && checkFavoriteFolderResp.getUserFolderList().size() > 0) {

                            PreferenceUtils.setPrefString(SourceDataActivity.this, "favoriteId", checkFavoriteFolderResp.getUserFolderList().get(0).getId());
                            req.setFolderId(PreferenceUtils.getPrefString(SourceDataActivity.this, "favoriteId", ""));
                            req.setTenantId(SPUtils.getString(SourceDataActivity.this, "tenantid", ""));
                            doCollectPresenter.doCollect(req, getSearchBaseUrl());
                        } else {

                            AddFavoriteFolderPresenter addFavoriteFolderPresenter = new AddFavoriteFolderPresenter(new AddFavoriteFolderListener() {
                                @Override
                                public void addFavoriteFolderCompleted(AddFavoriteFolderResp addFavoriteFolderResp) {

                                    if (addFavoriteFolderResp != null && addFavoriteFolderResp.getResults() != null && addFavoriteFolderResp.getResults().size() > 0) {

                                        PreferenceUtils.setPrefString(SourceDataActivity.this, "favoriteId", addFavoriteFolderResp.getResults().get(0).getId());
                                        req.setFolderId(PreferenceUtils.getPrefString(SourceDataActivity.this, "favoriteId", ""));
                                        req.setTenantId(SPUtils.getString(SourceDataActivity.this, "tenantid", ""));
                                        doCollectPresenter.doCollect(req, getSearchBaseUrl());
                                    }
                                }

                                @Override
                                public void addFavoriteFolderFailed() {

                                    Toast.makeText(SourceDataActivity.this, "创建收藏文件夹失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                            AddFavoriteFolderReq addFavoriteFolderReq = new AddFavoriteFolderReq();
                            AddFavoriteFolderReq.UserFolderListBean userFolderListBean = new AddFavoriteFolderReq.UserFolderListBean();
                            // Type 4 and the "_MY_FAVORITE" parent id match the arguments of the
                            // lookup below, so a folder created here is found by later lookups.
                            userFolderListBean.setType(4);

                            userFolderListBean.setName("蜂鸟收藏");
                            userFolderListBean.setParentId(getSourceUserId() + "_MY_FAVORITE");
                            userFolderListBean.setShareFlag(0);
                            List<AddFavoriteFolderReq.UserFolderListBean> userFolderListBeanList = new ArrayList<>();
                            userFolderListBeanList.add(userFolderListBean);

                            addFavoriteFolderReq.setUserFolderList(userFolderListBeanList);
                            addFavoriteFolderReq.setUserId(getSourceUserId());
                            addFavoriteFolderReq.setTenantId(SPUtils.getString(SourceDataActivity.this, "tenantid", ""));
                            addFavoriteFolderPresenter.addFavoriteFolder(addFavoriteFolderReq, getSearchBaseUrl());

                        }
                    }

                    @Override
                    public void checkFavoriteFolderFailed() {

                        Toast.makeText(SourceDataActivity.this, "获取收藏文件夹失败", Toast.LENGTH_SHORT).show();
                    }
                });
                checkFavoriteFolderPresenter.checkFavoriteFolder(getSearchBaseUrl(), getSourceUserId(), "4", getSourceUserId() + "_MY_FAVORITE", "蜂鸟收藏", SPUtils.getString(this, "tenantid", ""));
            } else {

                req.setFolderId(PreferenceUtils.getPrefString(SourceDataActivity.this, "favoriteId", ""));
                req.setTenantId(SPUtils.getString(SourceDataActivity.this, "tenantid", ""));
                doCollectPresenter.doCollect(req, getSearchBaseUrl());
            }
            // Edit mode is closed at once, even when the folder lookup is still pending. The
            // result is reported later by toast in doCollectCompleted or doCollectFailed.
            sourcedataFragment.isEdit = false;
            sourcedataFragment.chooseList.clear();

            tv_all.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.VISIBLE);
            iv_title_kuozhan.setVisibility(View.VISIBLE);
            iv_select.setVisibility(View.VISIBLE);
            bnve.setVisibility(View.VISIBLE);
            rl_title.setClickable(true);

            sourcedataFragment.setEditMode();
            sourcedataFragment.isAll = false;
            tv_all.setText("全选");
            ll_bottom.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_shenqing) {

            iv_mission_select.setVisibility(View.GONE);
            tv_shenqing.setTextColor(getResources().getColor(R.color.g_child_page_bg_color));
            tv_shenqing.setBackgroundResource(R.drawable.bg_source_title_child_l_selected);
            tv_shenhe.setTextColor(getResources().getColor(R.color.color_title_right));
            tv_shenhe.setBackgroundResource(R.drawable.bg_source_title_child_r_normal);
            if (sourceMissionFragment != null) {

                sourceMissionFragment.switchFragment(true);
            }
        } else if (v.getId() == R.id.tv_shenhe) {

            tv_shenqing.setTextColor(getResources().getColor(R.color.color_title_right));
            tv_shenqing.setBackgroundResource(R.drawable.bg_source_title_child_l_normal);
            tv_shenhe.setTextColor(getResources().getColor(R.color.g_child_page_bg_color));
            tv_shenhe.setBackgroundResource(R.drawable.bg_source_title_child_r_selected);
            if (sourceMissionFragment != null) {

                sourceMissionFragment.switchFragment(false);
            }

        } else if (v.getId() == R.id.bt_left) {

            // Clears the drawer's keyword and date range without posting anything. The lists keep
            // their previous filter until the confirm button is pressed.
            et_search.setText("");
            tv_start_time.setText("");
            tv_end_time.setText("");
        } else if (v.getId() == R.id.bt_right) {

            // Posts the keyword, start and end text and the stored item index as a task or audit
            // filter event, depending on which page opened the drawer.
            if (from.equals("task")) {

                EventBus.getDefault().post(new UpdateTaskMission(et_search.getText().toString(), tv_start_time.getText().toString(), tv_end_time.getText().toString(), currentMissionItem));
                drawer_layout.closeDrawers();
            } else if (from.equals("audit")) {

                EventBus.getDefault().post(new UpdateAuditMission(et_search.getText().toString(), tv_start_time.getText().toString(), tv_end_time.getText().toString(), currentMissionItem));
                drawer_layout.closeDrawers();
            }
        } else if (v.getId() == R.id.tv_start_time) {

            if (startTimeSelector != null) {

                startTimeSelector.show();
            }
        } else if (v.getId() == R.id.tv_end_time) {

            if (endTimeSelector != null) {

                endTimeSelector.show();
            }
        } else if (v.getId() == R.id.tv_clear) {

            // Clears whichever inner page of the transfer list is currently shown, either
            // downloads or uploads.
            if (transferListFragment != null && transferListFragment.viewPager != null && transferListFragment.adapter != null) {

                Fragment fragment = transferListFragment.adapter.getItem(transferListFragment.viewPager.getCurrentItem());
                if (fragment instanceof DownloadListFragment) {

                    ((DownloadListFragment) fragment).clear();
                } else if (fragment instanceof UploadListFragment) {

                    ((UploadListFragment) fragment).clear();
                }
            }
        }
    }

    /**
     * Offers public, personal and, when the source list has three entries, group sources. It does
     * nothing before initialisation. The title arrow shows the collapse icon while open and the
     * expand icon after dismissal.
     */
    private void initSourceListChoosePopup() {

        if (isInit) {

            //弹出的PopupWindow的布局文件
            final View contentView = LayoutInflater.from(this).inflate(R.layout.dypopup_sourcedata_title, null);
            LinearLayout ll_source_choose = contentView.findViewById(R.id.ll_source_choose);
            TextView tv_public = contentView.findViewById(R.id.tv_public);
            TextView tv_personal = contentView.findViewById(R.id.tv_personal);
            TextView tv_group = contentView.findViewById(R.id.tv_group);
            View view_line2 = contentView.findViewById(R.id.view_line2);

            // 创建PopupWindow对象
            mTitlePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (sourcedataFragment != null) {

                if (sourcedataFragment.sourceList.size() == 3) {

                    ll_source_choose.setBackgroundResource(R.drawable.fenzu_bg1);
                    tv_group.setVisibility(View.VISIBLE);
                    view_line2.setVisibility(View.VISIBLE);
                } else {

                    ll_source_choose.setBackgroundResource(R.drawable.fenzu_bg2);
                    tv_group.setVisibility(View.GONE);
                    view_line2.setVisibility(View.GONE);
                }
            }
            // 设置点击窗口外边窗口消失
            mTitlePopupWindow.setOutsideTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            mTitlePopupWindow.setFocusable(true);
            iv_title_kuozhan.setImageResource(R.drawable.shouqi);
            // 设置显示的位置
            mTitlePopupWindow.showAsDropDown(rl_title, 0, 0);
            // 设置PopupWindow的显示动画
            mTitlePopupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, -200));

            mTitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    iv_title_kuozhan.setImageResource(R.drawable.zhankai);
                    mTitlePopupWindow.dismiss();
                    mTitlePopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(SourceDataActivity.this, -200));
                }
            });

            // A source is reloaded only if it differs from the fragment's currentItem: 0 for
            // public, 1 for personal (passed as "person"), 2 for group. Every tap closes the
            // popup.
            tv_public.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (sourcedataFragment.currentItem != 0) {

                        sourcedataFragment.refreshFragment("public");
                    }
                    mTitlePopupWindow.dismiss();
                }
            });

            tv_personal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (sourcedataFragment.currentItem != 1) {

                        sourcedataFragment.refreshFragment("person");
                    }
                    mTitlePopupWindow.dismiss();
                }
            });

            tv_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (sourcedataFragment.currentItem != 2) {

                        sourcedataFragment.refreshFragment("group");
                    }
                    mTitlePopupWindow.dismiss();
                }
            });

        }
    }

    /**
     * 底部导航 Item 切换事件
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                // Each tab selects its pager page and reshapes the toolbar. Only the resource-list
                // tab keeps the filter area and title popup. The transfer tab shows the clear
                // button, and the mission tab swaps the title for the apply/audit toggle.
                // Returning true makes the item show as selected.
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                    if (item.getItemId() == R.id.navigation_sourcedata) {
                        //资源库
                        iv_mission_select.setVisibility(View.GONE);
                        viewPager.setCurrentItem(0);
                        rl_right.setVisibility(View.VISIBLE);
                        iv_title_kuozhan.setVisibility(View.VISIBLE);
                        rl_title.setClickable(true);
                        // Shows the name of the current folder, the last entry of the fragment's
                        // title stack. An empty stack leaves the title unchanged.
                        if (sourcedataFragment.titleList != null && sourcedataFragment.titleList.size() > 0) {

                            SourceDataActivity.this.title.setText(sourcedataFragment.titleList.get(sourcedataFragment.titleList.size() - 1));
                        }
                        ll_missioon_title.setVisibility(View.GONE);
                        tv_clear.setVisibility(View.GONE);
                    } else if (item.getItemId() == R.id.navigation_transfer) {
                        //传输列表
                        iv_mission_select.setVisibility(View.GONE);
                        viewPager.setCurrentItem(1);
                        rl_right.setVisibility(View.GONE);
                        iv_title_kuozhan.setVisibility(View.GONE);
                        rl_title.setClickable(false);
                        SourceDataActivity.this.title.setText("传输列表");
                        ll_missioon_title.setVisibility(View.GONE);
                        tv_clear.setVisibility(View.VISIBLE);
                    } else if (item.getItemId() == R.id.navigation_mission) {
                        //我的任务

                        viewPager.setCurrentItem(2);
                        rl_right.setVisibility(View.GONE);
                        iv_title_kuozhan.setVisibility(View.GONE);
                        rl_title.setClickable(false);
                        SourceDataActivity.this.title.setText("");
                        ll_missioon_title.setVisibility(View.VISIBLE);
                        tv_clear.setVisibility(View.GONE);
                    } else if (item.getItemId() == R.id.navigation_my_collect) {
                        //我的收藏

                        iv_mission_select.setVisibility(View.GONE);
                        viewPager.setCurrentItem(3);
                        rl_right.setVisibility(View.GONE);
                        iv_title_kuozhan.setVisibility(View.GONE);
                        rl_title.setClickable(false);
                        if (sourceCollectFragment.titleList != null && sourceCollectFragment.titleList.size() > 0) {

                            SourceDataActivity.this.title.setText(sourceCollectFragment.titleList.get(sourceCollectFragment.titleList.size() - 1));
                        }
                        ll_missioon_title.setVisibility(View.GONE);
                        tv_clear.setVisibility(View.GONE);
                    }
                    return true;
                }
            };

    /**
     * Second step of the token path. It stores the returned token and user id, then requests the
     * same three applications as the native path, using the login token. A null response ends the
     * chain, so the bottom bar is not initialised.
     */
    @Override
    public void sourceDataLoginCompleted(SourceDataLoginResp sourceDataLoginResp) {

        if (sourceDataLoginResp != null) {

            setSourceToken(sourceDataLoginResp.getToken());
            setSourceUserId(sourceDataLoginResp.getUserId());
            LoadAppReq loadAppReq = new LoadAppReq();
            loadAppReq.setToken(sourceDataLoginResp.getToken());
            LoadAppReq.ApplicationParasBean applicationParasBean = new LoadAppReq.ApplicationParasBean();
            applicationParasBean.setId("GROUP,DOWNLOADMANAGE,DISTRIBUTE");
            applicationParasBean.setStatus(1);
            loadAppReq.setApplicationParas(applicationParasBean);
            loadAppPresenter.addFolder(loadAppReq, getSearchBaseUrl());
        }
    }

    /**
     * Stored with a trailing slash by loadAppCompleted, so callers can append paths directly.
     */
    public String getDownloadManagerUrl() {

        return downloadManagerUrl;
    }

    public void setDownloadManagerUrl(String downloadManagerUrl) {

        this.downloadManagerUrl = downloadManagerUrl;
    }

    public String getDistributeUrl() {

        return distributeUrl;
    }

    public void setDistributeUrl(String distributeUrl) {

        this.distributeUrl = distributeUrl;
    }

    /**
     * Returned as set in onCreate: either the intent extra or the default server.
     */
    public String getSearchBaseUrl() {

        return searchBaseUrl;
    }

    public void setSearchBaseUrl(String searchBaseUrl) {

        this.searchBaseUrl = searchBaseUrl;
    }

    /**
     * Used as the user id in collect, favorites-folder and resource registration requests. On the
     * native path it equals the passed user id.
     */
    public String getSourceUserId() {

        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {

        this.sourceUserId = sourceUserId;
    }

    public String getSourceToken() {

        return sourceToken;
    }


    public void setSourceToken(String sourceToken) {

        this.sourceToken = sourceToken;
    }

    /**
     * Only reports the failure. The bottom bar stays uninitialised, so the screen has no tabs.
     */
    @Override
    public void sourceDataLoginFailed() {

        Toast.makeText(SourceDataActivity.this, "获取资源库数据失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hardware back follows the same folder-stack rule as the toolbar back button, but calls
     * finish() at the root. On tabs 0 and 3 after initialisation the back key is always consumed,
     * even while a load is running. Other keys and tabs go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (bnve.getCurrentItem() == 0) {

            if (!isInit) {

                return super.onKeyDown(keyCode, event);
            } else {

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (!sourcedataFragment.isLoadingData) {

                        if (sourcedataFragment.folderManagerList.size() > 1) {

                            sourcedataFragment.folderManagerList.remove(sourcedataFragment.folderManagerList.size() - 1);
                            sourcedataFragment.onKeyBack();
                        } else {

                            finish();
                        }

                    }
                    return true;
                } else {

                    return super.onKeyDown(keyCode, event);
                }
            }
        } else if (bnve.getCurrentItem() == 3) {

            if (!isInit) {
                return super.onKeyDown(keyCode, event);
            } else {

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (!sourceCollectFragment.isLoadingData) {

                        if (sourceCollectFragment.folderManagerList.size() > 1) {

                            sourceCollectFragment.folderManagerList.remove(sourceCollectFragment.folderManagerList.size() - 1);
                            sourceCollectFragment.onKeyBack();
                        } else {

                            finish();
                        }

                    }
                    return true;
                } else {

                    return super.onKeyDown(keyCode, event);
                }
            }
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void queryUserInfoByTokenCompleted(QueryUserInfoResp queryUserInfoResp) {

        // The dialog was shown before the user-info request, so it is dismissed whatever the
        // result.
        if (dialog != null) {

            if (dialog.isShowing()) {

                dialog.dismiss();
            }
        }

        // Uses the first data entry whose ispublic is 0 and logs in with its first user's work
        // number and password. If that entry has no users, the request is sent with only an empty
        // "from". If no entry has ispublic 0, nothing further happens.
        if (queryUserInfoResp != null && queryUserInfoResp.isStatus()) {

            if (queryUserInfoResp.getData() != null && queryUserInfoResp.getData().size() > 0) {

                for (int i = 0; i < queryUserInfoResp.getData().size(); i++) {

                    if (queryUserInfoResp.getData().get(i).getIspublic() == 0) {

                        SourceDataLoginReq sourceDataLoginReq = new SourceDataLoginReq();
                        sourceDataLoginReq.setFrom("");
                        if (queryUserInfoResp.getData().get(i).getUserInfo() != null && queryUserInfoResp.getData().get(i).getUserInfo().getUserList() != null && queryUserInfoResp.getData().get(i).getUserInfo().getUserList().size() > 0) {

                            sourceDataLoginReq.setLoginUser(queryUserInfoResp.getData().get(i).getUserInfo().getUserList().get(0).getWorkNo());
                            sourceDataLoginReq.setPwd(queryUserInfoResp.getData().get(i).getUserInfo().getUserList().get(0).getPassword());
                        }
                        sourceDataLoginPresenter.sourceDataLogin(sourceDataLoginReq, getSearchBaseUrl());
                        break;
                    }
                }
            } else {

                Toast.makeText(SourceDataActivity.this, "获取列表信息失败", Toast.LENGTH_LONG).show();
                bnve.setVisibility(View.GONE);
            }
        } else {

            // Every failure case on this path hides the bottom navigation, because the tabs would
            // have no fragments behind them.
            Toast.makeText(SourceDataActivity.this, "获取列表信息失败", Toast.LENGTH_LONG).show();
            bnve.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryUserInfoByTokenFailed() {


        if (dialog != null) {

            if (dialog.isShowing()) {

                dialog.dismiss();
            }
        }

        Toast.makeText(SourceDataActivity.this, "获取列表信息失败", Toast.LENGTH_LONG).show();
        bnve.setVisibility(View.GONE);
    }

    @Override
    public void loadAppCompleted(LoadAppResp loadAppResp) {

        // Scans the returned applications by id. GROUP turns on the group source, and the two URLs
        // are stored with a trailing slash added when missing, so "a/b" becomes "a/b/". Success,
        // an empty list and failure all end in initBottomBar.
        if (loadAppResp != null && loadAppResp.getApplicationList() != null && loadAppResp.getApplicationList().size() > 0) {

            for (int i = 0; i < loadAppResp.getApplicationList().size(); i++) {

                if (loadAppResp.getApplicationList().get(i).getId().equals("GROUP")) {
                    hasGroup = true;
                } else if (loadAppResp.getApplicationList().get(i).getId().equals("DOWNLOADMANAGE")) {

                    if (loadAppResp.getApplicationList().get(i).getUrl() != null && !loadAppResp.getApplicationList().get(i).getUrl().isEmpty()) {

                        if (loadAppResp.getApplicationList().get(i).getUrl().endsWith("/")) {

                            setDownloadManagerUrl(loadAppResp.getApplicationList().get(i).getUrl());
                        } else {

                            setDownloadManagerUrl(loadAppResp.getApplicationList().get(i).getUrl() + "/");
                        }
                    }

                } else if (loadAppResp.getApplicationList().get(i).getId().equals("DISTRIBUTE")) {

                    // A null DISTRIBUTE URL leaves distributeUrl unset. Any other value gets the
                    // same trailing-slash handling as the download manager URL.
                    if (loadAppResp.getApplicationList().get(i).getUrl() != null) {

                        if (loadAppResp.getApplicationList().get(i).getUrl().endsWith("/") && !loadAppResp.getApplicationList().get(i).getUrl().isEmpty()) {

                            setDistributeUrl(loadAppResp.getApplicationList().get(i).getUrl());
                        } else {

                            setDistributeUrl(loadAppResp.getApplicationList().get(i).getUrl() + "/");
                        }
                    }

                }
            }

            initBottomBar(hasGroup);
        } else {

            initBottomBar(false);
        }
    }

    /**
     * Even on failure the tabs are built, just without the group source.
     */
    @Override
    public void loadAppFailed() {

        initBottomBar(false);
    }

    /**
     * Ignores the count it is given and recounts downloads with status 0 or 2 from TransferListSP.
     * The event handler below counts download statuses 4 and 0 plus upload statuses 0 and 3. This
     * method uses qBadgeView without a null check, so it relies on initBottomBar having run.
     */
    @Override
    public void onDownloadingCount(int count) {

        synchronized (this) {

            int allCount = 0;
            List<DownloadItem> downloadItemList = TransferListSP.getInstance().getDownloadList(this);
            for (int i = 0; i < downloadItemList.size(); i++) {
                if (downloadItemList.get(i).getStatus() == 0 || downloadItemList.get(i).getStatus() == 2) {
                    allCount++;
                }
            }

            qBadgeView.setBadgeNumber(allCount);
        }
    }

    /**
     * Shared collect request, written by the collect click and read by the favorites-folder
     * callbacks.
     */
    DoCollectReq req;

    /**
     * Success is judged from the first result only. On success, UpdateCollectListEvent lets the
     * favorites list reload.
     */
    @Override
    public void doCollectCompleted(DoCollectResp doCollectResp) {

        if (doCollectResp != null && doCollectResp.getResults() != null && doCollectResp.getResults().size() > 0 && doCollectResp.getResults().get(0).isSuccess()) {

            Toast.makeText(SourceDataActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new UpdateCollectListEvent());
        } else {

            Toast.makeText(SourceDataActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doCollectFailed() {

        Toast.makeText(SourceDataActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * Records which mission page asked for filtering and its current item, then opens the end-side
     * drawer. It is the only way to open it, because the drawer is locked closed.
     */
    public void openDrawer(String from, int currentItem) {

        this.currentMissionItem = currentItem;
        this.from = from;
        drawer_layout.openDrawer(Gravity.END);
    }

    /**
     * Request code 1 is the storage permission for picking media. The picker is started from
     * sourcedataFragment, so result 1001 is delivered to that fragment, and at most 9 items can be
     * chosen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                boolean isPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isPermission) {
                    PictureSelector.create(sourcedataFragment)
                            .openGallery(PictureMimeType.ofAll())
                            .maxSelectNum(9)
                            .forResult(1001);
                } else {
                    Toast.makeText(this, "请打开存储权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public boolean isCould() {
        return isCould;
    }

    public void setCould(boolean could) {
        isCould = could;
    }

    /**
     * Resumes an upload by asking the server how many bytes it already holds for this file. The
     * chunk size is 1 MB, or 10 MB for files over 10 MB, the same rule as startThread. For
     * example, a 25 MB file with 20 MB stored resumes at chunk 2. A non-success reply or a failed
     * call restarts from chunk 0.
     */
    public void reUpload(UploadItem uploadItem) {


        int currentSize = 1024 * 1024;
        long fileLength = FileUtils.getFileLength(uploadItem.getFullName());
        if (fileLength > 10 * 1024 * 1024) {

            currentSize = 10 * 1024 * 1024;
        }


        CheckExistsApi checkExistsApi = new CheckExistsApi(new CheckExistsListener() {
            @Override
            public void checkExistsCompleted(BaseUploadResp baseUploadResp) {

                // A success reply carries the stored byte count in its message text. The item is
                // marked uploading (status 0) and the upload list is refreshed before chunks are
                // sent.
                if (baseUploadResp != null && baseUploadResp.getCode() == 0 && baseUploadResp.getMsg() != null && !baseUploadResp.getMsg().isEmpty()) {

                    Log.i("vicent", baseUploadResp.getMsg());
                    long uploadLength = Long.parseLong(baseUploadResp.getMsg());
                    uploadItem.setStatus(0);
                    TransferListSP.getInstance().updateUploadListStatus(SourceDataActivity.this, uploadItem);
                    EventBus.getDefault().post(new UpdateUploadListEvent());
                    startThread(uploadLength, uploadItem);
                } else {

                    startThread(0, uploadItem);
                }
            }

            @Override
            public void checkExistsFailed() {

                startThread(0, uploadItem);
            }
        });
        checkExistsApi.checkExists(uploadItem.getFilePath(), uploadItem.getFileId(), uploadItem.getName(), currentSize, getSearchBaseUrl() + "plupload/");

    }

    /**
     * Sends the file in chunks on a new thread. Each chunk is written to a temporary file under
     * the file id's folder, posted as multipart form data and deleted after the call. When every
     * chunk succeeds, the resource is registered with the server. Upload status set here is 0
     * while sending, 1 after registration succeeds and 2 on any failure.
     */
    private void startThread(final long haveUpload, UploadItem uploadItem) {

        final String initUrl = getSearchBaseUrl() + "plupload/";
        new Thread() {
            @Override
            public void run() {
                FileInputStream fis = null;
                // Temporary chunk files go into this per-file folder, which the finally block
                // deletes. File.delete only removes a directory once it is empty.
                File chunkDir = new File(Environment.getExternalStorageDirectory().getPath() + "/dayangdownload/" + uploadItem.getFileId());
                try {
                    File file = new File(uploadItem.getFullName());
                    long fileLen = FileUtils.getFileLength(uploadItem.getFullName());

                    fis = new FileInputStream(file);
                    int len = 1024 * 1024;
                    // Must match the chunk size chosen in reUpload, or haveUpload would be divided
                    // by a different size than the server used.
                    if (fileLen > 10 * 1024 * 1024) {

                        len = 10 * 1024 * 1024;
                    }

                    // 分片上传，跳过服务端已收到的分片
                    int haveUploadTimes = (int) (haveUpload / len);
                    // Rounds up, so a partial final chunk counts. A 25 MB file with 10 MB chunks
                    // gives 3 chunks of 10, 10 and 5 MB. The number of chunks already sent is
                    // rounded down from haveUpload, so a partly stored chunk is sent again.
                    int upTimes = (int) (fileLen % len == 0 ? fileLen / len : fileLen / len + 1);
                    byte[] buf;
                    File mFile;

                    if (haveUploadTimes > 0) {

                        // Skips past the chunks already on the server, so the first read starts at
                        // chunk haveUploadTimes.
                        fis.skip((long) haveUploadTimes * len);
                        Log.i("vicent", "总共 " + upTimes + " 片，已上传 " + haveUploadTimes + "片，当前跳过到第 0片");
                    } else {

                        haveUploadTimes = 0;
                    }

                    int i;
                    for (i = haveUploadTimes; i < upTimes; i++) {

                        if (i < upTimes - 1) {

                            buf = new byte[len];
                            fis.read(buf);
                        } else {

                            // For the final chunk, len becomes the remaining byte count. In the 25
                            // MB example it becomes 5 MB, and that value is also sent as
                            // chunkSize.
                            len = (int) (fileLen - (long) i * len);
                            buf = new byte[len];
                            fis.read(buf);
                        }
                        // The chunk file name is the chunk index followed by the original name, so
                        // chunks of one file never collide inside the folder.
                        mFile = FileUtils.byte2File(buf, chunkDir.getPath() + "/", i + file.getName());
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM)
                                .addFormDataPart("filePath", uploadItem.getFilePath())
                                .addFormDataPart("fileId", uploadItem.getFileId())
                                .addFormDataPart("fileName", file.getName())
                                .addFormDataPart("fileSize", fileLen + "")
                                .addFormDataPart("chunkSize", len + "")
                                .addFormDataPart("chunk", i + "")
                                .addFormDataPart("chunks", upTimes + "")
                                .addFormDataPart("nameType", UploadTokenUtil.getInstance().getNameType() + "");

                        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), mFile);
                        builder.addFormDataPart("file", mFile.getName(), fileBody);
                        RequestBody requestBody = builder.build();
                        long time = System.currentTimeMillis();
                        // Each chunk carries the upload token, a fixed app key, the current
                        // timestamp and an MD5 signature of a fixed prefix joined with that
                        // timestamp. The timestamp is taken per request, so every chunk is signed
                        // separately.
                        Request request = new Request.Builder()
                                .url(initUrl + "plupload/upload")
                                .post(requestBody)
                                .header("X-Access-Token", UploadTokenUtil.getInstance().getUploadToken())
                                .header("appkey", "1")
                                .header("timestamp", time + "")
                                .header("signature", BizUtils.md5("1111111" + time)).build();

                        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                                new HttpLoggingInterceptor.Logger() {
                                    @Override
                                    public void log(String message) {
                                        message = "request = " + message;
                                        Log.i("vicent", message);
                                    }
                                }
                        );

                        // Derived from the shared client, so it reuses that client's connection
                        // pool. It adds request logging and 25-second connect, read and write
                        // timeouts for large chunks.
                        OkHttpClient mOkHttpClient = NetClient.getInstance().getOkHttpClient()
                                .newBuilder()
                                .addInterceptor(loggingInterceptor)
                                .connectTimeout(25, TimeUnit.SECONDS)
                                .readTimeout(25, TimeUnit.SECONDS)
                                .writeTimeout(25, TimeUnit.SECONDS)
                                .build();
                        Response response;
                        try {
                            response = mOkHttpClient.newCall(request).execute();
                        } finally {
                            // The temporary chunk file is deleted whether or not the request
                            // succeeds, so failed attempts leave no chunk files behind.
                            mFile.delete();
                        }
                        response.close();

                        if (response.isSuccessful()) {

                            Log.i("vicent", "总共 " + upTimes + " 片。当前上传到第 " + i + "片");

                            // Progress counts the chunks sent before this one. With 3 chunks it
                            // reports 0, 33 and 66. The move to completed comes only from the
                            // registration step below.
                            int progress = i * 100 / upTimes;

                            uploadItem.setProgress(progress);
                            uploadItem.setStatus(0);
                            TransferListSP.getInstance().updateUploadListStatus(SourceDataActivity.this, uploadItem);
                            EventBus.getDefault().post(new UpdateUploadListEvent());
                        } else {

                            // A rejected chunk marks the upload failed and stops the loop. i then
                            // stays below upTimes, so the resource is not registered.
                            uploadItem.setStatus(2);
                            TransferListSP.getInstance().updateUploadListStatus(SourceDataActivity.this, uploadItem);
                            EventBus.getDefault().post(new UpdateUploadListEvent());
                            break;
                        }
                    }

                    // Reached with i equal to upTimes only when every chunk was accepted. The
                    // upload's uuid, file id and folder are then sent to create the resource
                    // record.
                    if (i == upTimes) {

                        GetResourceIdReq getResourceIdReq = new GetResourceIdReq();
                        getResourceIdReq.setUserId(getSourceUserId());
                        getResourceIdReq.setSource("蜂鸟");
                        getResourceIdReq.setTenantId(SPUtils.getString(SourceDataActivity.this, "tenantid", ""));
                        getResourceIdReq.setName(file.getName());
                        getResourceIdReq.setTickFileId(uploadItem.getUuId());
                        getResourceIdReq.setFileName(uploadItem.getFileId());
                        getResourceIdReq.setFolderId(uploadItem.getFolderId());
                        if (fileLen == 0) {

                            Toast.makeText(SourceDataActivity.this, "文件数据错误", Toast.LENGTH_SHORT).show();
                        } else {
                            getResourceIdReq.setFileSize(fileLen + "");
                        }

                        GetResourceIdApi getResourceIdApi = new GetResourceIdApi(new GetResourceIdListener() {
                            @Override
                            public void getResourceIdCompleted(String strJson, String resourceFixedArrayBuf, GetResourceIdResp getResourceIdResp) {

                                // The resource registration outcome gives the final state: status
                                // 1 and a success toast, or status 2. Each outcome posts
                                // UpdateUploadListEvent so the transfer list and badge refresh.
                                if (getResourceIdResp != null && getResourceIdResp.isSuccess()) {

                                    Toast.makeText(SourceDataActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                    uploadItem.setStatus(1);
                                    TransferListSP.getInstance().updateUploadListStatus(SourceDataActivity.this, uploadItem);
                                    EventBus.getDefault().post(new UpdateUploadListEvent());
                                } else {

                                    uploadItem.setStatus(2);
                                    TransferListSP.getInstance().updateUploadListStatus(SourceDataActivity.this, uploadItem);
                                    EventBus.getDefault().post(new UpdateUploadListEvent());
                                }
                            }

                            @Override
                            public void getResourceIdFailed() {

                                uploadItem.setStatus(2);
                                TransferListSP.getInstance().updateUploadListStatus(SourceDataActivity.this, uploadItem);
                                EventBus.getDefault().post(new UpdateUploadListEvent());
                            }

                        });
                        getResourceIdApi.getResourceId("", "", getResourceIdReq, getSearchBaseUrl());
                    }
                } catch (Exception e) {
                    // Any I/O or network exception marks the upload failed, and the transfer list
                    // is told to refresh.
                    Log.i("vicent", "e = " + e.toString());
                    uploadItem.setStatus(2);
                    TransferListSP.getInstance().updateUploadListStatus(SourceDataActivity.this, uploadItem);
                    EventBus.getDefault().post(new UpdateUploadListEvent());
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Exception ignored) {
                        }
                    }
                    chunkDir.delete();
                }
            }
        }.start();
    }

    /**
     * Runs on the main thread for every UploadDownloadTaskChange, and once directly from onCreate.
     * It counts downloads with status 4 or 0 and uploads with status 0 or 3, and shows the total
     * on the transfer-tab badge. Before initBottomBar there is no badge to update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadDownloadTaskChange uploadDownloadTaskChange) {

        int allCount = 0;
        List<DownloadItem> downloadItemList = TransferListSP.getInstance().getDownloadList(this);
        for (int i = 0; i < downloadItemList.size(); i++) {
            if (downloadItemList.get(i).getStatus() == 4 || downloadItemList.get(i).getStatus() == 0) {
                allCount++;
            }
        }

        List<UploadItem> uploadItemList = TransferListSP.getInstance().getUploadList(this);
        for (int i = 0; i < uploadItemList.size(); i++) {

            if (uploadItemList.get(i).getStatus() == 0 || uploadItemList.get(i).getStatus() == 3) {

                allCount++;
            }
        }
        if (qBadgeView != null) {
            qBadgeView.setBadgeNumber(allCount);
        }
    }

}
