/*
 * Drives a scrolling home dashboard fragment. onCreateView binds views and wires the click,
 * banner, scroll and refresh listeners, creates the mission, notification and banner presenters,
 * and then calls initData. initData fills the weather header, tool grid, banner area and bottom
 * tab pager from the app list held in UserinfoSP. Network answers come back through the listener
 * methods implemented here and update the views in place, and pull-to-refresh reruns most of the
 * loaders. A voice helper dialog maps recognised speech to a command word through pinyin matching
 * and opens a tool screen or a search, while a QR scan result can lead to a confirm-then-login
 * request. handler and voiceHelper are assigned only in onResume, so the code that uses them
 * expects the fragment to have resumed.
 */
package com.sytenex.app.ui.newwork.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.androidkun.xtablayout.XTabLayout;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.model.ToolsItem;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.MyDiskLruCache;
import com.alnelix.bizbase.utils.NoDoubleClickListener;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ScreenUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.CustomDialog;
import com.alnelix.bizbase.view.marquee.MarqueeView;
import com.alnelix.newhotspot.widget.NoScrollViewPager;
import com.alnelix.lelinklib.LelinkUtils;
import com.alnelix.lelinklib.tp.Logger;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.PublicNotice;
import com.alnelix.publicnotice.model.model.BannerInfo;
import com.alnelix.publicnotice.ui.BannerManagerActivity;
import com.alnelix.publicnotice.ui.CreatePublicNoticeActivity;
import com.alnelix.publicnotice.ui.PublicNoticeListActivity;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoResp;
import com.eftimoff.androipathview.PathView;
import com.sytenex.app.DyApplication;
import com.sytenex.app.R;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.Login.Model.ScanLoginBody;
import com.sytenex.app.ui.Login.View.VoiceHelperDialog;
import com.sytenex.app.ui.calendar.activity.DYCalendarActivity;
import com.sytenex.app.ui.center.Model.ScanLoginModel;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.mission3.activity.Mission3Activity;
import com.sytenex.app.ui.mission3.listener.GetMissionBaseInfoListener;
import com.sytenex.app.ui.mission3.presenter.GetMissionBaseInfoPresenter;
import com.sytenex.app.ui.missionnotification.listener.QueryNotificationListener;
import com.sytenex.app.ui.missionnotification.model.GotoNoticeEvent;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationReq;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationResp;
import com.sytenex.app.ui.missionnotification.presenter.QueryNotificationPresenter;
import com.sytenex.app.ui.newwork.activity.ToolsEditorActivity;
import com.sytenex.app.ui.newwork.adapter.HomeToolsAdapter;
import com.sytenex.app.ui.newwork.adapter.MarqueeViewAdapter;
import com.sytenex.app.ui.newwork.listener.QueryNoticeListener;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.sytenex.app.ui.newwork.model.UpdateToolsEvent;
import com.sytenex.app.ui.newwork.presenter.BannerInfoPresenter;
import com.sytenex.app.ui.newwork.utils.ToolsItemClickUtils;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.voicehelper.VoiceSearchActivity;
import com.sytenex.app.ui.webview.WebViewActivity;
import com.sytenex.app.ui.work.Model.UploadLocationResp;
import com.sytenex.app.ui.work.Model.WeatherResp;
import com.sytenex.app.ui.work.Presenter.UploadLocationListener;
import com.sytenex.app.ui.work.Presenter.WeatherListener;
import com.sytenex.app.ui.work.Presenter.WeatherPresenter;
import com.sytenex.app.ui.zxing.CustomCaptureActivity;
import com.sytenex.app.utils.CommonUtils;
import com.sytenex.app.utils.Glide.GlideImageLoader;
import com.sytenex.app.utils.L;
import com.sytenex.app.utils.StatusBarUtils;
import com.alnelix.newhotspot.widget.MyGridView;
import com.google.gson.Gson;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.ve.DraftListActivity;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import alnelix.com.voicelib.NlsRecognizeCallback;
import alnelix.com.voicelib.NlsSynthesizerCallBack;
import alnelix.com.voicelib.NlsVoiceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenters built with this instance report back through the matching callback methods below;
 * WeatherPresenter is built in initWeather, and the other three in onCreateView.
 */
@SuppressLint({"ValidFragment", "SetTextI18n"})
public class NewWorkFragmentThreeV extends BaseFragment implements QueryNotificationListener, GetMissionBaseInfoListener, WeatherListener, UploadLocationListener, QueryNoticeListener, BannerInfoPresenter.BannerListener {

    /**
     * 下拉刷新头部的偏移量
     */
    private int mOffset = 0;
    /**
     * 当前滚动的Y坐标
     */
    private int mScrollY = 0;

    // Answers arrive in queryNotificationCompleted or queryNotificationFailed.
    private QueryNotificationPresenter queryNotificationPresenter;
    private GetMissionBaseInfoPresenter getMissionPresenter;
    // Replaced by a new VoiceHelperDialog on each showVoiceHelperBox call; recognition callbacks
    // read whichever dialog the field holds at the time.
    private VoiceHelperDialog dialog;
    // Null until startAnimation reaches its wobble step; showVoiceHelperBox tests it to decide
    // whether to replay the wobble.
    private RotateAnimation animation2;
    private TextView tv_mymission;
    private TextView tv_onmission;
    private TextView tv_domission;
    private ImageView iv_eyes;
    private PathView pathView;
    private ImageView iv_mouse;
    private LinearLayout ll_mission;
    private NoScrollViewPager viewPager;
    // Grid entry with id "all" that opens the tools editor; it is appended after the real tools
    // and is kept out of the saved cache.
    private ToolsItem allItems;
    private TextView tv_middle_title;
    private LinearLayout ll_recommend;
    private RelativeLayout rl_mission2, rl_calendar;
    private TextView tv_mission2_num;
    public TextView tv_notice_num;
    private RelativeLayout rl_notice, rl_voice_helper;
    private Banner banner;
    private RefreshLayout refreshLayout;
    private LinearLayout linearLayout_scroll;
    private MyGridView gridView;
    private TextView tv_city, tv_temperature, tv_date, tv_week, tv_weather;
    WeatherPresenter weatherPresenter;
    LocationClient locationClient;
    private NestedScrollView scrollView;
    private LinearLayout llPopXTab, llXTab;

    private PagerAdapter pagerAdapter;
    private XTabLayout popXTab;
    private XTabLayout xTab;

    // Holds the TopicListFragment page, which setReportParam configures in initFragment.
    TopicListFragment reportListFragment;
    // Holds the ReportListFragment page, which setTopicParam configures in initFragment.
    ReportListFragment topicListFragment;
    PublicNoticeFragment noticeFragment;
    ManuscriptFragment manuscriptFragment;

    // Tab pages in the same order as the titles built in initFragment; the scroll listener and
    // refresh handler loop over them.
    List<BaseFragment> fragments;

    // True when the app list has a SmartCalendar module, which swaps the mission card for the
    // recommend row.
    private boolean hasCalendar;
    private LinearLayout llSaoyisao;
    private LoadingDailog loadingDailog;
    // Scan-login confirm dialog; the login response dismisses it on success.
    private AlertDialog loadingAlertDialog;
    // Scan type that builds the login endpoint from the scanned URL instead of the stored auth
    // URL.
    public static final String TYPE_CAS = "cas";
    public static final String TYPE_OAUTH = "oauth";

    // Starts speech recognition and, when CommonUtils.isMobileConnected reports no connection,
    // arms a one-second countdown on handler that warns and then closes the dialog. The only
    // caller is the dialog's start listener, set up in showVoiceHelperBox, so dialog exists here,
    // and handler comes from onResume.
    private void startAnalysisVoice() {

        Map<String, String> mAuthInfo = new LinkedHashMap<>();
        if (voiceHelper != null) {
            voiceHelper.startRecognize(nlsRecognizeCallback);
        }

        // 判断是否有网络链接,无网限制总时长
        isNetWorkAvailable = CommonUtils.isMobileConnected(getActivity());
        // Trace from 5000: the runnable runs once a second and lowers the value to 4000, 3000,
        // 2000 (warning shown), 1000 and 0 (warning shown again). The sixth run finds 0, closes
        // the box and toasts, so the offline limit is about six seconds. The same flag makes
        // autoText return at once.
        if (!isNetWorkAvailable) {
            timeDeadLine = 5000;
            countDownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (timeDeadLine > 0) {
                        timeDeadLine -= 1000;
                        handler.postDelayed(countDownRunnable, 1000);

                        // From 2000 down, each tick rewrites the dialog text with the connection
                        // warning.
                        if (timeDeadLine<=2000) {
                            dialog.setSpeakContent("啊哦，小蜂与服务器暂时失去了联系，请稍后再试～");
                        }
                    } else {
                        // Ends the countdown without reposting, so the runnable stops itself here.
                        closeVoiceHelperBox();
                        Toast.makeText(getActivity(), "当前网络状态不佳", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // First tick one second after recognition starts; the stop listener and
            // closeVoiceHelperBox remove it early.
            handler.postDelayed(countDownRunnable, 1000);
        }
        // The text animation starts whether or not a countdown was armed.
        dialog.startTextAnim();

    }

    // Looks up the platform dimension status_bar_height in the android package and returns its
    // pixel size; onCreateView subtracts it when sizing the pager.
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    // Shows any weather cached by an earlier requestWeatherCompleted, so the header is filled
    // before the fresh location and weather request returns.
    private void initData() {
        try {
            // Any exception while reading the cached response, such as an empty forecast list, is
            // printed and ignored so the rest of setup still runs.
            if (UserinfoSP.getInstance().getWeatherInfo() != null) {
                WeatherResp weatherInfo = UserinfoSP.getInstance().getWeatherInfo();

                tv_temperature.setText(weatherInfo.getData().getWendu());
                tv_weather.setText(weatherInfo.getData().getForecast().get(0).getType());
                tv_date.setText(BizUtils.getDataByMD());
                tv_week.setText(BizUtils.getWeek());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters. initTools sets hasGonggao and the report, topic and notice URLs that its
        // trailing initBanner call and the later initFragment read, and initWeather creates
        // weatherPresenter, which pull-to-refresh uses.
        initMiddle();
        initPermission();
        initMission();

        initTools();
        initViewFlipper();//走马灯
        initWeather();
        initFragment();
        LelinkUtils.getInstance().init(getActivity());

    }

    // Resets the module flags, then scans the cached app list; a SmartCalendar module sets
    // hasCalendar, which chooses which middle card is shown. ivResourceMap gets a fixed image and
    // is made non-clickable here, but initBanner later changes its image and visibility.
    private void initMiddle() {
        hasResourceMap = false;
        hasCalendar = false;
        if (UserinfoSP.getInstance().getAppList() != null && UserinfoSP.getInstance().getAppList().getItems() != null) {
            for (GetAppListsResp.ItemsBean itemsBean : UserinfoSP.getInstance().getAppList().getItems()) {
                if ("ResourceMap".equals(itemsBean.getModuleId())) {
                    hasResourceMap = false;//默认没有资源地图
                }
                if ("SmartCalendar".equals(itemsBean.getModuleId())) {
                    hasCalendar = true;//有值班页面
                }
            }
        }
        ivResourceMap.setImageResource(R.drawable.banner_bg2);

        ivResourceMap.setClickable(false);

        // The recommend row and the mission counts share the middle slot; exactly one is visible
        // and the title text follows it.
        if (hasCalendar) {
            tv_middle_title.setText("常用推荐");
            ll_recommend.setVisibility(View.VISIBLE);
            ll_mission.setVisibility(View.GONE);
        } else {
            tv_middle_title.setText("协同任务");
            ll_recommend.setVisibility(View.GONE);
            ll_mission.setVisibility(View.VISIBLE);
        }


        rl_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DYCalendarActivity.class));
            }
        });

