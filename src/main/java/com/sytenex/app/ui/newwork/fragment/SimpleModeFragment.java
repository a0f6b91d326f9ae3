/*
 * Builds the simple-mode home page. It shows a three-column grid of module shortcuts taken from
 * the stored app list, an announcement banner with a title marquee that follows its pages, an
 * unread-notification marquee with a count badge, and a QR-code scanner that confirms logins.
 * onViewCreated wires every view and then runs initTools, initBanner, initMarqueeView and
 * refreshPublicNoticePrivilege; pull-to-refresh repeats the last three. Banner data and edit
 * permission come back through the BannerListener callbacks of the presenter created in onCreate.
 * The banners list those callbacks fill is read by the banner click, page-change and title-marquee
 * click handlers. initTools must run before initBanner, because it sets hasGonggao, which decides
 * whether announcements are requested at all.
 */
package com.sytenex.app.ui.newwork.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.baidu.location.LocationClient;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.model.ToolsItem;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ScreenUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.marquee.MarqueeView;
import com.alnelix.newhotspot.drag.listener.ItemDragHelperCallBack;
import com.alnelix.newhotspot.drag.listener.OnChannelDragListener;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.model.BannerInfo;
import com.alnelix.publicnotice.ui.BannerManagerActivity;
import com.alnelix.publicnotice.ui.CreatePublicNoticeActivity;
import com.alnelix.publicnotice.ui.PublicNoticeListActivity;
import com.dy.vertiness.xuanguan.topic.api.LoadPrivilegeListApi;
import com.dy.vertiness.xuanguan.topic.listener.LoadPrivilegeListListener;
import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListReq;
import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListResp;
import com.sytenex.app.R;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.Login.Model.ScanLoginBody;
import com.sytenex.app.ui.center.Model.ScanLoginModel;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.missionnotification.activity.NotificationActivityFourv;
import com.sytenex.app.ui.missionnotification.listener.GetUnreadNotificationListener;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationReq;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationResp;
import com.sytenex.app.ui.missionnotification.presenter.GetUnreadNotificationPresenter;
import com.sytenex.app.ui.newwork.adapter.SimpleModeHomeAdapter;
import com.sytenex.app.ui.newwork.presenter.BannerInfoPresenter;
import com.sytenex.app.ui.webview.WebViewActivity;
import com.sytenex.app.ui.zxing.CustomCaptureActivity;
import com.sytenex.app.utils.Glide.GlideImageLoader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the drag listener for the shortcut grid: the adapter calls onStarDrag and
 * ItemDragHelperCallBack is built with this fragment. It also receives the banner list and
 * permission results from BannerInfoPresenter.
 */
public class SimpleModeFragment extends BaseFragment implements OnChannelDragListener,BannerInfoPresenter.BannerListener {
    private RecyclerView recyclerView;
    /**
     * Created together with mHelper in initAdapter; both stay null until initTools has run.
     */
    private SimpleModeHomeAdapter adapter;
    private ItemTouchHelper mHelper;
    /**
     * Shortcut tiles in display order. initTools builds it and onItemMove reorders it before
     * notifying the adapter of the move.
     */
    private ArrayList<ToolsItem> myAppList;

    private NestedScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The lower-case marqueeview scrolls unread-notification lines. The field marqueeView declared
     * below is a different view, which scrolls banner titles.
     */
    private MarqueeView<String> marqueeview;
    /**
     * Badge with the unread total. It is hidden whenever the request fails or reports a total of
     * zero.
     */
    private TextView tongzhicount;

    /**
     * Placeholder line for the banner-title marquee. It is used when there are no banners, when no
     * banner has a title, or when the banner request fails.
     */
    private static final String NO_DEPLOY_GONGGAO = "暂无公告";
    Banner banner;
    LinearLayout llMarquee;
    MarqueeView<String> marqueeView;
    LinearLayout llMoreBanner;
    private ImageView ivResourceMap;
    private BannerInfoPresenter bannerInfoPresenter;
    LocationClient locationClient;
    private String city = "北京";
    /**
     * Set to true only by initTools when the app list contains the GongGao module. It decides
     * whether initBanner asks for banners and whether ivResourceMap can open the banner manager.
     */
    boolean hasGonggao = false;
    boolean hasResourceMap = false;
    /**
     * Banners in pager order. requestBannerList replaces the contents, and the click and
     * page-change listeners index into it by page position.
     */
    List<BannerInfo> banners = new ArrayList<>();
    /**
     * Progress dialog for the scan login. It is built on the first scanLogin call and reused by
     * later calls.
     */
    private LoadingDailog loadingDailog;
    /**
     * Last selected banner page. onPageSelected compares it with the new page to decide which way
     * the title marquee moves, and a fresh banner list resets it to 0.
     */
    int prePosition = 0;
    /**
     * Confirm dialog shown after a login code is scanned. The success branch of scanLogin
     * dismisses it, and the close and cancel buttons do too.
     */
    private AlertDialog loadingAlertDialog;
    /**
     * Answer of the banner permission request. Together with hasGonggao it enables the
     * ivResourceMap shortcut to the banner manager.
     */
    private boolean hasEditGonggaoPermission = false;
    TextView tvEditBanner;