        rl_mission2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mission3Activity.gotoActivity(mActivity);
            }
        });

        // Switches the host to its notice tab, then posts GotoNoticeEvent 200 ms later rather than
        // at once. This cast and the unread count below both require the host activity to be a
        // TabActivity, otherwise a ClassCastException is thrown.
        rl_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TabActivity) mActivity).gotoNotice();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new GotoNoticeEvent());
                    }
                }, 200);
            }
        });
        // Shows the unread count held by TabActivity at the moment initMiddle runs.
        tv_notice_num.setText("未读通知" + ((TabActivity) mActivity).unreadNotificationCount + "个");
    }

    private List<BannerInfo> banners = new ArrayList<>();
    private BannerInfoPresenter bannerInfoPresenter;
    private TextView tvEditBanner;
    private View viewDividerBottom;

    // Asks the banner presenter whether this user may edit banners, then picks between the static
    // image and the carousel from hasGonggao. hasGonggao is set by initTools, which calls this
    // method at its end.
    private void initBanner() {
        //获取编辑公告权限
        String sub = UserinfoSP.getInstance().getUserinfo().getSub();
        String id = SPUtils.getString(getActivity(), "tenantid");

        // The edit permission answer arrives in requestPermissionSuccess or
        // requestPermissionError, independently of the branch below.
        bannerInfoPresenter.getBannerPermission(sub, id, 4, 1);
        Log.i("show", hasGonggao + ";" + hasResourceMap);
        // Without a GongGao module the carousel, marquee, edit button and divider are hidden, the
        // static image stays, and no banner list is fetched.
        if (!hasGonggao) {
            banner.setVisibility(View.GONE);
            llMarquee.setVisibility(View.GONE);
            tvEditBanner.setVisibility(View.GONE);
            ivResourceMap.setVisibility(View.VISIBLE);
            ivResourceMap.setImageResource(R.drawable.banner_bg2);
            viewDividerBottom.setVisibility(View.GONE);
        } else {
            // With a GongGao module the static image shows a not-set picture until
            // requestBannerList or requestBannerError decides whether the carousel replaces it.
            // The edit button stays hidden unless the permission callback allows editing.
            ivResourceMap.setImageResource(R.drawable.banner_weishezhi);
            viewDividerBottom.setVisibility(View.VISIBLE);
            tvEditBanner.setVisibility(View.GONE);

            String currTenantId = SPUtils.getString(mActivity, "tenantid", "");
            bannerInfoPresenter.getBannerList(currTenantId);
        }
    }

    // Creates the weather presenter and a Baidu LocationClient; its listener turns each usable fix
    // into a weather request for the fix's city. onDestroy stops the client and clears the field.
    private void initWeather() {
        weatherPresenter = new WeatherPresenter(this);
        //声明LocationClient类
        locationClient = new LocationClient(mActivity.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix counts only when it has a non-empty city and a latitude other than
                // Double.MIN_VALUE. Otherwise the client is restarted after 3 s, and the null
                // check skips that restart once onDestroy has cleared locationClient.
                if (!TextUtils.isEmpty(location.getCity()) &&
                        Double.MIN_VALUE != location.getLatitude()) {
                    city = location.getCity();
                    tv_city.setText(city);
                    Log.i("bmap", location.getCity() + " ; 纬度 = " + location.getLatitude() + " ; 经度 = " + location.getLongitude());
                    weatherPresenter.getWeather(city);
                } else {
                    //延迟3s定位
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (locationClient != null) {
                                locationClient.start();
                            }
                        }
                    }, 3000);
                }
            }
        });
        // Requests coordinates in Baidu's bd09ll system; address data is switched on because the
        // listener reads getCity.
        option.setCoorType("bd09ll");
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        option.setOpenAutoNotifyMode(1800000, 1, 1);
        // Starts locating right away; results arrive on the registered listener.
        locationClient.start();

    }

    /*
     * 获取我的任务、在办任务、待办任务个数
     * */
    private void initMission() {
        // Requests the user's own, in-progress and to-do mission counts for the current tenant;
        // the answer arrives in getMissionBaseInfoCompleted.
        MissionBaseInfoReq req = new MissionBaseInfoReq();
        req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
        req.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));

        // When no platUrl is stored the request is skipped and the counters keep their layout
        // values.
        if (!SPUtils.getString(mActivity, "platUrl", "").isEmpty()) {
            getMissionPresenter.getMissionBaseInfo(req, SPUtils.getString(mActivity, "platUrl", ""));
        }
    }

    // On API 23 and above, if either coarse or fine location is not granted, asks the host
    // BaseActivity for both plus the location extra-commands permission. The result listener only
    // logs, and initWeather runs whatever the answer.
    private void initPermission() {
        //定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both location permissions are checked; a grant of just one still triggers the
            // request.
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // 申请权限
                ((BaseActivity) getActivity()).requestRuntimePermission(
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        },
                        new PermissionListener() {
                            @Override
                            public void onGranted() {
                                L.d("允许了权限");
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                for (String permission : deniedPermissions) {
                                    L.d("没有允许了权限");
                                }
                            }
                        }
                );
            }
        }
    }

    // Handles request code 200. With a granted first entry, the phone-state permission initialises
    // Lelink and the record-audio permission starts mirroring.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission and result are inspected. Any other request code, an empty
        // result or a denied first entry falls to the failure branch and its toast.
        if (requestCode == 200 &&
                permissions.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[0])) {
                Logger.i("LelinkHelper", "读取权限申请成功");
                LelinkUtils.getInstance().initLelink(getActivity());
            } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[0])) {
                Logger.i("LelinkHelper", "录音权限申请成功");
                LelinkUtils.getInstance().startMirrorNoConnect(getActivity());
            }
        } else {
            Logger.e("LelinkHelper", "读取权限获取失败");
            Toast.makeText(getActivity(), "权限获取失败，投屏功能将无法正常使用", Toast.LENGTH_SHORT).show();
        }
    }

    // Built by the first successful notification query and only given new data with setData
    // afterwards.
    MarqueeViewAdapter marqueeViewAdapter;

    /**
     * 走马灯
     */
    private void initViewFlipper() {
        // Fetches up to 10 notifications for the current account and tenant, with org code and
        // type INSIDE. The service URL is normalised to end in '/', so "X" becomes "X/" and "X/"
        // stays.
        QueryNotificationReq req = new QueryNotificationReq();
        req.setFetchCount(10);
        req.setTargetUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
        req.setTenantCode(SPUtils.getString(mActivity, "tenantid", ""));

        // An empty message service URL skips the query, so the marquee adapter is never fed.
        if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()) {
            queryNotificationPresenter.queryNotification(false, req,
                    UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/") ?
                            UserinfoSP.getInstance().getAppList().getMessageServiceUrl()
                            : UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/",
                    UserinfoSP.getInstance().getUserinfo().getOrg_code(),
                    "INSIDE");
        }
    }

    // Sort keys for the bottom tabs; initFragment orders the report, topic and notice pages by
    // these values.
    private final static int REPORT = 0;
    private final static int TOPIC = 1;
    private final static int GONGGAO = 2;

    // Builds the tool grid. With a cached list for this user and tenant, it keeps the cached items
    // whose id matches a module in the current app list, in cached order. Without one, it creates
    // items from the app list, capped at seven, and saves them. Along the way it records the
    // report, topic, manuscript and notice URLs and sets hasGonggao, then appends the "all" item
    // unless it is already present.
    private void initTools() {
        myAppList = new ArrayList<>();
        tmpMyAppList = new ArrayList<>();

        allItems = new ToolsItem();/*全部应用*/
        allItems.setId("all");
        /*
         * 读取本地缓存
         * */
        ArrayList<ToolsItem> list = null;
        // The cache key joins the lower-cased sub and the lower-cased first dot-separated part of
        // org_code with an underscore, e.g. sub "Ab" and org_code "Xy.z" give "ab_xy". A failed
        // read leaves list null, which leads to the build-from-app-list branch.
        try {
            list = (ArrayList<ToolsItem>) MyDiskLruCache.read(mActivity, "toolsList",
                    UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase()
                            + "_" + UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<GetAppListsResp.ItemsBean> appItems = UserinfoSP.getInstance().getAppList().getItems();

        // Resource library service URLs go to preferences whenever those modules are present,
        // apart from the grid choice.
        if (appItems != null && appItems.size() > 0) {
            for (int i = 0; i < appItems.size(); i++) {
                if ("ResourceLibrary".equals(appItems.get(i).getModuleId())) {
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary", "");
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary", appItems.get(i).getAppServiceUrl());
                } else if ("ResourceLibrary_WT".equals(appItems.get(i).getModuleId())) {
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary_WT", "");
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary_WT", appItems.get(i).getAppServiceUrl());
                }
            }
        }
        // The cached path applies only when a non-empty list was read; an empty saved list
        // rebuilds as if nothing were cached.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Every cached item is compared with every module, so an item is added once for
                // each module entry with the same id. The URL assignments below depend only on the
                // module, so they repeat for every cached item with the same result.
                for (int j = 0; j < appItems.size(); j++) {
                    String moduleId = appItems.get(j).getModuleId();
                    if (moduleId.equals(list.get(i).getId())) {
                        tmpMyAppList.add(list.get(i));
                    } else if (moduleId.equals(list.get(i).getId())) {
                        tmpMyAppList.add(list.get(i));
                    }

                    // Report and Topic URLs are normalised by handleUrl; an empty configured URL
                    // gives "" after a toast.
                    if ("Report".equals(moduleId)) {
                        //报题单独取此地址
                        reportParam = handleUrl(appItems.get(j).getAppServiceUrl());
                    }
                    if ("Topic".equals(moduleId)) {
                        //选题单独取此地址
                        topicParam = handleUrl(appItems.get(j).getAppServiceUrl());
                    }

                    // Any of these modules can supply the manuscript URL; with several present,
                    // the last in app-list order wins.
                    if ("Weixin".equals(moduleId)
                            || "Weibo".equals(moduleId) || "Sina".equals(moduleId)
                            || "Tonggao".equals(moduleId)
                            || "Web".equals(moduleId)
                            || "TV".equals(moduleId)
                            || "Television".equals(moduleId)
                            || "Caibian".equals(moduleId)) {
                        //稿件单独取此地址
                        manuscriptParam = handleUrl(appItems.get(j).getAppServiceUrl());
                    }

                    //缓存 -》第一时候处理好公告路径
                    if ("GongGao".equals(moduleId)) {
                        // Publishes the notice source URL and user id through NoticePublicData's
                        // static fields.
                        hasGonggao = true;
                        noticeParam = appItems.get(j).getAppServiceUrl();
                        
                        NoticePublicData.SOURCE_URL = appItems.get(j).getAppServiceUrl();
                        NoticePublicData.ID = UserinfoSP.getInstance().getUserinfo().getSub();
                    }
                }
            }
            // The filtered result replaces myAppList by reference, so tmpMyAppList and myAppList
            // are then the same list object.
            myAppList.clear();
            myAppList = tmpMyAppList;
        } else {
            if (appItems != null) {
                if (appItems.size() > 0) {
                    // Rebuilds from the app list in its order. Each recognised module id becomes
                    // one item with its own icon, and ids not listed here are ignored.
                    myAppList.clear();
                    /*
                     * 所有工具集
                     * */
                    for (int i = 0; i < appItems.size(); i++) {
                        Log.i("show", appItems.get(i).getModuleId());

                        if ("Tonggao".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("Tonggao");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_tonggao_icon);
                            // The same size check guards every add below. Once seven items exist,
                            // later modules are left out of the grid, but their URL and flag
                            // assignments still run, so hasGonggao can be true without a GongGao
                            // tile.
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                            manuscriptParam = handleUrl(appItems.get(i).getAppServiceUrl());
                        }
                        if ("Report".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("Report");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_baoti_icon);
                            reportParam = handleUrl(appItems.get(i).getAppServiceUrl());
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("Topic".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("Topic");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_xuanti_icon);
                            topicParam = handleUrl(appItems.get(i).getAppServiceUrl());
                            if (myAppList.size() < 7) {
                                myAppList.add(item);/*选题*/
                            }
                        }

                        if ("CeHuaDan".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("CeHuaDan");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.cehuadan_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }

                        if ("CloudFileBase".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("CloudFileBase");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_wenjianku_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }

                        if ("ResourceLibrary".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("ResourceLibrary");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("ResourceLibrary_WT".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("ResourceLibrary_WT");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        } if ("eVIAS".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("eVIAS");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        } if ("Web".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("Web");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_wangyegao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                            manuscriptParam = handleUrl(appItems.get(i).getAppServiceUrl());
                        }
                        if ("Weibo".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("Weibo");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_weibogao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                            manuscriptParam = appItems.get(i).getAppServiceUrl();
                        }
                        if ("Sina".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("Sina");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_weibogao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                            manuscriptParam = appItems.get(i).getAppServiceUrl();
                        }
                        if ("Wechat".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("Wechat");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_weixingao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                            manuscriptParam = appItems.get(i).getAppServiceUrl();
                        }
                        if ("Weixin".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("Weixin");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_weixingao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                            manuscriptParam = appItems.get(i).getAppServiceUrl();
                        }
                        if ("Wenews".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("Wenews");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.xinwengao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("Caibian".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("Caibian");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.new_tonggao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("Broadcasts".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("Broadcasts");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.new_broadcasts_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("Baozhi".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("Baozhi");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.new_baozhi_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("Zhimei".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("Zhimei");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.new_zhimei_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("TV".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("TV");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_dianshigao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                            manuscriptParam = appItems.get(i).getAppServiceUrl();
                        }
                        if ("Television".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("Television");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_dianshigao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                            manuscriptParam = appItems.get(i).getAppServiceUrl();
                        }

                        if ("VideoEdit".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("VideoEdit");
                            item.setName(appItems.get(i).getModuleName());
                            item.setImgResourceId(R.drawable.tools_shipingbianji_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);/*视频编辑*/
                            }

                        }

                        if ("PhotoEdit".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("PhotoEdit");
                            item.setName(appItems.get(i).getModuleName());
                            item.setImgResourceId(R.drawable.tools_tupianbianji_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);/*照片编辑*/
                            }
                        }

                        if ("HotLine".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("HotLine");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_rexiandianhua_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("MediaReview".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("MediaReview");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_meizishenhe_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("TakePhoto".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("TakePhoto");
                            item.setName(appItems.get(i).getModuleName());
                            item.setImgResourceId(R.drawable.tools_paizhao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("TakeVideo".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("TakeVideo");
                            item.setName(appItems.get(i).getModuleName());
                            item.setImgResourceId(R.drawable.tools_shipin_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("iCensor".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("iCensor");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("CensorVideo".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("CensorVideo");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("DeviceManager".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("DeviceManager");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("XuanGuan".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("XuanGuan");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_xuanchuanguanli_icon);
                            item.setBgResourceId(R.drawable.tools_xuanchuanguanli_bg);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("AudioInterview".equals(appItems.get(i).getModuleId())) {
                            hasAudioInterview = true;
                            ToolsItem item = new ToolsItem();
                            item.setId("AudioInterview");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_caifangluyin_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("GongGao".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("GongGao");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tools_gonggao_icon);
                            hasGonggao = true;
                            
                            NoticePublicData.SOURCE_URL = appItems.get(i).getAppServiceUrl();
                            NoticePublicData.ID = UserinfoSP.getInstance().getUserinfo().getSub();
                            
                            noticeParam = appItems.get(i).getAppServiceUrl();

                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        if ("AudioEdit".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("AudioEdit");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.ic_yinpinbianji);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);/*音频编辑*/
                            }
                        }

                        /*资源地图*/
                        if ("ResourceMap".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setId("ResourceMap");
                            item.setName(appItems.get(i).getModuleName());
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.ziyuanditu_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                        /*同联协作*/
                        if ("Tonglian".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("Tonglian");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.tonglianxiezuo_icon);
                            item.setBgResourceId(R.drawable.tonglianxiezuo_bg);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }

                        /*图说*/
                        if ("PictureIntroduce".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("PictureIntroduce");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.ic_chuantushizi);
                            item.setBgResourceId(R.drawable.ic_chuantushizi);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }

                        /*抖音*/
                        if ("Douyin".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("Douyin");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.douyingao_icon);
                            item.setBgResourceId(R.drawable.douyingao_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }

                        /*连线*/
                        if ("Online".equals(appItems.get(i).getModuleId())) {
                            ToolsItem item = new ToolsItem();
                            item.setName(appItems.get(i).getModuleName());
                            item.setId("Online");
                            item.setUrl(appItems.get(i).getAppServiceUrl());
                            item.setImgResourceId(R.drawable.new_lianxian_icon);
                            item.setBgResourceId(R.drawable.new_lianxian_icon);
                            if (myAppList.size() < 7) {
                                myAppList.add(item);
                            }
                        }
                    }

                    // Saved under the same key as the read, before "all" is appended, so the cache
                    // holds only real tools and the next start takes the cached path. Save
                    // failures are printed and ignored.
                    try {
                        MyDiskLruCache.save(mActivity, "toolsList",
                        UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase()
                                + "_" + UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase()
                                , myAppList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The adapter receives myAppList before the "all" item is appended below.
        initAdapter();

        if (!myAppList.contains(allItems)) {
            myAppList.add(allItems);
        }

        // Runs after the loops above, which set reportParam and topicParam.
        initReportAndTopic();
        // Stores IM session values: the account id as both user id and token, the URL-encoded
        // display name, the org code as domain, and the report and topic URLs just computed.
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            String uid = UserinfoSP.getInstance().getUserinfo().getAccountId();
            String tid = UserinfoSP.getInstance().getUserinfo().getOrg_code();
            try {
                // UTF-8 is a charset every Java platform must support, so the catch does not fire
                // for the encoding name.
                String name = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
                PreferenceUtils.setPrefString(mActivity, "imUserId", uid);
                PreferenceUtils.setPrefString(mActivity, "imToken", uid);
                PreferenceUtils.setPrefString(mActivity, "imUserName", name);
                PreferenceUtils.setPrefString(mActivity, "imDomainName", tid);
                PreferenceUtils.setPrefString(mActivity, "imReportParam", reportParam);
                PreferenceUtils.setPrefString(mActivity, "imTopicParam", topicParam);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Must follow the loops above, which set hasGonggao.
        initBanner();
    }

    private void initReportAndTopic() {
        if (!reportParam.isEmpty()) {
            QueryMyselfTopicReq req = new QueryMyselfTopicReq();
            req.setCurrentPage(1);
            req.setPageSize(3);
            req.setTopicType(0);//报题
            req.setQueryModel(1);
        }

        /*选题*/
        if (!topicParam.isEmpty()) {
            QueryMyselfTopicReq req = new QueryMyselfTopicReq();
            req.setCurrentPage(1);
            req.setPageSize(3);
            req.setTopicType(1);//选题
            req.setQueryModel(1);
        }
    }

    private HomeToolsAdapter homeToolsAdapter;
    // The grid's backing list; initTools replaces it and onEventMainThread clears and refills it
    // in place.
    private ArrayList<ToolsItem> myAppList;/*适配器的*/
    private ArrayList<ToolsItem> tmpMyAppList;
    // Set in initTools when a GongGao module exists; read by initBanner and by the static image's
    // click handler.
    private boolean hasGonggao = false;
    private boolean hasAudioInterview = false;
    private boolean hasResourceMap = false;
    // Set by requestPermissionSuccess; the static banner image opens the editor only when this and
    // hasGonggao are both true.
    private boolean hasEditGonggaoPermission = false;
    private ImageView ivResourceMap;


    // Binds the grid. The "all" item opens ToolsEditorActivity, and every other item is dispatched
    // by its id through ToolsItemClickUtils.enter.
    private void initAdapter() {
        homeToolsAdapter = new HomeToolsAdapter(mActivity, myAppList);
        gridView.setAdapter(homeToolsAdapter);

        homeToolsAdapter.setItemClickListener(new HomeToolsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dispatch is by id rather than position, so grid order doesn't affect which tool
                // opens.
                if (myAppList.get(position).getId().equals("all")) {
                    startActivity(new Intent(mActivity, ToolsEditorActivity.class));
                } else {
                    Log.d("position__",position+"");
                    String moduleId = myAppList.get(position).getId();
                    ToolsItemClickUtils.enter(mActivity, moduleId);
                }
            }
        });
    }

    /**
     * 重新读取缓存的工具列表并刷新
     * @param event 编辑事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateToolsEvent event) {
        // Runs on the main thread after an UpdateToolsEvent. It reloads the saved list under the
        // same user and tenant key, re-appends "all" and notifies the adapter; the subscription is
        // registered in onCreate.
        ArrayList<ToolsItem> list = null;
        try {
            list = (ArrayList<ToolsItem>) MyDiskLruCache.read(mActivity, "toolsList",
                    UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase()
                    + "_" + UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared and refilled rather than replaced, so myAppList stays the same object that
        // initAdapter passed to the adapter.
        myAppList.clear();
        for (ToolsItem li : list) {
            myAppList.add(li);
        }
        if (!myAppList.contains(allItems)) {
            myAppList.add(allItems);
        }
        homeToolsAdapter.notifyDataSetChanged();
    }

    // A successful response with at least one message feeds the marquee adapter; failures and
    // empty lists leave the previous data.
    @Override
    public void queryNotificationCompleted(boolean isLoadMore, QueryNotificationResp resp) {
        if (resp != null
                && resp.getCommonResponse() != null
                && resp.getCommonResponse().isSuccess()) {
            if (resp.getMessageList() != null && resp.getMessageList().size() > 0) {
                //走马灯
                if (marqueeViewAdapter == null) {
                    // Created once with the first list and then updated with setData, including on
                    // this first call.
                    marqueeViewAdapter = new MarqueeViewAdapter(resp.getMessageList(), mActivity);
                }
                marqueeViewAdapter.setData(resp.getMessageList());
            }
        }
    }

    @Override
    public void queryNotificationFailed(boolean isLoadMore) {
    }

    // Code 0 marks success. The in-progress count appears twice, as a bare number and in the
    // second card's sentence.
    @Override
    public void getMissionBaseInfoCompleted(MissionBaseInfoResp resp) {
        if (resp != null && resp.getCode() == 0) {
            tv_mymission.setText(resp.getMyMission() + "");
            tv_onmission.setText(resp.getOnMission() + "");

            tv_mission2_num.setText("进行中任务" + resp.getOnMission() + "个");
            tv_domission.setText(resp.getDoMission() + "");
        }
    }

    @Override
    public void getMissionBaseInfoFailed() {
    }

    @Override
    public void requestWeatherCompleted(WeatherResp resp) {

        // Status 1000 with at least one forecast entry counts as success. The response is cached
        // in UserinfoSP for initData to show on the next start, and the first forecast entry
        // supplies the weather text.
        if (resp != null && resp.getStatus() == 1000) {
            if (resp.getData() != null && resp.getData().getForecast() != null && resp.getData().getForecast().size() > 0) {
                UserinfoSP.getInstance().setWeatherInfo(resp);
                tv_temperature.setText(resp.getData().getWendu());
                tv_weather.setText(resp.getData().getForecast().get(0).getType());
                tv_date.setText(BizUtils.getDataByMD());
                tv_week.setText(BizUtils.getWeek());
            }
        }
    }

    @Override
    public void requestWeatherFailed() {
    }

    // Location upload results only reach the log.
    @Override
    public void uploadLocationCompleted(UploadLocationResp resp) {
        if (resp != null && resp.getCommonResponse() != null && resp.getCommonResponse().isSuccess()) {
            Log.i("vicent", "gps send success");
        } else {
            Log.i("vicent", "gps send failed");
        }
    }

    @Override
    public void uploadLocationFailed() {
        Log.i("vicent", "gps send failed");
    }

    @Override
    public void requestNoticeSuccess(PublicNotice notice) {
    }

    @Override
    public void requestNoticeErr(String Error) {

    }

    // Rebuilds the banner carousel and the title marquee together from one banner list.
    @Override
    public void requestBannerList(List<BannerInfo> bannerInfos) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // A null or empty list hides the carousel, shows the static image and gives the marquee
        // only NO_DEPLOY_GONGGAO.
        if (bannerInfos == null || bannerInfos.size() == 0) {
            banner.setVisibility(View.GONE);
            ivResourceMap.setVisibility(View.VISIBLE);
            titles.add(NO_DEPLOY_GONGGAO);
        } else {
            // Reset so the page listener starts matching from the first banner again.
            prePosition = 0;
            //设置图片集合
            banners.clear();
            banners.addAll(bannerInfos);

            // Height is 3/8 of the screen width minus 10 dp, e.g. 1080 px wide at 3x density gives
            // (1080 − 30) × 3 / 8 = 393.75, stored as 393.
            float windowWidth = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2Px(getActivity(), 10f);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            Log.i("FILE_PATH", "" + banner.getLayoutParams().width);
            layoutParams.height = (int) (windowWidth * 3f / 8f);
            banner.setLayoutParams(layoutParams);

            // The marquee becomes visible here even if initBanner had hidden it.
            llMarquee.setVisibility(View.VISIBLE);
            banner.setVisibility(View.VISIBLE);
            ivResourceMap.setVisibility(View.GONE);

            for (int i = 0; i < bannerInfos.size(); i++) {
                images.add(bannerInfos.get(i).getCoverImageUrl());

                // Blank titles are skipped, so marquee entries can be fewer than banners and don't
                // match them by index; the marquee click handler therefore matches by text.
                if (!TextUtils.isEmpty(bannerInfos.get(i).getTitle())){
                    titles.add(bannerInfos.get(i).getTitle());
                }
            }

            // If every title was blank, the marquee still gets NO_DEPLOY_GONGGAO.
            if (titles.size() == 0) {
                titles.add(NO_DEPLOY_GONGGAO);
            }
            Log.i("FILE_PATH", images.toString());
            banner.setImages(images);
            banner.start();
        }
        // Runs on both branches, so the marquee restarts with this call's titles.
        marqueeView.startWithList(titles);
    }

    public static final String NO_URL = "请求地址为空，请重新生成二维码";
    private static final String NO_DEPLOY_GONGGAO = "暂无置顶公告";

    // Toasts the error only while the host activity is alive, then falls back to the static image
    // and the NO_DEPLOY_GONGGAO marquee title.
    @Override
    public void requestBannerError(String err) {
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            Toast.makeText(mActivity, err, Toast.LENGTH_SHORT).show();
        }
        banner.setVisibility(View.GONE);
        ivResourceMap.setVisibility(View.VISIBLE);

        List<String> titles = new ArrayList<>();
        titles.add(NO_DEPLOY_GONGGAO);
        marqueeView.startWithList(titles);
    }

    @Override
    public void requestPermissionSuccess(boolean canEdit) {
        // Keeps the answer for the static image's click handler and shows or hides the edit button
        // to match.
        this.hasEditGonggaoPermission = canEdit;
        if (canEdit) {
            tvEditBanner.setVisibility(View.VISIBLE);
        } else {
            tvEditBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestPermissionError(String err) {
        tvEditBanner.setVisibility(View.GONE);
    }

    /**
     * 语音助手的内容
     */
    private String speakContent;
    // Obtained in onResume from NlsVoiceHelper.getInstance; the null checks before most uses cover
    // calls made before that.
    private NlsVoiceHelper voiceHelper;

    /**
     * 语音助手的回调
     */
    private final NlsRecognizeCallback nlsRecognizeCallback = new NlsRecognizeCallback() {
        @Override
        public void onTaskFailed(String message) {
            Log.e("NLS", message);
        }

        // Final recognition result: truncated, converted to pinyin and mapped to a command word,
        // then shown in the dialog.
        @Override
        public void onRecognizedCompleted(String content) {
            // Truncation comes first, so pinyin matching sees at most 20 characters plus "...".
            content = handleContent(content);
            String pinYin = CommonUtils.getFullPinYin(content);
            content = handlePinYin(pinYin.toUpperCase(), content);

            dialog.setSpeakContent(content);

            // If the dialog is still showing, the text is processed 800 ms later. The delayed task
            // reads it back from the dialog, so autoText acts on whatever the dialog holds at that
            // moment.
            if (dialog.isShowing()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Test", "STATUS_ASREXIT:" + System.currentTimeMillis());
                        String str = dialog.getSpeakContent();
                        autoText(str);

                        dialog.stopTextAnim();
                    }
                }, 800);
            }
        }

        // Partial results are shown as they arrive.
        @Override
        public void onRecognizedResultChanged(String partialResult) {
            String str = handleContent(partialResult);
            dialog.setSpeakContent(str);
            //超过20字自动结束语音识别
            if (str.length() >= 20) {
                // Stops at 20 characters or more. handleContent turns anything over 20 into 20
                // plus "...", so a 21-character partial becomes 23 and also stops recognition.
                voiceHelper.stop();
            }
        }
    };
    /**
     * 语音助手的合成回调
     */
    private final NlsSynthesizerCallBack nlsSynthesizerCallBack = new NlsSynthesizerCallBack() {
        // Synthesis callback: when playback succeeds or fails, the command left in speakContent is
        // processed, provided one is set.
        @Override
        public void start() {

        }

        // closeVoiceHelperBox clears speakContent, so after a close this callback does nothing.
        @Override
        public void success() {
            if (!TextUtil.isEmpty(speakContent)) {
                doAfterVoice();
            }
        }

        @Override
        public void error(String msg) {
            Log.e("VoiceHelper", msg);
            if (!TextUtil.isEmpty(speakContent)) {
                doAfterVoice();
            }
        }
    };
    // Created and posted by startAnalysisVoice; removed from handler by the stop listener,
    // showVoiceHelperBox and closeVoiceHelperBox.
    private Runnable countDownRunnable;

    // Recreated on every onResume. Its handleMessage only calls super, so it serves only to run
    // delayed runnables on the main thread.
    protected Handler handler;

    private boolean next = true;
    // Index of the previously selected banner page; onPageSelected compares it with the new page
    // to step the marquee.
    private int prePosition = 0;
    private LinearLayout llMarquee;
    private LinearLayout llMoreBanner;
    private MarqueeView<String> marqueeView;

    /**
     * 处理语音识别的结果
     */
    public void autoText(String str) {
        // With no network nothing happens here; the countdown from startAnalysisVoice closes the
        // box instead.
        if (!isNetWorkAvailable) return;

        // speakContent carries the command into doAfterVoice, and the branches below may overwrite
        // it with a sentinel message.
        speakContent = str;

        // Without a logged-in user the command is dropped and the dialog stays open.
        if (UserinfoSP.getInstance().getUserinfo() == null) return;

        String userId = UserinfoSP.getInstance().getUserinfo().getAccountId();
        List<GetAppListsResp.ItemsBean> appLists = UserinfoSP.getInstance().getAppList().getItems();

        try {
            String userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Known command words, matched exactly or by containment, go straight to doAfterVoice with
        // speakContent unchanged. Other text is judged by length below.
        if (str.equals("报题") || str.equals("通稿") || str.contains("微博稿") || str.contains("微信稿") || str.contains("网页稿")
                || str.equals("选题") || str.equals("资源库") || str.equals("文件库") || str.equals("视频编辑") || str.equals("电视稿")) {
            //已识别的指令交给doAfterVoice处理
        } else if (!TextUtil.isEmpty(dialog.getSpeakContent())) {
            // The text is re-read from the dialog.
            str = dialog.getSpeakContent();
            if (!TextUtil.isEmpty(str)) {
                // Up to 10 characters opens VoiceSearchActivity with the text as its search key
                // and closes the box, e.g. a 6-character phrase searches. An 11-character phrase
                // sets ANALYSIS_FAULT instead.
                if (str.length() <= 10) {/*超过10个字不搜索*/
                    /*搜索代码*/
                    Intent searchIntent = new Intent(getActivity(), VoiceSearchActivity.class);
                    searchIntent.putExtra("searchKey", str);
                    startActivity(searchIntent);
                    closeVoiceHelperBox();
                } else {
                    dialog.setSpeakContent(str);
                    speakContent = ANALYSIS_FAULT;
                }
            } else {
                dialog.setSpeakContent(ANALYSIS_NOT_CONTENT);
                speakContent = ANALYSIS_NOT_CONTENT;
            }
        } else {
            dialog.setSpeakContent(ANALYSIS_NOT_CONTENT);
            speakContent = ANALYSIS_NOT_CONTENT;
        }

        // Runs on every branch. After a search, closeVoiceHelperBox has already cleared
        // speakContent, so doAfterVoice matches no command and just closes again.
        doAfterVoice();
    }

    // Three outcomes. ANALYSIS_FAULT closes the box, ANALYSIS_NOT_CONTENT stops listening and
    // restarts analysis in the same dialog, and anything else is matched against the command words
    // in order, opens the matching screen, then closes the box.
    public void doAfterVoice() {
        if (ANALYSIS_FAULT.equals(speakContent)) {
            closeVoiceHelperBox();
        } else if (ANALYSIS_NOT_CONTENT.equals(speakContent)) {
            // The dialog stays open in this case so the user can speak again.
            if (voiceHelper != null) {
                voiceHelper.stop();
            }
            //重新开始识别
            dialog.restartAnalysis();
        } else {
            // Without a logged-in user nothing opens and the box stays open.
            if (UserinfoSP.getInstance().getUserinfo() == null) return;
            String userId = UserinfoSP.getInstance().getUserinfo().getAccountId();
            List<GetAppListsResp.ItemsBean> appLists = UserinfoSP.getInstance().getAppList().getItems();
            try {
                String userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            //报题
            if (speakContent.equals("报题")) {
                // Opens the report screen with the service URL of each Report module found in the
                // app list.
                for (GetAppListsResp.ItemsBean itemsBean : appLists) {
                    if ("Report".equals(itemsBean.getModuleId())) {
                        String appUrl = itemsBean.getAppServiceUrl();
                        ReportMainActivity.enterNormal(mActivity, appUrl);
                    }
                }
            }
            else if (speakContent.equals("通稿")) {
                // Manuscript commands pass a manuscript name that gotoGaojian turns into a module
                // id.
                gotoGaojian("通稿");

            } else if (speakContent.contains("微博稿")) {
                gotoGaojian("微博稿件");

            } else if (speakContent.contains("微信稿")) {
                gotoGaojian("微信稿件");

            } else if (speakContent.contains("网页稿")) {
                gotoGaojian("网页稿件");

            } else if (speakContent.contains("电视稿")) {
                gotoGaojian("电视稿件");

            }

            //选题
            else if (speakContent.equals("选题")) {
                String orgCode = UserinfoSP.getInstance().getUserinfo().getOrg_code();
                for (GetAppListsResp.ItemsBean itemsBean : appLists) {
                    if ("Topic".equals(itemsBean.getModuleId())) {
                        String appUrl = itemsBean.getAppServiceUrl();
                        TopicMainActivity.enterNormal(mActivity, appUrl);
                    }
                }
            }


            //编辑视频
            else if (speakContent.equals("视频编辑")) {
                // The video SDK is initialised on first use, before its media picker or draft list
                // can open.
                if (!SdkEntry.isInitialized()) {
                    DyApplication.getInstance().initializeSdk();
                }
                // Dialog offering close, pick from album or open drafts; each choice dismisses it
                // first.
                CustomDialog.build((AppCompatActivity) mActivity, R.layout.view_shipinbianji, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        v.findViewById(R.id.cha).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                            }
                        });
                        v.findViewById(R.id.xiangce).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                                // Request code 102 is passed to the SDK's media selector.
                                SdkEntry.selectMediaNew(mActivity, 102);
                            }
                        });
                        v.findViewById(R.id.caogao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                                startActivity(new Intent(mActivity, DraftListActivity.class));
                            }
                        });
                    }
                }).setAlign(CustomDialog.ALIGN.CENTER).setCancelable(true)
                        .show();
            }
            //资源库
            else if (speakContent.equals("资源库")) {
                // Library and file commands open their modules by fixed id through
                // ToolsItemClickUtils.enter.
                ToolsItemClickUtils.enter(getActivity(), "ResourceLibrary");
            }
            //资源库
            else if (speakContent.equals("梧桐资源库")) {
                ToolsItemClickUtils.enter(getActivity(), "ResourceLibrary_WT");
            }
            //文件库
            else if (speakContent.equals("文件库")) {
                ToolsItemClickUtils.enter(getActivity(), "CloudFileBase");
            }
            else if (speakContent.equals("电视稿")) {
                ToolsItemClickUtils.enter(getActivity(), "TV");
            }

            // Closes the box after any non-sentinel text, including text that matched no command.
            closeVoiceHelperBox();
        }
    }

    // Finds the module id for a manuscript name by scanning the whole app list; if several modules
    // match, the last one wins. For example, with both Wechat and Weixin present, whichever comes
    // later in the list is used.
    private void gotoGaojian(String name) {
        List<GetAppListsResp.ItemsBean> lists = UserinfoSP.getInstance().getAppList().getItems();
        String type = "";
        if (lists != null && lists.size() > 0) {
            // Each module id is paired with the name it serves, so a module only counts for its
            // own manuscript name.
            for (int i = 0; i < lists.size(); i++) {
                if ("Tonggao".equals(lists.get(i).getModuleId()) && name.equals("通稿")) {
                    type = "Tonggao";
                } else if ("Wechat".equals(lists.get(i).getModuleId()) && name.equals("微信稿件")) {
                    type = "Wechat";
                } else if ("Weixin".equals(lists.get(i).getModuleId()) && name.equals("微信稿件")) {
                    type = "Weixin";
                } else if ("TV".equals(lists.get(i).getModuleId()) && name.equals("电视稿件")) {
                    type = "TV";
                } else if ("Television".equals(lists.get(i).getModuleId()) && name.equals("电视稿件")) {
                    type = "Television";
                } else if ("Weibo".equals(lists.get(i).getModuleId()) && name.equals("微博稿件")) {
                    type = "Weibo";
                } else if ("Sina".equals(lists.get(i).getModuleId()) && name.equals("微博稿件")) {
                    type = "Sina";
                } else if ("Web".equals(lists.get(i).getModuleId()) && name.equals("网页稿件")) {
                    type = "Web";
                } else if ("Tv".equals(lists.get(i).getModuleId()) && name.equals("电视稿件")) {
                    type = "Tv";
                }
            }
        }
        // With no matching module, type stays empty and nothing opens.
        if (!TextUtil.isEmpty(type)) {
            ToolsItemClickUtils.enter(getActivity(), type);
        }
    }

    // Compared with equals in doAfterVoice; the same strings are also the text shown in the
    // dialog.
    public static final String ANALYSIS_FAULT = "不好意思，您说的内容识别不了～";
    public static final String ANALYSIS_NOT_CONTENT = "我没听清您说的话，请再说一遍";
    // Reset to 5000 each time an offline countdown starts.
    private int timeDeadLine = 5000;
    // Set in startAnalysisVoice; when false, autoText returns without acting.
    private boolean isNetWorkAvailable = true;
    // City used for weather refreshes until the location listener reports one.
    private String city = "北京";
    // Service URLs filled by initTools; some manuscript URLs are stored raw rather than through
    // handleUrl. An empty value means the module is absent or its URL is unconfigured.
    private String reportParam = "";
    private String topicParam = "";
    private String manuscriptParam = "";
    private String noticeParam = "";

    /**
     * 显示语音助手
     */
    @SuppressLint("NewApi")
    public void showVoiceHelperBox() {
        // Opens a fresh voice helper dialog. It stops any recognition in progress, replays the
        // mascot wobble if the intro has run, and styles the window. It also wires the dialog's
        // start and stop to recognition and to the offline countdown.
        Log.i("Test", "当前网络状态:" + CommonUtils.isMobileConnected(getActivity()));
        if (voiceHelper != null) {
            voiceHelper.stop();
        }
        // animation2 is non-null only after startAnimation's wobble step, so before then the
        // mascot isn't animated here.
        if (animation2 != null) {
            animation2.cancel();
            // Rotates between −4° and 4° about the bottom centre of each view;
            // CycleInterpolator(3) makes three swings within the 1000 ms.
            RotateAnimation animation = new RotateAnimation(-4, 4,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(1000);
            animation.setInterpolator(new CycleInterpolator(3f));
            pathView.startAnimation(animation);
            iv_eyes.startAnimation(animation);
            iv_mouse.startAnimation(animation);
        }
        // A new dialog replaces the field each time, and callbacks that read the field act on the
        // newest one.
        dialog = new VoiceHelperDialog(getActivity(), R.style.dialog_voice_helper);
        Window window = dialog.getWindow();
        // Insets the dialog 10 dp at the sides and 42 dp at the top, and makes it match the window
        // width.
        window.getDecorView().setPadding(CommonUtils.dip2px(getActivity(), 10), CommonUtils.dip2px(getActivity(), 42), CommonUtils.dip2px(getActivity(), 10), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // The dialog's start runs startAnalysisVoice. Its stop ends recognition and cancels any
        // offline countdown.
        dialog.setOnStartSpeakingListener(new StartSpeakingListener() {
            @Override
            public void start() {
                startAnalysisVoice();
            }

            @Override
            public void stop() {
                // Assumes onResume has set voiceHelper.
                voiceHelper.stop();

                if (null != handler) {
                    handler.removeCallbacks(countDownRunnable);
                }
            }
        });
        // Window animations are set before show so they apply to the entrance.
        dialog.getWindow().setWindowAnimations(R.style.CustomeDialogAnimation);
        dialog.show();
        dialog.setSpeakContent("");
        // Clears any countdown left from an earlier session so it can't close the new dialog.
        if (null != handler) {
            handler.removeCallbacks(countDownRunnable);
        }
    }

    /**
     * 语音开始的节点
     */
    public interface StartSpeakingListener {
        /**
         * Called when the dialog begins listening.
         */
        void start();

        void stop();
    }

    // Collects each of these permissions not yet granted and requests them through the host
    // BaseActivity.
    private void initPermission2() {
        String permissions[] = {Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CHANGE_WIFI_STATE,
        };
        ArrayList<String> toApplyList = new ArrayList<String>();
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat
                    .checkSelfPermission(getActivity(), perm)) {
                toApplyList.add(perm);
            }
        }
        // The box opens once all requested permissions are granted; a denial leaves it closed
        // without a message.
        if (!toApplyList.isEmpty()) {
            String tmpList[] = new String[toApplyList.size()];
            String a[] = toApplyList.toArray(tmpList);
            ((BaseActivity) getActivity()).requestRuntimePermission(a, new PermissionListener() {
                @Override
                public void onGranted() {
                    showVoiceHelperBox();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                }
            });
        } else {
            // Nothing was missing, so the box opens at once.
            showVoiceHelperBox();
        }
    }

    // Intro animation for the voice helper mascot. The path draws over 1000 ms after a 100 ms
    // delay, then the mouth appears, and 100 ms later the eyes appear and all three wobble. At the
    // end of the wobble the eyes pulse vertically between 1.3 and 1.0 over 1500 ms.
    @SuppressLint("NewApi")
    public void startAnimation() {
        // Called from onResume after handler is created, which the delayed step inside needs.
        pathView.getPathAnimator()
                .delay(100)
                .duration(1000)
                .interpolator(new AccelerateDecelerateInterpolator())
                .listenerEnd(new PathView.AnimatorBuilder.ListenerEnd() {
                    @Override
                    public void onAnimationEnd() {
                        // The mouth appears as soon as the path finishes; the eyes follow after
                        // the 100 ms post.
                        iv_mouse.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iv_eyes.setVisibility(View.VISIBLE);
                                // Stored in the field so showVoiceHelperBox can tell that the
                                // intro reached this point.
                                animation2 = new RotateAnimation(-4, 4,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 1f);
                                animation2.setDuration(1000);
                                animation2.setInterpolator(new CycleInterpolator(3f));
                                pathView.startAnimation(animation2);
                                iv_eyes.startAnimation(animation2);
                                iv_mouse.startAnimation(animation2);
                                animation2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Three scale cycles in 1500 ms, starting from the end of
                                        // the wobble.
                                        ObjectAnimator transformer = ObjectAnimator.ofFloat(iv_eyes,
                                                "scaleY", 1.3f, 1.0f);
                                        transformer.setDuration(1500);
                                        transformer.setInterpolator(new CycleInterpolator(3f));
                                        transformer.start();

                                        pathView.refreshDrawableState();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }
                        }, 100);
                    }
                })
                .start();
    }

    // Caps text at 20 characters and adds "...", e.g. 25 characters become 23; shorter text is
    // returned as is.
    private String handleContent(String content) {
        if (content.length() > 20) {
            content = content.substring(0, 20) + "...";
        }
        return content;
    }

    // Matches the upper-case pinyin against known command spellings, including variants such as
    // BAOPI for BAOTI. It replaces the whole text with the command word, and the first matching
    // test wins; text that matches none is returned unchanged.
    private String handlePinYin(String pinYin, String content) {
        if (pinYin.contains("WANYIGAOJIAN") || pinYin.contains("WANYEGAOJIAN")) {
            content = "网页稿件";
        } else if (pinYin.contains("TONGGAO")) {
            content = "通稿";
        } else if (pinYin.contains("BAOTI") || pinYin.contains("BAOPI")) {
            content = "报题";
        } else if (pinYin.contains("WEIBOGAO")) {
            content = "微博稿";
        } else if (pinYin.contains("WANGYEGAO")) {
            content = "网页稿";
        } else if (pinYin.contains("WEIXINGAO")) {
            content = "微信稿";
        } else if (pinYin.contains("DIANSHIGAO") || pinYin.contains("DISHIGAO")) {
            content = "电视稿";
        }
        return content;
    }

    /**
     * 关闭语音助手的box
     */
    public void closeVoiceHelperBox() {
        // Each step checks for null, so this can run before a dialog or handler exists, e.g. from
        // onPause.
        if (voiceHelper != null) {
            voiceHelper.stop();
        }
        // Clearing speakContent keeps the synthesis callback from running a command again.
        speakContent = "";
        // The dialog is only dismissed, not dropped; showVoiceHelperBox creates a new one next
        // time.
        if (dialog != null) {
            dialog.dismiss();
            dialog.setSpeakContent("");
            dialog.stopTextAnim();
        }
        if (null != handler) {
            handler.removeCallbacks(countDownRunnable);
        }
    }

    // Builds the bottom pager from the GongGao, Report and Topic modules in the app list.
    public void initFragment() {
        List<Integer> list = new ArrayList<>();
        List<GetAppListsResp.ItemsBean> lists = UserinfoSP.getInstance().getAppList().getItems();
        // Each module found adds its sort key.
        for (int i = 0; i < lists.size(); i++) {
            String moduleId = lists.get(i).getModuleId();
            if ("GongGao".equals(moduleId)) {
                list.add(GONGGAO);
            }
            if ("Report".equals(moduleId)) {
                list.add(REPORT);
            }
            if ("Topic".equals(moduleId)) {
                list.add(TOPIC);
            }
        }
        // Sorting fixes the tab order to report, topic, notice regardless of app-list order.
        Collections.sort(list);

        fragments = new ArrayList<>();
        // Titles are placed at each key's index in the sorted list, and fragments are added in the
        // same fixed order, so titles and pages line up. For example, Topic and GongGao alone give
        // keys [1, 2] and titles 选题, 公告.
        String[] titles = new String[list.size()];
        if (list.contains(REPORT)) {
            //报题
            topicListFragment = new ReportListFragment(getActivity());/*报题列表*/
            topicListFragment.setTopicParam(topicParam);
            fragments.add(topicListFragment);
            titles[list.indexOf(REPORT)] = "报题";
        }

        if (list.contains(TOPIC)) {
            //选题
            reportListFragment = new TopicListFragment(getActivity());/*选题列表*/
            reportListFragment.setReportParam(reportParam);
            fragments.add(reportListFragment);
            titles[list.indexOf(TOPIC)] = "选题";
        }

        if (list.contains(GONGGAO)) {
            //公告
            noticeFragment = new PublicNoticeFragment(getActivity());/*公告列表*/
            // An empty notice URL falls back to a fixed address.
            noticeFragment.setNoticeParam(TextUtils.isEmpty(noticeParam) ? "http://203.0.113.10:82/" : noticeParam);
            fragments.add(noticeFragment);
            titles[list.indexOf(GONGGAO)] = "公告";
        }

        // The inline tab strip and its pinned copy get the same 180 dp width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) xTab.getLayoutParams();
        layoutParams.width = AvatarUtils.dp2px(180);
        xTab.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) popXTab.getLayoutParams();
        layoutParam.width = AvatarUtils.dp2px(180);
        popXTab.setLayoutParams(layoutParam);

        // Both strips follow the same pager, so either one switches pages and both show the
        // selection.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter((ViewPagerAdapter) pagerAdapter);
        xTab.setupWithViewPager(viewPager);
        popXTab.setupWithViewPager(viewPager);
    }

    // Layout used by onCreateView.
    @SuppressLint("RestrictedApi")
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_newwork_three_version;
    }

    // Inflates the layout, binds every view and listener, creates the presenters, and runs
    // initData last, because the loaders in initData need the presenters and views set up here.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated here rather than through BaseFragment, using setLayoutId for the resource.
        View mainView = inflater.inflate(setLayoutId(), container, false);
        Toolbar toolbar = mainView.findViewById(R.id.toolbar);
        StatusBarUtils.setPaddingSmart(getActivity(), toolbar);

        View parallax = mainView.findViewById(R.id.parallax);
        View buttonBarLayout = mainView.findViewById(R.id.buttonBarLayout);
        // The parallax image is square at screen width and shifted up by 150/320 of that width,
        // e.g. 1080 px gives −162000 / 320 = −506 px.
        int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams parallaxLP = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        //设置布局位置,上部向上偏移,使之能够被遮住
        parallaxLP.topMargin = -screenWidth * 150 / 320;

        parallax.setLayoutParams(parallaxLP);
        scrollView = mainView.findViewById(R.id.scrollView);
        refreshLayout = mainView.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);

        linearLayout_scroll = mainView.findViewById(R.id.linearLayout_scroll);
        gridView = mainView.findViewById(R.id.gridView_home);

        tv_mymission = mainView.findViewById(R.id.tv_mymission);
        tv_onmission = mainView.findViewById(R.id.tv_onmission);
        tv_domission = mainView.findViewById(R.id.tv_domission);
        ll_mission = mainView.findViewById(R.id.ll_mission);

        tv_middle_title = mainView.findViewById(R.id.tv_middle_title);
        ll_recommend = mainView.findViewById(R.id.ll_recommend);

        tv_mission2_num = mainView.findViewById(R.id.tv_mission2_num);
        tv_notice_num = mainView.findViewById(R.id.tv_notice_num);

        rl_notice = mainView.findViewById(R.id.rl_notice);
        rl_mission2 = mainView.findViewById(R.id.rl_mission2);
        rl_calendar = mainView.findViewById(R.id.rl_calendar);

        tv_city = mainView.findViewById(R.id.tv_city);
        tv_temperature = mainView.findViewById(R.id.tv_temperature);
        tv_date = mainView.findViewById(R.id.tv_date);
        tv_weather = mainView.findViewById(R.id.tv_weather);
        tv_week = mainView.findViewById(R.id.tv_week);

        llSaoyisao = mainView.findViewById(R.id.ll_saoyisao);

        // Opens the QR scanner; the result returns to onActivityResult under REQUEST_CODE_SCAN.
        llSaoyisao.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), CustomCaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });

        /*
         * 语音助手
         * */
        rl_voice_helper = mainView.findViewById(R.id.rl_voice_helper);
        // The voice helper is reached only through initPermission2, which opens it once audio and
        // related permissions are granted.
        rl_voice_helper.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                initPermission2();
            }
        });

        pathView = mainView.findViewById(R.id.pv_outer);
        // The drawn path stays visible after its draw animation ends.
        pathView.setFillAfter(true);
        pathView.useNaturalColors();
        iv_eyes = mainView.findViewById(R.id.iv_eyes);
        iv_mouse = mainView.findViewById(R.id.iv_mouse);

        ll_mission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mission3Activity.gotoActivity(mActivity);
            }
        });

        xTab = mainView.findViewById(R.id.tab);
        viewPager = mainView.findViewById(R.id.view_pager);

        llPopXTab = mainView.findViewById(R.id.ll_pop_xtab);
        popXTab = mainView.findViewById(R.id.pop_xtab);

        llXTab = mainView.findViewById(R.id.ll_xtab);

        banner = mainView.findViewById(R.id.banner_gonggao);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // Content source type 0 opens the notice read-only by its announcement id; any other type
        // opens the link in WebViewActivity. position indexes banners, which requestBannerList
        // fills in the same order as the images.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerInfo bannerInfo = banners.get(position);

                /*
                 * 0:公告
                 * 其他:网址
                 * */
                if (bannerInfo.getContentSourceType() == 0) {
                    Intent intent = new Intent(getActivity(), CreatePublicNoticeActivity.class);
                    intent.putExtra("guid", bannerInfo.getAnnouncementId());
                    intent.putExtra("edit", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", bannerInfo.getLinkAddress());
                    startActivity(intent);
                }
            }
        });
        //设置轮播时间
        banner.setDelayTime(2000);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Steps the marquee in the carousel's direction. With four banners, 1→2 and 3→0
                // step forward and 2→1 and 0→3 step back, while a jump such as 0→2 moves nothing.
                if (prePosition != position) {
                    // With exactly two banners every change looks like both a forward and a
                    // backward step, so it steps forward.
                    if (banners.size() == 2) { //只有两项时始终向后切换
                        marqueeView.showNext();
                    } else if (position - prePosition == 1 //完全匹配
                            || (position == 0 && prePosition == banners.size() - 1)) { //两首尾匹配
                        marqueeView.showNext();
                    } else if (prePosition - position == 1 //完全匹配
                            || (position == banners.size() - 1 && prePosition == 0)) { //两首尾匹配
                        marqueeView.showPrevious();
                    }
                }

                // Updated after every selection, including ones that didn't move the marquee.
                prePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("Switch", "State:" + state);
            }
        });

        llMarquee = mainView.findViewById(R.id.ll_marquee);
        marqueeView = mainView.findViewById(R.id.marquee_view);
        marqueeView.setFlipInterval(1471228928);
        // Marquee titles may not match banners by index, so a click is matched by title text;
        // every banner with that title opens its notice.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                for (int i = 0; i < banners.size(); i++) {
                    BannerInfo info = banners.get(i);
                    if (!TextUtils.isEmpty(info.getTitle())
                            && textView.getText().toString().equals(info.getTitle())
                    ) {
                        Intent intent = new Intent(getActivity(), CreatePublicNoticeActivity.class);
                        intent.putExtra("guid",info.getAnnouncementId());
                        intent.putExtra("edit",false);
                        startActivity(intent);
                    }
                }
            }
        });

        llMoreBanner = mainView.findViewById(R.id.ll_more_banner);
        llMoreBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PublicNoticeListActivity.class));
            }
        });


        tvEditBanner = mainView.findViewById(R.id.tv_edit_banner);
        // The edit button is semi-transparent; the permission callbacks decide its visibility.
        tvEditBanner.setAlpha(0.7f);
        tvEditBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BannerManagerActivity.class);
                startActivityForResult(intent, EDIT_BANNER);
            }
        });
        viewDividerBottom = mainView.findViewById(R.id.view_divider_bottom);

        ivResourceMap = mainView.findViewById(R.id.iv_zydt_entry);
        // Taps open the banner editor only when notices exist and the user may edit them;
        // otherwise they do nothing.
        ivResourceMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasGonggao && hasEditGonggaoPermission) {
                    Intent intent = new Intent(getActivity(), BannerManagerActivity.class);
                    startActivityForResult(intent, EDIT_BANNER);
                }
            }
        });

        // Pager height equals the window height minus the tab strip height and the status bar
        // height.
        ViewGroup.LayoutParams vpParams = viewPager.getLayoutParams();
        vpParams.height = getWindowHeight()
                - xTab.getLayoutParams().height
                - getStatusBarHeight(getActivity());
        viewPager.setLayoutParams(vpParams);

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // The parallax follows both the refresh header's drag and the scroll: translation
                // = offset − mScrollY, e.g. offset 120 and scroll 40 give 80.
                mOffset = offset;
                parallax.setTranslationY(mOffset - mScrollY);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation after 2000 ms, whatever happens to the reloads.
                refreshLayout.finishRefresh(2000);
                // When the isPublic preference is true, a refresh reloads nothing.
                if (!PreferenceUtils.getPrefBoolean(mActivity, "isPublic", false)) {
                    weatherPresenter.getWeather(city);
                    initMission();
                    initViewFlipper();//走马灯
                    // Each tab page reloads its own data through needRefresh.
                    if (fragments != null) {
                        if (fragments.size() > 0) {
                            for (int i = 0; i < fragments.size(); i++) {
                                (fragments.get(i)).needRefresh();
                            }
                        }
                    }
                    initBanner();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // Drives the header fade and parallax, and swaps between the inline and pinned tab strips.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // Header fade distance: 150 dp converted to pixels.
            private int h = DensityUtil.dp2px(150);
            private int color = ContextCompat.getColor(getActivity(), R.color.color_FF9B11) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Runs only while the last position is within the fade distance.
                if (lastScrollY < h) {
                    // Clamps scrollY to h and sets toolbar alpha to mScrollY / h, e.g. h = 450 px
                    // and a scroll of 225 give 0.5. The clamped value is also what the tab checks
                    // below use and what lastScrollY stores.
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    buttonBarLayout.setAlpha(1f * mScrollY / h);
                    parallax.setTranslationY(mOffset - mScrollY);
                }
                Log.i("TOPList", llXTab.getTop() + ";" + scrollY);

                // Scrolling down, once the inline tab's top is within 50 px of the scroll offset,
                // the inline tab is hidden and the pinned copy shown.
                if(scrollY - lastScrollY > 0) {
                    if(llXTab.getTop() - scrollY <= 50 && llXTab.getVisibility() == View.VISIBLE) {
                        //动画滚上去
                        llXTab.setVisibility(View.INVISIBLE);
                        llPopXTab.setVisibility(View.VISIBLE);

                        // The pinned copy slides up 50 px over 50 ms.
                        ObjectAnimator tabAnima = ObjectAnimator.ofFloat(llPopXTab, "translationY", 0f, -50f);
                        tabAnima.setDuration(50);
                        tabAnima.setInterpolator(new AccelerateInterpolator());
                        tabAnima.start();

                        // While pinned, the pages get enableScroll(true) so they scroll
                        // themselves.
                        if (fragments != null) {
                            for (BaseFragment fra : fragments) {
                                fra.enableScroll(true);
                            }
                        }
                    }
                } else {
                    // Scrolling up or staying put with the offset at or above the tab's top
                    // restores the inline tab and turns the pages' own scrolling off.
                    if(llXTab.getTop() - scrollY >=0 && llXTab.getVisibility() == View.INVISIBLE) {
                        llXTab.setVisibility(View.VISIBLE);
                        llPopXTab.setVisibility(View.GONE);

                        if (fragments != null) {
                            for (BaseFragment fra : fragments) {
                                fra.enableScroll(false);
                            }
                        }
                    }
                }
                // Remembered to tell scroll direction and to gate the fade on the next call.
                lastScrollY = scrollY;
            }
        });
        // Toolbar content starts invisible and fades in through the scroll listener.
        buttonBarLayout.setAlpha(0f);
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // Must exist before initData below, which calls these presenters through initMission,
        // initViewFlipper and initBanner.
        getMissionPresenter = new GetMissionBaseInfoPresenter(this);/*获取任务数据*/
        queryNotificationPresenter = new QueryNotificationPresenter(this);/*走马灯的通知*/
        bannerInfoPresenter = new BannerInfoPresenter(this);/*公告轮播数据*/

        //投屏
        TextView tv_goto_screen = mainView.findViewById(R.id.tv_goto_screen);
        tv_goto_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts screen mirroring through LelinkUtils, passing false as the second
                // argument.
                LelinkUtils.getInstance().startMirrorWithConnect(getActivity(), false);
            }
        });

        // Runs last, after every view and presenter it touches is set.
        initData();


        return mainView;
    }

    // Full display height in pixels from Display.getSize.
    private int getWindowHeight() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize.y;
    }

    // Creates handler and fetches voiceHelper, then starts the intro animation, whose delayed
    // steps post to that handler.
    @Override
    public void onResume() {
        super.onResume();
        // A new Handler on each resume replaces the old one, so runnables posted earlier can no
        // longer be removed through this field.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        // Assigned before anything in the voice flow can run, since the box opens only from a
        // click on a resumed fragment.
        voiceHelper = NlsVoiceHelper.getInstance(getActivity());
        startAnimation();
    }

    // Closes the voice box on leaving; the extra voiceHelper.stop repeats the stop that
    // closeVoiceHelperBox makes when voiceHelper is set.
    @Override
    public void onPause() {
        super.onPause();
        closeVoiceHelperBox();
        voiceHelper.stop();

    }

    // Unregisters from EventBus and stops location updates; clearing locationClient makes a
    // pending 3 s retry skip its restart.
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids an unregister call for a subscriber that isn't registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }


    }

    // Registers for UpdateToolsEvent before the view is built; the isRegistered check avoids
    // registering twice.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private String[] titles = {"报题", "选题", "公告", "稿件"};

    // Request code for BannerManagerActivity; a RESULT_OK return triggers a refresh.
    public static final int EDIT_BANNER = 404;

    // Request code for the QR scanner.
    public static final int REQUEST_CODE_SCAN = 202;

    // Handles the QR scan result and the return from the banner editor.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the scanned text under result_string.
                if (bundle.getInt("result_type") == 1) {
                    try {
                        String result = bundle.getString("result_string");
                        Log.i("vicent", "content = " + result);

                        // Any parse error, or a null model or field used inside this try, shows
                        // the QR format-error toast.
                        ScanLoginModel scanLoginModel = new Gson().fromJson(result, ScanLoginModel.class);
                        Log.i("SCANCODE",scanLoginModel.toString());
                        // Only scan type "1" leads to the confirm dialog; other scan types do
                        // nothing.
                        if ("1".equals(scanLoginModel.getScanType())) {
                            View v = LayoutInflater.from(getActivity()).inflate(R.layout.common_confirm_dialog, null);
                            // A new confirm dialog each time; the close and negative buttons
                            // dismiss it, and the positive button runs scanLogin.
                            loadingAlertDialog =  new AlertDialog.Builder(getActivity()).setView(v).create();

                            TextView fullPositive = v.findViewById(R.id.tv_positive);
                            TextView fullNegative = v.findViewById(R.id.tv_negative);
                            ImageView ivGuanbi = v.findViewById(R.id.iv_guanbi);

                            ivGuanbi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingAlertDialog.dismiss();
                                }
                            });

                            fullPositive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog stays open during the request, and a successful
                                    // response dismisses it.
                                    scanLogin(scanLoginModel);
                                }
                            });
                            fullNegative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingAlertDialog.dismiss();
                                }
                            });
                            // Window attributes are changed after show, once the dialog window
                            // exists. Padding is removed, the background made transparent over a
                            // white decor view, and the size set to full screen.
                            loadingAlertDialog.show();

                            Window window = loadingAlertDialog.getWindow();
                            window.getDecorView().setPadding(0, 0, 0, 0);
                            window.getDecorView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                            window.setBackgroundDrawableResource(android.R.color.transparent);

                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                            window.setAttributes(lp);
                        }

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "二维码格式有误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == EDIT_BANNER && resultCode == Activity.RESULT_OK) {
            // Triggers pull-to-refresh, so onRefresh reloads banners and the other data after
            // editing.
            refreshLayout.autoRefresh();
        }
    }

    // Sends a QR login confirmation to the chosen endpoint with the scanned login id, tenant id
    // and a user id. One loading dialog is created lazily and reused across calls.
    private void scanLogin(ScanLoginModel scan) {
        if (scan == null) return;

        String authUrl;
        String id;

        // For type cas, the endpoint comes from the scanned URL and the account id is sent.
        if (TYPE_CAS.equals(scan.getType())) {
            if (TextUtils.isEmpty(scan.getUrl())) {
                Toast.makeText(getActivity(), NO_URL, Toast.LENGTH_SHORT).show();
                return;
            }
            // Adds a slash only when needed, so "X" and "X/" both give "X/api/v1/qrCodeLogin".
            authUrl = scan.getUrl() + (scan.getUrl().endsWith("/") ? "" : "/") + "api/v1/qrCodeLogin";
            id = UserinfoSP.getInstance().getUserinfo().getAccountId();
        } else {
            // Other types use the stored authUrl and the user's sub.
            authUrl = SPUtils.getString(getActivity(), "authUrl", "") + "oauth/api/v1/qrCodeLogin";
            id = UserinfoSP.getInstance().getUserinfo().getSub();
        }

        // Tenant id is read with SPUtils.getString without a default value.
        String form = SPUtils.getString(getActivity(), "tenantid");
        ApiInterface api = NetClient.getInstance().initUserManager(ApiInterface.class);
        Log.i("AUTO", form + ";" + id);

        if (loadingDailog == null) {
            loadingDailog = new LoadingDailog.Builder(mActivity)
                    .setCancelable(true)
                    .setMessage("加载中...")
                    .setCancelOutside(true)
                    .create();
        }
        loadingDailog.show();

        // Runs asynchronously; the Retrofit callbacks come back after the request completes.
        Call<Map> call = api.scanLogin(authUrl, new ScanLoginBody(scan.getLoginId(), form, id));
        call.enqueue(new retrofit2.Callback<Map>() {
            @Override
            public void onResponse(@NonNull Call<Map> call, @NonNull Response<Map> response) {
                // Only HTTP 200 counts as success; it toasts and closes the confirm dialog.
                if (200 == response.code()) {
                    Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                    if (loadingAlertDialog!= null) {
                        loadingAlertDialog.dismiss();
                    }
                } else {
                    // Otherwise the body, or else the error body parsed as JSON, is read as a map
                    // and its msg entry is toasted, with a generic failure toast if neither yields
                    // a map.
                    Map map = response.body();
                    if (map == null && response.errorBody() != null) {
                        try {
                            map = new Gson().fromJson(response.errorBody().string(), Map.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (map != null) {
                        Toast.makeText(getActivity(), map.get("msg") + "", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                    }
                }
                loadingDailog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<Map> call, @NonNull Throwable t) {
                Log.i("Auto", "失败");
                // Network failure shows a failure toast and hides the loading dialog, leaving the
                // confirm dialog open.
                Toast.makeText(getActivity(), "登陆失败", Toast.LENGTH_SHORT).show();
                loadingDailog.dismiss();
            }
        });
    }

    // Normalises a service base URL: it ensures a trailing slash, strips a trailing
    // dyportalserver/ segment, appends gateway/ if absent and removes newscommand/ wherever it
    // appears. For example, "X/dyportalserver" becomes "X/dyportalserver/", then "X/", then
    // "X/gateway/".
    public String handleUrl(String url) {
        // An empty or null URL shows a toast and returns "", which callers treat as an
        // unconfigured module.
        if (!TextUtils.isEmpty(url)) {
            if (!url.endsWith("/")) {
                url = url + "/";
            }
            // The slash is added first so that both "X/dyportalserver" and "X/dyportalserver/" are
            // stripped.
            if (url.endsWith("dyportalserver/")) {
                url = url.replace("dyportalserver/", "");
            }
        } else {
            ToastUtils.showToastInCenter(getActivity(), "请配置URL");
            return "";
        }
        // A URL already ending in gateway/ is kept as is.
        if (!url.endsWith("gateway/")) {
            url = url + "gateway/";
        }

        Log.i("URL", url);
        if (url.endsWith("")) {
            url = url.replace("newscommand/", "");
        }
        return url;
    }
}