    /**
     * Value of ScanLoginModel.getType that makes scanLogin build the URL from the code's own
     * address. Every other type uses the stored authUrl.
     */
    public static final String TYPE_CAS = "cas";//二维码类型 登录中心
    /**
     * Request code for the scanner activity, checked in onActivityResult. The banner manager
     * screen is started with 404 instead.
     */
    public static final int REQUEST_CODE_SCAN = 202;//启动二维码回调

    /**
     * Toast text scanLogin shows when the login URL it built is empty.
     */
    public static final String NO_URL = "请求地址为空，请重新生成二维码";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the view exists because onViewCreated calls initBanner
        // right away, and that call uses the presenter.
        bannerInfoPresenter = new BannerInfoPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // an answer that comes after the page has gone is dropped
        bannerInfoPresenter.unRegister();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; load-more paging is switched off.
        refreshLayout.setEnableLoadMore(false);
        marqueeview = (MarqueeView) view.findViewById(R.id.marqueeview);
        // Tapping a notification line and tapping the message icon both open the same notification
        // list screen.
        marqueeview.setOnItemClickListener((position,TextView) -> {
            startActivity(new Intent(getActivity(), NotificationActivityFourv.class));
        });
        view.findViewById(R.id.xiaoxi).setOnClickListener((v) -> {
            startActivity(new Intent(getActivity(), NotificationActivityFourv.class));
        });
        tongzhicount = view.findViewById(R.id.tongzhicount);
        // Reloads banners, notifications and announcement privileges. finishRefresh(2000) ends the
        // indicator after a fixed delay, not when the requests return.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initBanner();
                initMarqueeView();
                refreshLayout.finishRefresh(2000);
                refreshPublicNoticePrivilege();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        // Three columns per row. The grid itself never scrolls vertically, so page scrolling is
        // left to its enclosing layout.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        view.findViewById(R.id.saomiao).setOnClickListener((v) -> {
                // The scan result returns to onActivityResult under REQUEST_CODE_SCAN.
                startActivityForResult(new Intent(getActivity(), CustomCaptureActivity.class), REQUEST_CODE_SCAN);
        });
        RelativeLayout rl = view.findViewById(R.id.rl_voice_helper);
        // The voice helper row is always hidden on this page.
        rl.setVisibility(View.GONE);
        banner = view.findViewById(R.id.banner_gonggao);
        banner.setImageLoader(new GlideImageLoader());
        // Picks the banner by page position. A content source type of 0 opens the announcement
        // read-only by its id; any other type opens the banner's link address in the web view.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerInfo data = banners.get(position);
                if (data.getContentSourceType()==0){
                    Intent intent = new Intent(getActivity(), CreatePublicNoticeActivity.class);
                    intent.putExtra("guid",data.getAnnouncementId());
                    intent.putExtra("edit",false);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url",data.getLinkAddress());
                    startActivity(intent);
                }
            }
        });
        // Banner pages advance every 2000 ms.
        banner.setDelayTime(2000);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the title marquee in step with the pager. With two banners every change
                // counts as forward, since both directions look alike. Otherwise a step of +1, or
                // a wrap from the last page to 0, shows the next title, and a step of -1, or a
                // wrap from 0 to the last page, shows the previous one. Example with 4 banners: 3
                // to 0 goes forward and 0 to 3 goes back. A jump of more than one page leaves the
                // marquee as it was.
                if (prePosition != position) {
                    if (banners.size() == 2) {
                        marqueeView.showNext();
                    } else if (position - prePosition == 1 || (position == 0 && prePosition == banners.size() - 1)) {
                        marqueeView.showNext();
                    } else if (prePosition - position == 1 || ((position == banners.size() - 1) && prePosition == 0)) {
                        marqueeView.showPrevious();
                    }
                }
                // Updated on every selection, including the first one, so the next comparison
                // starts from the page now shown.
                prePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only logs the pager scroll state.
                Log.i("Switch", "State:" + state);
            }
        });
        llMarquee = view.findViewById(R.id.ll_marquee);
        marqueeView = view.findViewById(R.id.marquee_view);
        marqueeView.setFlipInterval(1471228928);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // marquee items only hold banners that have a title
                for (int i = 0; i < banners.size(); i++) {
                    BannerInfo data = banners.get(i);
                    if (!TextUtils.isEmpty(data.getTitle())) {
                        if (position==0) {
                            Intent intent = new Intent(getActivity(), CreatePublicNoticeActivity.class);
                            intent.putExtra("guid", data.getAnnouncementId());
                            intent.putExtra("edit", false);
                            startActivity(intent);
                            break;
                        }else {
                            position--;
                        }
                    }
                }
            }
        });
        llMoreBanner = view.findViewById(R.id.ll_more_banner);
        // Opens the full announcement list.
        llMoreBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PublicNoticeListActivity.class);
                startActivity(intent);
            }
        });
        tvEditBanner =view.findViewById(R.id.tv_edit_banner);
        // The edit link starts half transparent and hidden. requestPermissionSuccess shows it only
        // when edit permission is granted.
        tvEditBanner.setAlpha(0.5f);
        tvEditBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BannerManagerActivity.class);
                // Request code 404 makes onActivityResult reload the banners when the manager
                // returns RESULT_OK.
                startActivityForResult(intent,404);
            }
        });
        // recyclerView must already be found here, because initTools ends by attaching the adapter
        // to it. initTools also sets hasGonggao, which initBanner reads below.
        initTools();
        ivResourceMap = view.findViewById(R.id.iv_zydt_entry);
        ivResourceMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder image opens the banner manager only when the GongGao module
                // exists and the asynchronous permission answer granted editing. Taps before that
                // answer arrives do nothing.
                if (hasGonggao&&hasEditGonggaoPermission) {
                    startActivityForResult(new Intent(getActivity(), BannerManagerActivity.class),404);
                }
            }
        });
        // initBanner touches banner, llMarquee, tvEditBanner and ivResourceMap, so all four are
        // looked up first.
        initBanner();
        initMarqueeView();
        scrollView = view.findViewById(R.id.scrollView);
        refreshPublicNoticePrivilege();
    }

    /**
     * Finds the service URL of the first module whose type is in the fixed list and turns it into
     * a gateway URL. It then clears the two stored announcement flags and asks for privileges with
     * the PID_ANNOUNCEMENT prefix. A flag becomes true only when the reply lists its exact id.
     */
    private void refreshPublicNoticePrivilege() {
        String url = "";
        List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
        // The first matching module wins and the loop stops there; later matches are ignored.
        for(int i=0;i<moduleInfos.size();i++) {
            if ("Douyin".equals(moduleInfos.get(i).getType()) || "Television".equals(moduleInfos.get(i).getType()) ||
                    "Web".equals(moduleInfos.get(i).getType()) || "Sina".equals(moduleInfos.get(i).getType()) ||
                    "Weibo".equals(moduleInfos.get(i).getType()) || "Weixin".equals(moduleInfos.get(i).getType()) ||
                    "Wechat".equals(moduleInfos.get(i).getType()) || "Tonggao".equals(moduleInfos.get(i).getType()) ||
                    "Caibian".equals(moduleInfos.get(i).getType()) || "Broadcasts".equals(moduleInfos.get(i).getType()) ||
                    "Tonglian".equals(moduleInfos.get(i).getType()) || "Educationedit".equals(moduleInfos.get(i).getType())||
                    "Report".equals(moduleInfos.get(i).getType())||"Topic".equals(moduleInfos.get(i).getType())||
                    "CeHuaDan".equals(moduleInfos.get(i).getType())||"CloudFileBase".equals(moduleInfos.get(i).getType())||
                    "CensorVideo".equals(moduleInfos.get(i).getType())||"Cydelix".equals(moduleInfos.get(i).getType())){
                url = moduleInfos.get(i).getUrl();
                break;
            }
        }
        // Normalises the base URL. Example: "x/api" becomes "x/api/" and then "x/api/gateway/". A
        // URL that already contains "gateway" anywhere only gets the trailing slash.
        if (!url.endsWith("/")){
            url+="/";
        }
        if (!url.contains("gateway")){
            url+="gateway/";
        }
        if (TextUtils.isEmpty(url)){
            ToastUtils.showToast(mActivity,"请配置资源库模块");
            return;
        }
        LoadPrivilegeListReq req = new LoadPrivilegeListReq();
        req.setPrivilegePrefix("PID_ANNOUNCEMENT");
        req.setTenantId(BizInfos.getTenantId());
        req.setToken(BizInfos.getUserId());
        // The request carries the user id both as token and as user id.
        req.setUserId(BizInfos.getUserId());
        // Both flags are reset before the request. A failed call, or a reply without an id,
        // therefore leaves that flag false instead of keeping an earlier true.
        PreferenceUtils.setPrefBoolean(mActivity,"PID_ANNOUNCEMENT_CREATE", false);
        PreferenceUtils.setPrefBoolean(mActivity,"PID_ANNOUNCEMENT_REVOKE", false);
        LoadPrivilegeListApi api = new LoadPrivilegeListApi(new LoadPrivilegeListListener() {
            @Override
            public void loadPrivilegeListCompleted(LoadPrivilegeListResp resp) {
                // Flags change only on a reply with status true and a non-null data list. Each
                // returned id is compared exactly against the two privilege names.
                if(resp!=null&&resp.isStatus()){
                    List<LoadPrivilegeListResp.DataBean> data = resp.getData();
                    if (data!=null){
                        for(LoadPrivilegeListResp.DataBean bean:data){
                            if (bean.getId().equals("PID_ANNOUNCEMENT_CREATE")){
                                PreferenceUtils.setPrefBoolean(mActivity,"PID_ANNOUNCEMENT_CREATE", true);
                            }
                            if (bean.getId().equals("PID_ANNOUNCEMENT_REVOKE")){
                                PreferenceUtils.setPrefBoolean(mActivity,"PID_ANNOUNCEMENT_REVOKE", true);
                            }
                        }
                    }
                }
            }

            @Override
            public void loadPrivilegeListFailed() {
                // On failure the call is only logged, and both flags stay false from the reset
                // above.
                Log.e("Privilege","获取公告权限失败");
            }
        });
        api.loadPrivilegeList(req,url);
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("SIMPLEMODEFRAGMENT", "ONRESUME");
    }

    /**
     * Builds the list of notification classes to ask about. The task and connection classes are
     * always included; each recognised module type adds its own class, labelled with the module's
     * name. If two modules map to the same class, such as both Tonggao and Caibian, the class id
     * is added twice and the label of the later module wins. The reply becomes marquee lines and
     * the badge count.
     */
    private void initMarqueeView() {
        ArrayList<String> classifyList = new ArrayList<>();
        Map<String, String> names = new HashMap<>();
        classifyList.add("COMMAND_RENWU");
        names.put("COMMAND_RENWU", "任务");
        classifyList.add("COMMAND_ONLINE");
        names.put("COMMAND_ONLINE", "连线");
        // With a null or empty module list, only the two fixed classes are requested.
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("Tonggao".equals(info.getType()) || "Caibian".equals(info.getType())) {
                    classifyList.add("RELEASE");
                    names.put("RELEASE", info.getName());
                } else if ("Web".equals(info.getType())) {
                    classifyList.add("CMS");
                    names.put("CMS", info.getName());
                } else if ("Weibo".equals(info.getType()) || "Sina".equals(info.getType())) {
                    classifyList.add("MICROBLOG");
                    names.put("MICROBLOG", info.getName());
                } else if ("Wechat".equals(info.getType()) || "Weixin".equals(info.getType())) {
                    classifyList.add("WECHAT");
                    names.put("WECHAT", info.getName());
                } else if ("TV".equals(info.getType()) || "Television".equals(info.getType())) {
                    classifyList.add("TV");
                    names.put("TV", info.getName());
                } else if ("Douyin".equals(info.getType())) {
                    classifyList.add("DOUYIN");
                    names.put("DOUYIN", info.getName());
                } else if ("Report".equals(info.getType())){
                    classifyList.add("COMMAND_BAOTI");
                    names.put("COMMAND_BAOTI", info.getName());
                } else if ("Topic".equals(info.getType())){
                    classifyList.add("COMMAND_XUANTI");
                    names.put("COMMAND_XUANTI", info.getName());
                }else if ("Broadcasts".equals(info.getType())){
                    classifyList.add("BROADCAST");
                    names.put("BROADCAST", info.getName());
                }else if ("Baozhi".equals(info.getType())){
                    classifyList.add("BAOZHI");
                    names.put("BAOZHI", info.getName());
                }else if ("CensorVideo".equals(info.getType())){
                    classifyList.add("CENSOR");
                    names.put("CENSOR", info.getName());
                }
            }
        }
        UnreadNotificationReq unreadNotificationReq = new UnreadNotificationReq();
        // Identifies the user by getSub here, while the privilege request uses getUserId.
        unreadNotificationReq.setUserId(BizInfos.getSub());
        unreadNotificationReq.setTenantId(BizInfos.getTenantId());
        unreadNotificationReq.setClassifyIdArray(classifyList);
        GetUnreadNotificationPresenter getUnreadNotificationPresenter = new GetUnreadNotificationPresenter(new GetUnreadNotificationListener() {
            @Override
            public void getUnreadNotificationCompleted(UnreadNotificationResp resp) {
                ArrayList<String> messageList = new ArrayList<>();
                // Success is the string "true" in the reply, not a boolean.
                if (resp != null && "true".equals(resp.getSuccess())) {
                    if (resp.getList() != null && resp.getList().size() != 0) {
                        for (UnreadNotificationResp.ListBean listBean : resp.getList()) {
                            // Only classes with a positive unread count produce a line, formatted
                            // as the bracketed class label followed by the latest content.
                            if (listBean == null || listBean.getUnreadCount() <= 0) {
                                continue;
                            } else {
                                messageList.add("【" + names.get(listBean.getClassifyId()) + "】" + listBean.getLatestContent());
                            }
                        }
                    }
                    // Badge visibility follows the server's overall unread total. Its text is set
                    // only when at least one line was built; example: a total of 5 with two listed
                    // classes shows "5" and two lines.
                    tongzhicount.setVisibility(resp.getUnreadAllCount()==0?View.INVISIBLE:View.VISIBLE);
                    if (messageList.size()==0){
                        marqueeview.startWithText("暂无新的通知");
                    }else {
                        tongzhicount.setText(String.valueOf(resp.getUnreadAllCount()));
                        marqueeview.startWithList(messageList);
                    }
                } else {
                    // An unsuccessful reply and a failed request both end the same way: a hidden
                    // badge reading "0" and the placeholder line.
                    marqueeview.startWithText("暂无新的通知");
                    tongzhicount.setVisibility(View.INVISIBLE);
                    tongzhicount.setText("0");
                }
            }

            @Override
            public void getUnreadNotificationFailed() {
                tongzhicount.setVisibility(View.INVISIBLE);
                tongzhicount.setText("0");
                marqueeview.startWithText("暂无新的通知");
            }
        });
        // The message service base URL from the stored app list gets a trailing slash if it lacks
        // one.
        getUnreadNotificationPresenter.getUnreadNotification(unreadNotificationReq,UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/")?UserinfoSP.getInstance().getAppList().getMessageServiceUrl():UserinfoSP.getInstance().getAppList().getMessageServiceUrl()+"/");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    protected int setLayoutId() {
        // Layout resource this fragment supplies to its base class.
        return R.layout.fragment_simple_mode;
    }

    @Override
    public void onStarDrag(BaseViewHolder baseViewHolder) {
        // The adapter reports the start of a drag here, and the touch helper built in initAdapter
        // takes it over.
        mHelper.startDrag(baseViewHolder);
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Remove then insert moves one tile and shifts the ones between. Example: [A, B, C] with a
        // move from 0 to 2 becomes [B, C] and then [B, C, A], and the adapter is told about that
        // single move.
        ToolsItem e = myAppList.remove(starPos);
        myAppList.add(endPos, e);
        adapter.notifyItemMoved(starPos, endPos);
    }

    /**
     * Builds the adapter over myAppList and binds the drag callback to this fragment. It must run
     * after recyclerView is found and after myAppList is filled.
     */
    private void initAdapter() {
        adapter = new SimpleModeHomeAdapter(mActivity, myAppList);
        recyclerView.setAdapter(adapter);
        ItemDragHelperCallBack callback = new ItemDragHelperCallBack(this);
        mHelper = new ItemTouchHelper(callback);
        adapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("SIMPLEMODE", "ATTACHED");
    }

    /**
     * Turns the stored app list into shortcut tiles. It starts from a new list each call. With
     * null or empty items the grid gets an empty list and no Mission tile.
     */
    private void initTools() {
        myAppList = new ArrayList<ToolsItem>();
        List<GetAppListsResp.ItemsBean> items = UserinfoSP.getInstance().getAppList().getItems();
        if (items != null && items.size() > 0) {
            myAppList.clear();
            // Each item is checked against fixed module ids and adds at most one tile, since the
            // ids differ. A tile takes the item's name and service URL plus a drawable per id, and
            // tiles follow the order of items. Items with unknown ids are skipped.
            for (int i = 0; i < items.size(); i++) {
                Log.i("show", items.get(i).getModuleId());
                if ("Tonggao".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Tonggao");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_tonggao_icon);
                    myAppList.add(toolsItem);
                }
                if ("Caibian".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Caibian");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_tonggao_icon);
                    myAppList.add(toolsItem);
                }
                if ("Report".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Report");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_baoti_icon);
                    myAppList.add(toolsItem);
                }
                if ("Topic".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Topic");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_xuanti_icon);
                    myAppList.add(toolsItem);
                }
                if ("CeHuaDan".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("CeHuaDan");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.cehuadan_icon);
                    myAppList.add(toolsItem);
                }
                if ("CloudFileBase".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("CloudFileBase");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_wenjianku_icon);
                    myAppList.add(toolsItem);
                }
                if ("ResourceLibrary".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("ResourceLibrary");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                    myAppList.add(toolsItem);
                }
                if ("ResourceLibrary_WT".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("ResourceLibrary_WT");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                    myAppList.add(toolsItem);
                }
                if ("eVIAS".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("eVIAS");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                    myAppList.add(toolsItem);
                }
                if ("Web".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Web");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_wangyegao_icon);
                    myAppList.add(toolsItem);
                }
                if ("Weibo".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Weibo");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_weibogao_icon);
                    myAppList.add(toolsItem);
                }
                if ("Sina".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Sina");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_weibogao_icon);
                    myAppList.add(toolsItem);
                }
                if ("Wechat".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Wechat");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_weixingao_icon);
                    myAppList.add(toolsItem);
                }
                if ("Weixin".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Weixin");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_weixingao_icon);
                    myAppList.add(toolsItem);
                }
                if ("Wenews".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setId("Wenews");
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.xinwengao_icon);
                    toolsItem.setBgResourceId(R.drawable.xinwengao_bg);
                    myAppList.add(toolsItem);
                }
                if ("TV".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setId("TV");
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_dianshigao_icon);
                    myAppList.add(toolsItem);
                }
                if ("Television".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setId("Television");
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_dianshigao_icon);
                    myAppList.add(toolsItem);
                }
                // The video, photo, take-photo and take-video tiles carry no service URL.
                if ("VideoEdit".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("VideoEdit");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.tools_shipingbianji_icon);
                    myAppList.add(toolsItem);
                }
                if ("PhotoEdit".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("PhotoEdit");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.tools_tupianbianji_icon);
                    myAppList.add(toolsItem);
                }
                if ("HotLine".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("HotLine");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_rexiandianhua_icon);
                    myAppList.add(toolsItem);
                }
                if ("MediaReview".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("MediaReview");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_meizishenhe_icon);
                    myAppList.add(toolsItem);
                }
                if ("TakePhoto".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("TakePhoto");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.tools_paizhao_icon);
                    myAppList.add(toolsItem);
                }
                if ("TakeVideo".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("TakeVideo");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.tools_shipin_icon);
                    myAppList.add(toolsItem);
                }
                // The iCensor and DeviceManager tiles get no icon resource.
                if ("iCensor".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("iCensor");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    myAppList.add(toolsItem);
                }
                if ("DeviceManager".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("DeviceManager");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    myAppList.add(toolsItem);
                }
                if ("XuanGuan".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("XuanGuan");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_xuanchuanguanli_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_xuanchuanguanli_bg);
                    myAppList.add(toolsItem);
                }
                if ("AudioInterview".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("AudioInterview");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_caifangluyin_icon);
                    myAppList.add(toolsItem);
                }
                // Besides its tile, GongGao stores its service URL and the user's sub in
                // NoticePublicData's static fields and sets hasGonggao, which turns on banner
                // loading.
                if ("GongGao".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("GongGao");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_gonggao_icon);
                    items.get(i).getAppServiceUrl();
                    NoticePublicData.SOURCE_URL = items.get(i).getAppServiceUrl();
                    NoticePublicData.ID = UserinfoSP.getInstance().getUserinfo().getSub();
                    hasGonggao = true;
                    myAppList.add(toolsItem);
                }
                if ("AudioEdit".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("AudioEdit");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.ic_yinpinbianji);
                    myAppList.add(toolsItem);
                }
                if ("ResourceMap".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("ResourceMap");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.ziyuanditu_icon);
                    myAppList.add(toolsItem);
                }
                if ("Douyin".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setId("Douyin");
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.douyingao_icon);
                    toolsItem.setBgResourceId(R.drawable.douyingao_icon);
                    myAppList.add(toolsItem);
                }
                if ("Tonglian".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setId("Tonglian");
                    toolsItem.setUrl(items.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tonglianxiezuo_icon);
                    toolsItem.setBgResourceId(R.drawable.tonglianxiezuo_bg);
                    myAppList.add(toolsItem);
                }
            }
            // A second pass puts only the first SmartCalendar item at the front, with an empty
            // URL.
            for (int i = 0; i < items.size(); i++) {
                if ("SmartCalendar".equals(items.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("SmartCalendar");
                    toolsItem.setName(items.get(i).getModuleName());
                    toolsItem.setUrl("");
                    toolsItem.setImgResourceId(R.drawable.ic_zhinengrili);
                    myAppList.add(0, toolsItem);
                    break;
                }
            }
            // Mission goes in after the calendar, so it ends up first. Example: items [Web,
            // SmartCalendar, Topic] give [Mission, SmartCalendar, Web, Topic].
            ToolsItem toolsItem = new ToolsItem();
            toolsItem.setId("Mission");
            toolsItem.setName("任务");
            toolsItem.setUrl("");
            toolsItem.setImgResourceId(R.drawable.ic_home_renwu);
            myAppList.add(0,toolsItem);
        }
        // The adapter is built even when the list is empty, so mHelper and adapter always exist
        // once the view is set up.
        initAdapter();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles two returns: a QR scan, and the banner manager under request code 404.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // Only result type 1 carries decoded text; other types are ignored.
                if (bundle.getInt("result_type") == 1) {
                    try {
                        String content = bundle.getString("result_string");
                        //处理扫描结果
                        Log.i("vicent", "content = " + content);
                        // The scanned text is parsed as JSON into a ScanLoginModel. Any exception
                        // in this block ends with the "bad QR format" toast.
                        ScanLoginModel model = new Gson().fromJson(content, ScanLoginModel.class);
                        Log.i("SCANCODE", model.toString());
                        // Only scan type "1" opens the login confirm dialog; other scan types do
                        // nothing.
                        if ("1".equals(model.getScanType())) {
                            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.common_confirm_dialog,null);
                            loadingAlertDialog = new AlertDialog.Builder(getActivity())
                                    .setView(dialogView)
                                    .create();
                            TextView tvPositive = dialogView.findViewById(R.id.tv_positive);
                            TextView tvNegative = dialogView.findViewById(R.id.tv_negative);
                            ImageView ivClose = dialogView.findViewById(R.id.iv_guanbi);
                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingAlertDialog.dismiss();
                                }
                            });
                            tvPositive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming starts the login. The dialog stays open until
                                    // scanLogin sees a 200 reply, and failures leave it up.
                                    scanLogin(model);
                                }
                            });
                            tvNegative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingAlertDialog.dismiss();
                                }
                            });
                            loadingAlertDialog.show();
                            // The window is adjusted after show() so that the white background and
                            // match-parent size apply to the dialog once it is on screen.
                            Window window = loadingAlertDialog.getWindow();
                            window.getDecorView().setPadding(0, 0, 0, 0);
                            window.getDecorView().setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                            WindowManager.LayoutParams layoutParams = window.getAttributes();
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                            window.setAttributes(layoutParams);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(),"二维码格式有误",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else if (requestCode == 404 && resultCode == Activity.RESULT_OK){
            // The banner manager reported a change, so the banner list and permission are
            // requested again.
            initBanner();
        }
    }

    /**
     * Without the GongGao module it hides the banner, the title row and the edit link, and shows a
     * static image. With the module it shows a "not set" image, keeps the edit link hidden until
     * the permission answer comes, and asks the presenter for both permission and list. Answers
     * come back in the requestPermission and requestBanner callbacks.
     */
    private void initBanner() {
        String accountId = UserinfoSP.getInstance().getUserinfo().getSub();
        // The tenant id is read twice: this two-argument read goes to the permission request, and
        // the read with a "" default feeds the list request.
        String tenantId = SPUtils.getString(getActivity(), "tenantid");
        Log.i("show",hasGonggao+";"+hasResourceMap);
        if (!hasGonggao) {
            banner.setVisibility(View.GONE);
            llMarquee.setVisibility(View.GONE);
            tvEditBanner.setVisibility(View.GONE);
            ivResourceMap.setVisibility(View.VISIBLE);
            ivResourceMap.setImageResource(R.drawable.banner_bg2);
        } else {
            ivResourceMap.setImageResource(R.drawable.banner_weishezhi);
            tvEditBanner.setVisibility(View.GONE);
            String tenantid= SPUtils.getString(mActivity,"tenantid","");
            // The permission answer comes back in requestPermissionSuccess or
            // requestPermissionError, and the list in requestBannerList or requestBannerError.
            bannerInfoPresenter.getBannerPermission(accountId, tenantId, 4,1);
            bannerInfoPresenter.getBannerList(tenantid);
        }
    }

    /**
     * Builds the login-confirm URL and the user id for the scanned code's type, shows a progress
     * dialog, and posts the login id, tenant and user id. Toasts report the outcome.
     */
    private void scanLogin(ScanLoginModel model) {
        if (model == null) {
            return;
        }
        String url = "";
        String userId = "";
        if (TYPE_CAS.equals(model.getType())) {
            // A slash is inserted only when the code's URL lacks one. Example: "h/cas" becomes
            // "h/cas/api/v1/qrCodeLogin", while "h/cas/" adds no second slash.
            String path = !model.getUrl().endsWith("/") ? "/" : "";
            url = model.getUrl() + path + "api/v1/qrCodeLogin";
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getActivity(),NO_URL,Toast.LENGTH_SHORT).show();
                return;
            }
            // The login-center path sends the account id; the other path sends the sub.
            userId = UserinfoSP.getInstance().getUserinfo().getAccountId();
        }else {
            String authUrl = SPUtils.getString(getActivity(), "authUrl", "");
            // The stored authUrl is joined without adding a slash, so the stored value is expected
            // to end with one.
            url = authUrl + "oauth/api/v1/qrCodeLogin";
            userId = UserinfoSP.getInstance().getUserinfo().getSub();
        }
        String tenantId = SPUtils.getString(getActivity(), "tenantid");
        ApiInterface apiInterface = NetClient.getInstance().initUserManager(ApiInterface.class);
        Log.i("AUTO", tenantId + ";" + userId);
        // Built once with cancel-on-outside and reused, so repeated scans share one progress
        // dialog.
        if(loadingDailog==null){
            LoadingDailog.Builder loadBuilder=new LoadingDailog.Builder(mActivity)
                    .setCancelable(true)
                    .setMessage("加载中...")
                    .setCancelOutside(true);
            loadingDailog=loadBuilder.create();
        }
        loadingDailog.show();
        apiInterface.scanLogin(url, new ScanLoginBody(model.getLoginId(), tenantId, userId)).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                // Only HTTP 200 counts as success, and only then is the confirm dialog closed.
                // Otherwise the "msg" field of the body is shown if there is a body, else a
                // generic failure toast.
                if (200 == response.code()) {
                    Toast.makeText(getActivity(),"登录成功",Toast.LENGTH_SHORT).show();
                    if(loadingAlertDialog!=null){
                        loadingAlertDialog.dismiss();
                    }
                } else {
                    Map map = response.body();
                    if (map != null) {
                        Toast.makeText(getActivity(),""+map.get("msg"),Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(),"登录失败",Toast.LENGTH_SHORT).show();
                    }
                }
                // The progress dialog is dismissed on every reply and also on failure, so it never
                // stays up after a request ends.
                loadingDailog.dismiss();
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                Log.i("Auto", "失败");
                Toast.makeText(getActivity(),"登陆失败",Toast.LENGTH_SHORT).show();
                loadingDailog.dismiss();
            }
        });
    }

    @Override
    public void requestBannerList(List<BannerInfo> list) {
        List<String> url = new ArrayList<>();
        if (list == null || list.size()==0) {
            banner.setVisibility(View.GONE);
            ivResourceMap.setVisibility(View.VISIBLE);
            url.add(NO_DEPLOY_GONGGAO);
        } else {
            // Resets the last page so the page-change handler starts its comparison from the first
            // page of the new list.
            prePosition = 0;
            banners.clear();
            banners.addAll(list);
            float width = ScreenUtil.getScreenWidth(getActivity())-(ScreenUtil.dp2Px(getActivity(),10f));
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            Log.i("FILE_PATH", layoutParams.width + "");
            // The pager keeps a 71:20 width-to-height ratio over the screen width less 10dp.
            // Example: 1080 px wide with 10dp = 30 px gives 1050, and 1050 × 20 / 71 = 295.77, cut
            // to 295 px high.
            layoutParams.height = (int) (width * 20f / 71f);
            banner.setLayoutParams(layoutParams);
            banner.setVisibility(View.VISIBLE);
            ivResourceMap.setVisibility(View.GONE);
            List<String> images = new ArrayList<>();
            // Each banner adds a cover image, but only banners with titles add a marquee line, so
            // the title list can be shorter than the image list.
            for (int i=0;i<list.size();i++) {
                images.add(list.get(i).getCoverImageUrl());
                if (!TextUtils.isEmpty(list.get(i).getTitle())){
                    url.add(list.get(i).getTitle());
                }
            }
            // If no banner has a title, the marquee still gets one placeholder line.
            if (url.size()==0){
                url.add(NO_DEPLOY_GONGGAO);
            }
            Log.i("FILE_PATH", images.toString());
            banner.setImages(images);
            banner.start();
        }
        // The title marquee is restarted with the new lines in both branches.
        marqueeView.startWithList(url);
    }

    @Override
    public void requestBannerError(String errorMsg) {
        // On error the banner is hidden, the static image is shown, and the title marquee shows
        // only the placeholder.
        banner.setVisibility(View.GONE);
        ivResourceMap.setVisibility(View.VISIBLE);
        List<String> url = new ArrayList<>();
        url.add(NO_DEPLOY_GONGGAO);
        marqueeView.startWithList(url);
    }

    @Override
    public void requestPermissionSuccess(boolean hasEditGonggaoPermission) {
        // The stored flag also gates the ivResourceMap shortcut, and the edit link's visibility
        // follows the same answer.
        this.hasEditGonggaoPermission = hasEditGonggaoPermission;
        if (hasEditGonggaoPermission){
            tvEditBanner.setVisibility(View.VISIBLE);
        }else {
            tvEditBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestPermissionError(String errorMsg) {
        // A failed permission request hides the edit link but leaves the stored flag unchanged.
        tvEditBanner.setVisibility(View.GONE);
    }
}
