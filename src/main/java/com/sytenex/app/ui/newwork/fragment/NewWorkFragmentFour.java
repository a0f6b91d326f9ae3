/*
 * Drives a work home screen that shows an unread-notification marquee and badge, a list of module
 * cards, a grid of tool shortcuts, a voice assistant and a QR-code login flow. onViewCreated binds
 * the views and starts the unread-count request, builds the tool grid from a disk cache or from
 * the server app list, and then asks for notice privileges; success and failure of that request
 * both lead to initCardData, which points each card module's data helper at a gateway URL and
 * fires its request. A tap on the assistant checks permissions and opens a VoiceHelperDialog.
 * Recognized speech flows through handleContent, handlePinYin, autoText and doAfterVoice, which
 * opens a module, a search screen or the video dialog. EventBus is registered in onCreate and
 * unregistered in onDestroy; its events reload the tool grid, the notice card and the marquee. The
 * handler, the dialog, speakContent and the countdown runnable are shared between the voice
 * methods, and the handler exists only once onResume has run.
 */
package com.sytenex.app.ui.newwork.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.model.ToolsItem;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.MyDiskLruCache;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.CustomDialog;
import com.alnelix.bizbase.view.marquee.MarqueeView;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.model.UpdateBannerEent;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.dy.vertiness.xuanguan.topic.api.LoadPrivilegeListApi;
import com.dy.vertiness.xuanguan.topic.listener.LoadPrivilegeListListener;
import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListReq;
import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListResp;
import com.eftimoff.androipathview.PathView;
import com.sytenex.app.DyApplication;
import com.sytenex.app.R;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.Login.Model.ScanLoginBody;
import com.sytenex.app.ui.Login.View.VoiceHelperDialog;
import com.sytenex.app.ui.center.Model.ScanLoginModel;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.missionnotification.activity.NotificationActivityFourv;
import com.sytenex.app.ui.missionnotification.listener.GetUnreadNotificationListener;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationReq;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationResp;
import com.sytenex.app.ui.missionnotification.model.UpdateUnreadCountEvent;
import com.sytenex.app.ui.missionnotification.presenter.GetUnreadNotificationPresenter;
import com.sytenex.app.ui.discovery.Model.NewsTokenReq;
import com.sytenex.app.ui.discovery.Model.NewsTokenResp;
import com.sytenex.app.ui.discovery.Presenter.GetNewsTokenInterface;
import com.sytenex.app.ui.discovery.Presenter.GetNewsTokenPresenter;
import com.sytenex.app.ui.newwork.activity.CardManagerActivity;
import com.sytenex.app.ui.newwork.activity.ToolsEditorActivity;
import com.sytenex.app.ui.newwork.adapter.CardViewAdapter;
import com.sytenex.app.ui.newwork.adapter.HomeToolsAdapter;
import com.sytenex.app.ui.newwork.model.UpdateToolsEvent;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.sytenex.app.ui.newwork.utils.ToolsItemClickUtils;
import com.sytenex.app.ui.newwork.view.CardBroastView;
import com.sytenex.app.ui.newwork.view.CardCaibianView;
import com.sytenex.app.ui.newwork.view.CardDouyinView;
import com.sytenex.app.ui.newwork.view.CardImageManageView;
import com.sytenex.app.ui.newwork.view.CardNoticeView;
import com.sytenex.app.ui.newwork.view.CardRenwuView;
import com.sytenex.app.ui.newwork.view.CardTonggaoView;
import com.sytenex.app.ui.newwork.view.CardTvView;
import com.sytenex.app.ui.newwork.view.CardVideoManageView;
import com.sytenex.app.ui.newwork.view.CardWebView;
import com.sytenex.app.ui.newwork.view.CardWeiboView;
import com.sytenex.app.ui.newwork.view.CardWeixinView;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.voicehelper.VoiceSearchActivity;
import com.sytenex.app.ui.zxing.CustomCaptureActivity;
import com.sytenex.app.utils.CommonUtils;
import com.alnelix.newhotspot.widget.MyGridView;
import com.google.gson.Gson;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.ve.DraftListActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import alnelix.com.voicelib.NlsRecognizeCallback;
import alnelix.com.voicelib.NlsSynthesizerCallBack;
import alnelix.com.voicelib.NlsVoiceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mActivity, used throughout, is not declared here, so it is inherited from BaseFragment;
 * setLayoutId is the hook through which this fragment names its layout.
 */
public class NewWorkFragmentFour extends BaseFragment {

    /**
     * Shown text ("Sorry, what you said could not be recognized") that also acts as a sentinel:
     * when speakContent equals it, doAfterVoice closes the assistant box instead of routing a
     * command.
     */
    public static final String ANALYSIS_FAULT = "不好意思，您说的内容识别不了～";
    public static final String ANALYSIS_NOT_CONTENT = "我没听清您说的话，请再说一遍";
    /**
     * Toast text ("The request address is empty, please generate the QR code again") that
     * scanLogin shows when a cas-type QR code carries no URL.
     */
    public static final String NO_URL = "请求地址为空，请重新生成二维码";

    /**
     * scanLogin compares the model type only with TYPE_CAS; a QR code with any other type value
     * takes the branch that builds the address from the stored authUrl.
     */
    public static final String TYPE_CAS = "cas";
    public static final String TYPE_OAUTH = "oauth";

    private RefreshLayout refreshLayout;
    /**
     * Request code for the QR scanner; onActivityResult acts on it only when the result is
     * RESULT_OK.
     */
    private final int REQUEST_CODE_SCAN = 202;
    /**
     * Request code shared by the card-manager title and the empty-state area, so a return from
     * either reloads the card list the same way.
     */
    private final int REQUEST_CODE_CARD = 303;
    private final int NOTIFICATION_ACTION = 404;
    private MarqueeView<String> marqueeview;
    private LinearLayout llXiaoxi;
    private TextView tongzhicount;
    private NestedScrollView scrollView;
    private TextView tvCardManager;
    private RecyclerView recyclerView;
    private CardViewAdapter mCardViewAdapter;
    /**
     * Cards shown by the RecyclerView. onActivityResult refills this list in place and then
     * notifies the adapter, and its size decides whether the empty-state area or the bottom text
     * is visible.
     */
    private ArrayList<ViewCardInfo> cardItems = new ArrayList<>();
    private TextView tvBottomText;
    private RelativeLayout rlNoCard;
    private MyGridView gridView;

    /**
     * Items shown in the tool grid; the click handler indexes into this list by grid position, and
     * the "all" entry is kept as its last item.
     */
    private ArrayList<ToolsItem> myAppList;
    /**
     * Collects cached tools that still match a module in the server app list; once filled it
     * replaces myAppList as the same object.
     */
    private ArrayList<ToolsItem> tmpMyAppList;
    private HomeToolsAdapter homeToolsAdapter;
    /**
     * Sentinel tool with id "all" that is appended to the grid; clicking it opens
     * ToolsEditorActivity. The contains checks before appending it depend on ToolsItem's equals.
     */
    private ToolsItem allItems;
    private RelativeLayout rl_voice_helper;
    private PathView pathView;
    private ImageView iv_eyes;
    private ImageView iv_mouse;

    /**
     * 语音助手相关变量
     */
    protected Handler handler;
    /**
     * Fetched through NlsVoiceHelper.getInstance in onResume, so it is null until the first
     * resume; several voice methods guard against that with a null check.
     */
    private NlsVoiceHelper voiceHelper;
    /**
     * Created anew by each showVoiceHelperBox; the recognition callbacks and the countdown write
     * to it directly, so they rely on the box having been opened first.
     */
    private VoiceHelperDialog dialog;
    /**
     * Set only by the delayed step of the intro animation; showVoiceHelperBox treats a non-null
     * value as a sign the intro has finished and plays a fresh wiggle.
     */
    private RotateAnimation animation2;
    /**
     * The command being acted on. autoText writes the recognized label or one of the two sentinels
     * here, doAfterVoice branches on it, and closeVoiceHelperBox resets it to "" so the
     * synthesizer callbacks skip doAfterVoice.
     */
    private String speakContent;
    /**
     * Recognition callback. It is handed to startRecognize only from startAnalysisVoice, which
     * runs from the dialog's start listener, so dialog is set by the time these methods fire.
     */
    private final NlsRecognizeCallback nlsRecognizeCallback = new NlsRecognizeCallback() {
        @Override
        public void onTaskFailed(String error) {
            // A failed task is only logged; the box stays open, and when the device is offline the
            // countdown started in startAnalysisVoice still closes it.
            Log.e("NLS", error);
        }

        @Override
        public void onRecognizedCompleted(String recognizedResult) {
            // The final text is shortened first, then converted to pinyin and upper-cased, so the
            // keyword tests in handlePinYin run on capital pinyin letters.
            String resultText = handleContent(recognizedResult);
            String text = CommonUtils.getFullPinYin(resultText);
            text = text.toUpperCase();
            // handlePinYin returns a fixed command label when a keyword matches and otherwise the
            // shortened original text; for example, pinyin that contains "TONGGAO" becomes the
            // label 通稿.
            text = handlePinYin(text, resultText);
            // The text is written to the dialog even when the box is no longer showing, but the
            // command runs only while it is showing.
            dialog.setSpeakContent(text);
            if (dialog.isShowing()) {
                // After 800 ms autoText reads the content back from the dialog rather than from
                // the local text, so it acts on whatever the dialog holds at that moment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Test", "STATUS_ASREXIT:" + System.currentTimeMillis());
                        autoText(dialog.getSpeakContent());
                        dialog.stopTextAnim();
                    }
                }, 800);
            }

        }

        @Override
        public void onRecognizedResultChanged(String recognizedResult) {
            // Partial results are shown as they arrive, shortened the same way as the final
            // result.
            String text = handleContent(recognizedResult);
            dialog.setSpeakContent(text);
            // Recognition is stopped once the shown text reaches 20 characters. Raw text of 20
            // characters passes through unchanged and stops it; raw text of 25 characters becomes
            // 20 plus "..." (23) and stops it; 19 characters lets recognition continue.
            if (text.length() >= 20) {
                voiceHelper.stop();
            }
        }
    };
    /**
     * Speech-synthesis callback whose success and error paths both continue with doAfterVoice, as
     * long as speakContent has not been cleared.
     */
    private final NlsSynthesizerCallBack nlsSynthesizerCallBack = new NlsSynthesizerCallBack() {
        @Override
        public void start() {

        }

        @Override
        public void success() {
            if (!TextUtil.isEmpty(speakContent)) {
                doAfterVoice();
            }
        }

        @Override
        public void error(String error) {
            Log.e("VoiceHelper", error);
            if (!TextUtil.isEmpty(speakContent)) {
                doAfterVoice();
            }
        }
    };
    /**
     * Countdown used only when the device is offline; it reposts itself every second through
     * handler until timeDeadLine runs out.
     */
    private Runnable countDownRunnable;
    /**
     * Remaining offline budget in milliseconds, reset to 5000 by each offline start. Trace: the
     * ticks at 1, 2, 3, 4 and 5 s lower it to 4000, 3000, 2000, 1000 and 0, showing the "lost
     * contact" text from 2000 on, and the tick at 6 s closes the box and shows a toast.
     */
    private int timeDeadLine = 5 * 1000;
    /**
     * Refreshed by each startAnalysisVoice; while false, autoText returns before setting
     * speakContent, so the countdown is what ends the session.
     */
    private boolean isNetWorkAvailable = true;
    /**
     * Full-screen confirmation dialog for a scanned login; scanLogin dismisses it only after an
     * HTTP 200 reply.
     */
    private AlertDialog loadingAlertDialog;
    /**
     * Progress dialog built lazily once and then reused for later scan logins.
     */
    private LoadingDailog loadingDailog;
    /**
     * Normalized gateway URL of the Report module, produced by handleUrl; it stays "" when no
     * Report module is seen and is saved as imReportParam at the end of initTools.
     */
    private String reportParam = "";
    /**
     * Normalized gateway URL of the Topic module, produced by handleUrl and saved as imTopicParam;
     * it stays "" when no Topic module is seen.
     */
    private String topicParam = "";


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_newwork_four_version;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        scrollView = view.findViewById(R.id.scrollView);
        marqueeview = view.findViewById(R.id.marqueeview);
        // A tap on a marquee line and a tap on the message bar both open the same notification
        // screen.
        marqueeview.setOnItemClickListener((position, textView) -> {
            Intent intent = new Intent(getActivity(), NotificationActivityFourv.class);
            startActivity(intent);
        });
        llXiaoxi = view.findViewById(R.id.xiaoxi);
        llXiaoxi.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), NotificationActivityFourv.class);
            startActivity(intent);
        });
        tongzhicount = view.findViewById(R.id.tongzhicount);
        initMarqueeView();
        //扫一扫
        view.findViewById(R.id.ll_saoyisao).setOnClickListener(view14 -> {
            Intent intent = new Intent(mActivity, CustomCaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        });
        tvCardManager = view.findViewById(R.id.tvCardManager);
        tvCardManager.setOnClickListener(v -> {
            // 卡片管理
            Intent intent = new Intent(mActivity, CardManagerActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CARD);
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        // The layout manager refuses vertical scrolling, so the card list does not scroll on its
        // own and the surrounding NestedScrollView does the scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            /**
             * 为了禁止recyclerview滑动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Initial card list. The static cardPage flag is cleared here after loading, while
        // onActivityResult clears it before reloading.
        cardItems.addAll(CardViewItemUtil.getCardList(mActivity));
        CardViewItemUtil.cardPage = false;
        mCardViewAdapter = new CardViewAdapter(mActivity, cardItems);
        recyclerView.setAdapter(mCardViewAdapter);

        tvBottomText = view.findViewById(R.id.tv_bottom_text);

        rlNoCard = view.findViewById(R.id.rl_no_card);
        // INVISIBLE keeps the empty-state area's space until initCardData sets it to VISIBLE or
        // GONE; if the privilege request is skipped for lack of a URL, it stays INVISIBLE.
        rlNoCard.setVisibility(View.INVISIBLE);
        TextView tv_no_card = view.findViewById(R.id.tv_no_card);
        // Renders grey "No cards yet," then blue "go add some", then grey "~".
        tv_no_card.setText(Html.fromHtml("<font color='#999999'>没有卡片哟，</font>"
                + "<font color='#3D87FF'>去添加</font>"
                + "<font color='#999999'>吧~</font>"));
        rlNoCard.setOnClickListener(v -> {
            // 卡片管理
            Intent intent = new Intent(mActivity, CardManagerActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CARD);
        });
        gridView = view.findViewById(R.id.gridView_home);
        initTools();
        // A refresh asks again for unread counts and notice privileges, and the second request
        // reloads card data through initCardData; finishRefresh(2000) ends the spinner after 2 s
        // whether or not those requests have returned.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            initMarqueeView();
            refreshlayout.finishRefresh(2000);
            refreshPublicNoticePrivilege();
        });
        //小助手动画
        pathView = view.findViewById(R.id.pv_outer);
        pathView.setFillAfter(true);
        pathView.useNaturalColors();

        iv_eyes = view.findViewById(R.id.iv_eyes);
        iv_mouse = view.findViewById(R.id.iv_mouse);
        rl_voice_helper = view.findViewById(R.id.rl_voice_helper);
        // The assistant opens only after initPermission2 has checked, and if needed requested, the
        // audio and network permissions.
        rl_voice_helper.setOnClickListener(v -> initPermission2());
        // Reports the positions of the message bar and the card-manager title to the host
        // TabActivity once layout has run.
        noticePosition();
        refreshPublicNoticePrivilege();
    }

    /**
     * Takes the URL of the first module whose type is in the list, turns it into a gateway URL,
     * resets the three announcement flags to false and asks for privileges whose ids start with
     * PID_ANNOUNCEMENT. Both the success and the failure callbacks then call initCardData.
     */
    private void refreshPublicNoticePrivilege() {
        String url = "";
        List<BizInfos.ModuleInfo> listModule = BizInfos.getModuleInfos();
        // The loop breaks at the first matching type, so the order of BizInfos.getModuleInfos()
        // decides which module's URL is used.
        for (int i = 0; i < listModule.size(); i++) {
            if ("Douyin".equals(listModule.get(i).getType()) ||
                    "Television".equals(listModule.get(i).getType()) ||
                    "Web".equals(listModule.get(i).getType()) ||
                    "Sina".equals(listModule.get(i).getType()) ||
                    "Weibo".equals(listModule.get(i).getType()) ||
                    "Weixin".equals(listModule.get(i).getType()) ||
                    "Wechat".equals(listModule.get(i).getType()) ||
                    "Tonggao".equals(listModule.get(i).getType()) ||
                    "Caibian".equals(listModule.get(i).getType()) ||
                    "Broadcasts".equals(listModule.get(i).getType()) ||
                    "Tonglian".equals(listModule.get(i).getType()) ||
                    "Educationedit".equals(listModule.get(i).getType()) ||
                    "Report".equals(listModule.get(i).getType()) ||
                    "Topic".equals(listModule.get(i).getType()) ||
                    "CeHuaDan".equals(listModule.get(i).getType()) ||
                    "CloudFileBase".equals(listModule.get(i).getType()) ||
                    "CensorVideo".equals(listModule.get(i).getType()) ||
                    "Cydelix".equals(listModule.get(i).getType())
            ) {
                url = listModule.get(i).getUrl();
                break;
            }
        }
        // With no matching module URL, a toast ("Please configure the resource library module") is
        // shown and initCardData is not called, so no card data is requested.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(mActivity, "请配置资源库模块");
            return;
        }
        // Trace: "srv/app" becomes "srv/app/" and then "srv/app/gateway/"; "srv/gateway" only
        // gains the slash. The test is contains, so "srv/gateway/x" also gets no "gateway/"
        // suffix.
        if(!url.endsWith("/")){
            url = url + "/";
        }
        if(!url.contains("gateway")){
            url = url + "gateway/";
        }
        LoadPrivilegeListReq loadPrivilegeListReq = new LoadPrivilegeListReq();
        loadPrivilegeListReq.setPrivilegePrefix("PID_ANNOUNCEMENT");
        loadPrivilegeListReq.setTenantId(BizInfos.getTenantId());
        loadPrivilegeListReq.setToken(BizInfos.getUserId());
        loadPrivilegeListReq.setUserId(BizInfos.getUserId());
        // The flags are cleared before the request, so a privilege missing from the reply, a false
        // status or a failed call leaves that flag false.
        PreferenceUtils.setPrefBoolean(mActivity, "PID_ANNOUNCEMENT_CREATE", false);
        PreferenceUtils.setPrefBoolean(mActivity, "PID_ANNOUNCEMENT_REVOKE", false);
        PreferenceUtils.setPrefBoolean(mActivity, "PID_ANNOUNCEMENT_EDIT", false);
        new LoadPrivilegeListApi(new LoadPrivilegeListListener() {
            @Override
            public void loadPrivilegeListCompleted(LoadPrivilegeListResp loadPrivilegeListResp) {
                if (loadPrivilegeListResp != null) {
                    if (loadPrivilegeListResp.isStatus()) {
                        if (loadPrivilegeListResp.getData() != null) {
                            // Each returned privilege id switches on the matching flag; ids other
                            // than these three are ignored.
                            for (LoadPrivilegeListResp.DataBean dataBean : loadPrivilegeListResp.getData()) {
                                if (dataBean.getId().equals("PID_ANNOUNCEMENT_CREATE")) {
                                    PreferenceUtils.setPrefBoolean(mActivity, "PID_ANNOUNCEMENT_CREATE", true);
                                }
                                if (dataBean.getId().equals("PID_ANNOUNCEMENT_REVOKE")) {
                                    PreferenceUtils.setPrefBoolean(mActivity, "PID_ANNOUNCEMENT_REVOKE", true);
                                }
                                if (dataBean.getId().equals("PID_ANNOUNCEMENT_EDIT")) {
                                    PreferenceUtils.setPrefBoolean(mActivity, "PID_ANNOUNCEMENT_EDIT", true);
                                }
                            }
                        }
                    }
                }
                // Card requests start here, after the flags have been written, on both a usable
                // and an unusable reply.
                initCardData();
            }

            @Override
            public void loadPrivilegeListFailed() {
                // The failure is only logged (the text reads "failed to get announcement
                // privileges"); cards still load, with all three flags left false.
                Log.e("Privilege", "获取公告权限失败");
                initCardData();
            }
        }).loadPrivilegeList(loadPrivilegeListReq, url);
    }

    /**
     * Both reads are posted so they run after the views are laid out and have real coordinates.
     * Index 0 is sent for the message bar (window coordinates) and 1 for the card manager (screen
     * coordinates); the host activity must be a TabActivity or the cast throws ClassCastException.
     */
    private void noticePosition() {
        if (llXiaoxi != null) {
            llXiaoxi.post(new Runnable() {
                @Override
                public void run() {
                    int[] location1 = new int[2];
                    llXiaoxi.getLocationInWindow(location1);  // 获取控件在窗口左上角的X坐标值和Y坐标值

                    int x1 = location1[0];
                    int y1 = location1[1];
                    ((TabActivity) getActivity()).noticePosition(0, x1, y1);//0是通知
                }
            });
        }
        if (tvCardManager != null) {
            tvCardManager.post(new Runnable() {
                @Override
                public void run() {
                    int[] location1 = new int[2];
                    tvCardManager.getLocationOnScreen(location1);  // 获取控件在屏幕左上角的X坐标值和Y坐标值

                    int x1 = location1[0];
                    int y1 = location1[1];
                    ((TabActivity) getActivity()).noticePosition(1, x1, y1);//1是管理器
                    Log.e("POSITION", "x:" + x1 + "; y = " + y1);
                }
            });
        }
    }

    /**
     * Builds the list of notification category ids to ask about and a map from id to the display
     * name used in marquee lines. The two command categories are fixed; the others come from
     * module types.
     */
    private void initMarqueeView() {
        ArrayList<String> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        list.add("COMMAND_RENWU");
        map.put("COMMAND_RENWU", "任务");
        list.add("COMMAND_ONLINE");
        map.put("COMMAND_ONLINE", "连线");
        // Types that share an id add it twice; for example, having both Weibo and Sina puts
        // "MICROBLOG" in the list twice, and the map keeps the name of whichever module comes
        // later.
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if ("Tonggao".equals(moduleInfo.getType())) {
                    list.add("RELEASE");
                    map.put("RELEASE", moduleInfo.getName());
                } else if ("Caibian".equals(moduleInfo.getType())) {
                    list.add("RELEASE");
                    map.put("RELEASE", moduleInfo.getName());
                } else if ("Web".equals(moduleInfo.getType())) {
                    list.add("CMS");
                    map.put("CMS", moduleInfo.getName());
                } else if ("Weibo".equals(moduleInfo.getType())) {
                    list.add("MICROBLOG");
                    map.put("MICROBLOG", moduleInfo.getName());
                } else if ("Sina".equals(moduleInfo.getType())) {
                    list.add("MICROBLOG");
                    map.put("MICROBLOG", moduleInfo.getName());
                } else if ("Wechat".equals(moduleInfo.getType())) {
                    list.add("WECHAT");
                    map.put("WECHAT", moduleInfo.getName());
                } else if ("Weixin".equals(moduleInfo.getType())) {
                    list.add("WECHAT");
                    map.put("WECHAT", moduleInfo.getName());
                } else if ("Television".equals(moduleInfo.getType())) {
                    list.add("TV");
                    map.put("TV", moduleInfo.getName());
                } else if ("TV".equals(moduleInfo.getType())) {
                    list.add("TV");
                    map.put("TV", moduleInfo.getName());
                } else if ("Douyin".equals(moduleInfo.getType())) {
                    list.add("DOUYIN");
                    map.put("DOUYIN", moduleInfo.getName());
                } else if ("Report".equals(moduleInfo.getType())) {
                    list.add("COMMAND_BAOTI");
                    map.put("COMMAND_BAOTI", moduleInfo.getName());
                } else if ("Topic".equals(moduleInfo.getType())) {
                    list.add("COMMAND_XUANTI");
                    map.put("COMMAND_XUANTI", moduleInfo.getName());
                } else if ("Broadcasts".equals(moduleInfo.getType())) {
                    list.add("BROADCAST");
                    map.put("BROADCAST", moduleInfo.getName());
                } else if ("Baozhi".equals(moduleInfo.getType())) {
                    list.add("BAOZHI");
                    map.put("BAOZHI", moduleInfo.getName());
                } else if ("CensorVideo".equals(moduleInfo.getType())) {
                    list.add("CENSOR");
                    map.put("CENSOR", moduleInfo.getName());
                } else if ("Clue".equals(moduleInfo.getType())) {
                    list.add("SENTIMENT_CLUE");
                    map.put("SENTIMENT_CLUE", moduleInfo.getName());
                }
            }
        }
        // The request carries the user's sub, the tenant and the category id list.
        UnreadNotificationReq req = new UnreadNotificationReq();
        req.setUserId(BizInfos.getSub());
        req.setTenantId(BizInfos.getTenantId());
        req.setClassifyIdArray(list);
        // The marquee shows "No new notifications" straight away, until the reply replaces it.
        marqueeview.startWithText("暂无新的通知");
        new GetUnreadNotificationPresenter(new GetUnreadNotificationListener() {
            @Override
            public void getUnreadNotificationCompleted(UnreadNotificationResp unreadNotificationResp) {
                ArrayList<String> infos = new ArrayList<>();
                // Success is the string "true". Each category with a positive unread count becomes
                // a line of the form 【display name】latest content, with the display name looked up
                // through map by classify id.
                if (unreadNotificationResp != null && "true".equals(unreadNotificationResp.getSuccess())) {
                    if (unreadNotificationResp.getList() != null && unreadNotificationResp.getList().size() != 0) {
                        for (UnreadNotificationResp.ListBean unreadCount : unreadNotificationResp.getList()) {
                            if (unreadCount != null && unreadCount.getUnreadCount() > 0) {
                                infos.add("【" + map.get(unreadCount.getClassifyId()) + "】" + unreadCount.getLatestContent());
                            }
                        }
                    }
                    // The badge is shown whenever the total unread count is non-zero, but its
                    // number is written only in the branch that has marquee lines.
                    tongzhicount.setVisibility(unreadNotificationResp.getUnreadAllCount() == 0 ? View.INVISIBLE : View.VISIBLE);
                    if (infos.size() == 0) {
                        marqueeview.startWithText("暂无新的通知");
                    } else {
                        tongzhicount.setText(String.valueOf(unreadNotificationResp.getUnreadAllCount()));
                        marqueeview.startWithList(infos);
                    }
                } else {
                    // A missing or unsuccessful reply resets the badge to a hidden "0" and shows
                    // the placeholder text.
                    tongzhicount.setVisibility(View.INVISIBLE);
                    tongzhicount.setText("0");
                    marqueeview.startWithText("暂无新的通知");
                }
            }

            @Override
            public void getUnreadNotificationFailed() {
                tongzhicount.setVisibility(View.INVISIBLE);
                tongzhicount.setText("0");
                marqueeview.startWithText("暂无新的通知");
            }
        }).getUnreadNotification(req, (UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getMessageServiceUrl() : UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/"));
    }

    /**
     * Walks the full card list from getAllCardList (not just the cards shown), points each
     * module's data helper at its gateway and fires that card's static request; afterwards the
     * empty state and bottom text are set from cardItems, the list that is shown.
     */
    private void initCardData() {
        final List<ViewCardInfo> items = CardViewItemUtil.getAllCardList();
        if (items.size() != 0) {
            for (ViewCardInfo cardInfo : items) {
                if (TextUtils.equals("RENWU", cardInfo.getMoudleId())) {
                    CardRenwuView.request();
                } else if (TextUtils.equals("GongGao", cardInfo.getMoudleId())) {
                    CardNoticeView.request();
                } else if (TextUtils.equals("Tonggao", cardInfo.getMoudleId())) {
                    // Trace of the URL shaping used here and in the branches below:
                    // "srv/dyportalserver" gains a slash, the "dyportalserver/" part is removed to
                    // leave "srv/", then "gateway/" is added, giving the URL "srv/gateway/" and
                    // the base URL "srv/gateway/dyreleaseserver/". String.replace removes every
                    // occurrence, not just the trailing one.
                    if (!TextUtils.isEmpty(cardInfo.getMoudleUrl())) {
                        String url = cardInfo.getMoudleUrl();
                        if (!url.endsWith("/")) {
                            url = url + "/";
                        }
                        if (url.endsWith("dyportalserver/")) {
                            url = url.replace("dyportalserver/", "");
                        }
                        if (!url.endsWith("gateway/")) {
                            url = url + "gateway/";
                        }
                        TonggaoDataUtil.setUrl(url);
                        TonggaoDataUtil.setBaseUrl(url + "dyreleaseserver/");
                    }
                    // The request is fired even when the card has no URL, so the helper keeps
                    // whatever URL it held before.
                    CardTonggaoView.request();
                } else if (TextUtils.equals("Web", cardInfo.getMoudleId())) {
                    // Same URL shaping; the web module's base URL ends in dywebpageserver/.
                    if (!TextUtils.isEmpty(cardInfo.getMoudleUrl())) {
                        String url = cardInfo.getMoudleUrl();
                        if (!url.endsWith("/")) {
                            url = url + "/";
                        }
                        if (url.endsWith("dyportalserver/")) {
                            url = url.replace("dyportalserver/", "");
                        }
                        if (!url.endsWith("gateway/")) {
                            url = url + "gateway/";
                        }
                        WangyeDataUtil.setUrl(url);
                        WangyeDataUtil.setBaseUrl(url + "dywebpageserver/");
                    }
                    CardWebView.request();
                } else if (TextUtils.equals("Weibo", cardInfo.getMoudleId()) || TextUtils.equals("Sina", cardInfo.getMoudleId())) {
                    if (!TextUtils.isEmpty(cardInfo.getMoudleUrl())) {
                        String url = cardInfo.getMoudleUrl();
                        if (!url.endsWith("/")) {
                            url = url + "/";
                        }
                        if (url.endsWith("dyportalserver/")) {
                            url = url.replace("dyportalserver/", "");
                        }
                        if (!url.endsWith("gateway/")) {
                            url = url + "gateway/";
                        }
                        WeiboDataUtil.setUrl(url);
                        WeiboDataUtil.setBaseUrl(url + "dymicroblogserver/");
                    }
                    CardWeiboView.request();
                } else if (TextUtils.equals("Wechat", cardInfo.getMoudleId()) || TextUtils.equals("Weixin", cardInfo.getMoudleId())) {
                    if (!TextUtils.isEmpty(cardInfo.getMoudleUrl())) {
                        String url = cardInfo.getMoudleUrl();
                        if (!url.endsWith("/")) {
                            url = url + "/";
                        }
                        if (url.endsWith("dyportalserver/")) {
                            url = url.replace("dyportalserver/", "");
                        }
                        if (!url.endsWith("gateway/")) {
                            url = url + "gateway/";
                        }
                        WeixinDataUtil.setUrl(url);
                        WeixinDataUtil.setBaseUrl(url + "dywechatserver/");
                    }
                    CardWeixinView.request();
                } else if (TextUtils.equals("TV", cardInfo.getMoudleId()) || TextUtils.equals("Television", cardInfo.getMoudleId())) {
                    if (!TextUtils.isEmpty(cardInfo.getMoudleUrl())) {
                        String url = cardInfo.getMoudleUrl();
                        if (!url.endsWith("/")) {
                            url = url + "/";
                        }
                        if (url.endsWith("dyportalserver/")) {
                            url = url.replace("dyportalserver/", "");
                        }
                        if (!url.endsWith("gateway/")) {
                            url = url + "gateway/";
                        }
                        if (TextUtils.equals("TV", cardInfo.getMoudleId())) {
                            TelevisionDataUtil.setIsOld(true);
                        } else {
                            TelevisionDataUtil.setIsOld(false);
                        }
                        TelevisionDataUtil.setUrl(url);
                        TelevisionDataUtil.setBaseUrl(url + "dynewsserver/");
                    }
                    CardTvView.request();
                } else if (TextUtils.equals("Douyin", cardInfo.getMoudleId())) {
                    if (!TextUtils.isEmpty(cardInfo.getMoudleUrl())) {
                        String url = cardInfo.getMoudleUrl();
                        if (!url.endsWith("/")) {
                            url = url + "/";
                        }
                        if (url.endsWith("dyportalserver/")) {
                            url = url.replace("dyportalserver/", "");
                        }
                        if (!url.endsWith("gateway/")) {
                            url = url + "gateway/";
                        }
                        DouyinDataUtil.setUrl(url);
                        DouyinDataUtil.setBaseUrl(url + "dydouyinserver/");
                    }
                    CardDouyinView.request();
                } else if (TextUtils.equals("Caibian", cardInfo.getMoudleId())) {
                    if (!TextUtils.isEmpty(cardInfo.getMoudleUrl())) {
                        String url = cardInfo.getMoudleUrl();
                        if (!url.endsWith("/")) {
                            url = url + "/";
                        }
                        if (url.endsWith("dyportalserver/")) {
                            url = url.replace("dyportalserver/", "");
                        }
                        if (!url.endsWith("gateway/")) {
                            url = url + "gateway/";
                        }
                        MoreManuscriptDataUtil.setUrl(url);
                        MoreManuscriptDataUtil.setBaseUrl(url + "dyreleaseserver/");
                    }
                    CardCaibianView.request();
                } else if (TextUtils.equals("Broadcasts", cardInfo.getMoudleId())) {
                    if (!TextUtils.isEmpty(cardInfo.getMoudleUrl())) {
                        String url = cardInfo.getMoudleUrl();
                        if (!url.endsWith("/")) {
                            url = url + "/";
                        }
                        if (url.endsWith("dyportalserver/")) {
                            url = url.replace("dyportalserver/", "");
                        }
                        if (!url.endsWith("gateway/")) {
                            url = url + "gateway/";
                        }
                        BroadcastsDataUtil.setUrl(url);
                        BroadcastsDataUtil.setBaseUrl(url + "dybroadcastserver/");
                    }
                    CardBroastView.request();
                } else if (TextUtils.equals("ImageManagement", cardInfo.getMoudleId())) {
                    Log.i("CARDVIEW", "IMAGE_MANAGEMENT");
                    CardImageManageView.INSTANCE.request();
                } else if (TextUtils.equals("VideoManagement", cardInfo.getMoudleId())) {
                    Log.i("CARDVIEW", "VIDEO_MANAGEMENT");
                    CardVideoManageView.INSTANCE.request();
                }
            }
        }
        // Exactly one of the two is shown: the empty-state area when cardItems is empty, the
        // bottom text otherwise.
        rlNoCard.setVisibility(cardItems.size() == 0 ? View.VISIBLE : View.GONE);
        tvBottomText.setVisibility(cardItems.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Handler is made on each resume. Posted runnables belong to the Handler that posted
        // them, so removeCallbacks on this field affects only posts made through the current
        // instance.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        // startAnimation comes after the handler is assigned because its end listener posts
        // through handler.
        voiceHelper = NlsVoiceHelper.getInstance(getActivity());
        startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the assistant box and stops recognition.
        closeVoiceHelperBox();
        voiceHelper.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the guarded registration in onCreate, so the event handlers stop
        // once the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 开始语音解析
     */
    private void startAnalysisVoice() {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (voiceHelper != null) {
            // Recognition starts before the network check, so it runs even when the device is
            // offline; in that case the countdown below ends the session.
            voiceHelper.startRecognize(nlsRecognizeCallback);
        }
        isNetWorkAvailable = CommonUtils.isMobileConnected(getActivity());
        // Offline check: the budget is reset to 5000 ms and the first tick is posted one second
        // later.
        if (!isNetWorkAvailable) {
            // 网络不通用五秒就关闭 不再进行计算
            timeDeadLine = 5 * 1000;
            countDownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (timeDeadLine > 0) {
                        timeDeadLine = timeDeadLine - 1000;
                        handler.postDelayed(countDownRunnable, 1000);
                        if (timeDeadLine <= 2000) {
                            dialog.setSpeakContent("啊哦，小蜂与服务器暂时失去了联系，请稍后再试～");
                        }
                    } else {
                        closeVoiceHelperBox();
                        Toast.makeText(getActivity(), "当前网络状态不佳", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            handler.postDelayed(countDownRunnable, 1000);
        }
        // dialog is non-null here because this method is reached only from the dialog's own start
        // listener.
        dialog.startTextAnim();
    }

    /**
     * 关闭语音监听框
     */
    public void closeVoiceHelperBox() {
        // Stops recognition, clears speakContent so a later synthesizer callback does nothing,
        // dismisses and clears the dialog, and drops a pending countdown tick; each step is
        // guarded so it can run before the box has ever been opened.
        if (voiceHelper != null) {
            voiceHelper.stop();
        }
        speakContent = "";
        if (dialog != null) {
            dialog.dismiss();
            dialog.setSpeakContent("");
            dialog.stopTextAnim();
        }
        if (handler != null) {
            handler.removeCallbacks(countDownRunnable);
        }
    }

    /**
     * Builds the tool grid. Cached tools that still match a server module are used when the cache
     * can be read; otherwise up to seven known modules from the server list are used. Along the
     * way it stores module URLs, the sound config, the clue token and the IM values in
     * preferences.
     */
    private void initTools() {
        myAppList = new ArrayList<ToolsItem>();
        tmpMyAppList = new ArrayList<ToolsItem>();
        //全部
        allItems = new ToolsItem();
        allItems.setId("all");
        ArrayList<ToolsItem> toolsList = null;
        try {
            // Cache key: lower-cased sub, "_", then the lower-cased part of org_code before the
            // first dot. Example: sub "AbC" with org code "Org.Unit" gives "abc_org". A failed
            // read is printed and leaves toolsList null, which selects the server-list branch.
            toolsList = (ArrayList<ToolsItem>) MyDiskLruCache.read(mActivity, "toolsList", UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase() + "_" + UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<GetAppListsResp.ItemsBean> items = UserinfoSP.getInstance().getAppList().getItems();
        //遍历item,把ResourceLibrary模块的appserviceurl存下来
        if (items != null && items.size() > 0) {
            // This first pass runs over every server item, whichever branch builds the grid later,
            // so the preferences below are written in both cases.
            for (GetAppListsResp.ItemsBean item : items) {
                if ("ResourceLibrary".equals(item.getModuleId())) {
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary", "");
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary", item.getAppServiceUrl());
                }

                if ("ResourceLibrary_WT".equals(item.getModuleId())) {
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary_WT", "");
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary_WT", item.getAppServiceUrl());
                }

                // The recording tool's speech keys, which the voice boxes use too.
                if ("AudioInterview".equals(item.getModuleId())) {
                    try {
                        // An error while applying the recording tool's sound settings is printed
                        // and skipped, so the rest of the setup still runs.
                        ToolsItemClickUtils.setSoundConfig(getActivity(), item.getAppServiceAddress());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The clue service, read by the hotspot filter drawers and the voice search, and
                // its token, which they and the clue tabs and subscription send.
                if ("Clue".equals(item.getModuleId())) {
                    PreferenceUtils.setPrefString(getActivity(), "clueBaseUrl", item.getAppServiceUrl());
                    // The token request is asynchronous and only its success callback is given, so
                    // "newsToken" is written when the reply arrives, possibly after this method
                    // has returned.
                    new GetNewsTokenPresenter(new GetNewsTokenInterface() {
                        @Override
                        public void getNewsTokenComplete(NewsTokenResp resp) {
                            PreferenceUtils.setPrefString(mActivity, "newsToken", resp.getAccess_token());
                        }
                    }).getNewsToken(new NewsTokenReq(), item.getAppServiceUrl());
                }

            }
        }
        // Cached branch: keeps the cached tools whose id matches a server module id, in cached
        // order and with no limit of seven. Example: cache [Web, Topic, X] with modules [Topic,
        // Web] gives [Web, Topic]. The Report, Topic and GongGao values are set inside the inner
        // loop, so with an empty cache they are not set.
        if (toolsList != null && items != null) {
            for (int j = 0; j < toolsList.size(); j++) {
                for (int i = 0; i < items.size(); i++) {
                    String moduleId = items.get(i).getModuleId();
                    if (moduleId.equals(toolsList.get(j).getId())) {
                        tmpMyAppList.add(toolsList.get(j));
                    }
                    if ("Report".equals(moduleId)) {
                        reportParam = handleUrl(items.get(i).getAppServiceUrl());
                    }
                    if ("Topic".equals(moduleId)) {
                        topicParam = handleUrl(items.get(i).getAppServiceUrl());
                    }
                    if("GongGao".equals(moduleId)){
                        NoticePublicData.SOURCE_URL = items.get(i).getAppServiceUrl();
                        NoticePublicData.ID = UserinfoSP.getInstance().getUserinfo().getSub();
                    }
                }
            }
            myAppList.clear();
            myAppList = tmpMyAppList;
        } else if (items != null && items.size() > 0) {
            myAppList.clear();
            for (int i = 0; i < items.size(); i++) {
                Log.i("show", items.get(i).getModuleId());
                // Each known module id gets its own fixed icon; ids not tested below get no grid
                // item.
                if ("ImageManagement".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("ImageManagement");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.ic_image_manage);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("VideoManagement".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("VideoManagement");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.ic_video_manage);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Tonggao".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("Tonggao");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_tonggao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Report".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("Report");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_baoti_icon);
                    // reportParam is computed before the limit test, so it is set even when the
                    // grid is already full.
                    reportParam = handleUrl(items.get(i).getAppServiceUrl());
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Topic".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("Topic");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_xuanti_icon);
                    topicParam = handleUrl(items.get(i).getAppServiceUrl());
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("CeHuaDan".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("CeHuaDan");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.cehuadan_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }

                if ("CloudFileBase".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("CloudFileBase");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_wenjianku_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }

                if ("ResourceLibrary".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("ResourceLibrary");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("ResourceLibrary_WT".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("ResourceLibrary_WT");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("eVIAS".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("eVIAS");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Web".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("Web");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_wangyegao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Weibo".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("Weibo");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_weibogao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Sina".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("Sina");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_weibogao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Wechat".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("Wechat");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_weixingao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Weixin".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("Weixin");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_weixingao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Wenews".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("Wenews");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.xinwengao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Caibian".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("Caibian");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.new_tonggao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }

                if ("Broadcasts".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("Broadcasts");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.new_broadcasts_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }

                if ("Baozhi".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("Baozhi");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.new_baozhi_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Zhimei".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("Zhimei");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.new_zhimei_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("TV".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("TV");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_dianshigao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Television".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("Television");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_dianshigao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                // Editing and capture tools (VideoEdit, PhotoEdit, TakePhoto, TakeVideo) carry no
                // URL; ToolsItemClickUtils.enter receives only the id.
                if ("VideoEdit".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("VideoEdit");
                    item.setName(items.get(i).getModuleName());
                    item.setImgResourceId(R.drawable.tools_shipingbianji_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("PhotoEdit".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("PhotoEdit");
                    item.setName(items.get(i).getModuleName());
                    item.setImgResourceId(R.drawable.tools_tupianbianji_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("HotLine".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("HotLine");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_rexiandianhua_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                // Some tools, such as Clue and the censor and device entries, get no icon resource
                // here.
                if ("Clue".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("Clue");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("MediaReview".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("MediaReview");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_meizishenhe_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("TakePhoto".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("TakePhoto");
                    item.setName(items.get(i).getModuleName());
                    item.setImgResourceId(R.drawable.tools_paizhao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("TakeVideo".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("TakeVideo");
                    item.setName(items.get(i).getModuleName());
                    item.setImgResourceId(R.drawable.tools_shipin_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("iCensor".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("iCensor");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("CensorVideo".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("CensorVideo");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("DeviceManager".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("DeviceManager");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("EquipManager".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("EquipManager");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                // This item and a few others also set a background resource besides the icon.
                if ("XUANGUAN".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("XUANGUAN");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_xuanchuanguanli_icon);
                    item.setBgResourceId(R.drawable.tools_xuanchuanguanli_bg);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("AudioInterview".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("AudioInterview");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_caifangluyin_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("GongGao".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("GongGao");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tools_gonggao_icon);
                    // The notice module's URL and the user's sub go into NoticePublicData's static
                    // fields whether or not the item fits in the grid.
                    NoticePublicData.SOURCE_URL = items.get(i).getAppServiceUrl();
                    NoticePublicData.ID = UserinfoSP.getInstance().getUserinfo().getSub();
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("AudioEdit".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("AudioEdit");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.ic_yinpinbianji);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Educationedit".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("Educationedit");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.new_tonggao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("ResourceMap".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setId("ResourceMap");
                    item.setName(items.get(i).getModuleName());
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.ziyuanditu_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Tonglian".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("Tonglian");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.tonglianxiezuo_icon);
                    item.setBgResourceId(R.drawable.tonglianxiezuo_bg);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("PictureIntroduce".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("PictureIntroduce");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.ic_chuantushizi);
                    item.setBgResourceId(R.drawable.ic_chuantushizi);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("Douyin".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("Douyin");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.douyingao_icon);
                    item.setBgResourceId(R.drawable.douyingao_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
                if ("ONLINE".equals(items.get(i).getModuleId())) {
                    ToolsItem item = new ToolsItem();
                    item.setName(items.get(i).getModuleName());
                    item.setId("ONLINE");
                    item.setUrl(items.get(i).getAppServiceUrl());
                    item.setImgResourceId(R.drawable.new_lianxian_icon);
                    item.setBgResourceId(R.drawable.new_lianxian_icon);
                    if (myAppList.size() < 7) {
                        myAppList.add(item);
                    }
                }
            }
        }
        // The adapter is set before "all" is appended; the click handler reads myAppList by
        // position when a tap happens.
        initAdapter();
        if (!myAppList.contains(allItems)) {
            myAppList.add(allItems);
        }

        // IM values go into preferences: the display name is URL-encoded as UTF-8 (a space becomes
        // "+"), imToken holds the account id as well, and the report and topic URLs found above
        // are saved alongside.
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            try {
                String imUserId = UserinfoSP.getInstance().getUserinfo().getAccountId();
                String imUserName = UserinfoSP.getInstance().getUserinfo().getName();
                String imDomainName = UserinfoSP.getInstance().getUserinfo().getOrg_code();
                imUserName = URLEncoder.encode(imUserName, "UTF-8");
                //保存重要的数据到sp中
                PreferenceUtils.setPrefString(mActivity, "imUserId", imUserId);
                PreferenceUtils.setPrefString(mActivity, "imToken", imUserId);
                PreferenceUtils.setPrefString(mActivity, "imUserName", imUserName);
                PreferenceUtils.setPrefString(mActivity, "imDomainName", imDomainName);
                PreferenceUtils.setPrefString(mActivity, "imReportParam", reportParam);
                PreferenceUtils.setPrefString(mActivity, "imTopicParam", topicParam);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Grid taps look up myAppList by position: the "all" sentinel opens the tool editor, and any
     * other id is handed to ToolsItemClickUtils.enter.
     */
    private void initAdapter() {
        homeToolsAdapter = new HomeToolsAdapter(mActivity, myAppList);
        gridView.setAdapter(homeToolsAdapter);
        homeToolsAdapter.setItemClickListener(new HomeToolsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int Position) {
                if (myAppList.get(Position).getId().equals("all")) {
                    startActivity(new Intent(mActivity, ToolsEditorActivity.class));
                } else {
                    Log.d("position__", "" + Position);
                    String appId = myAppList.get(Position).getId();
                    ToolsItemClickUtils.enter(mActivity, appId);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateToolsEvent event) {
        ArrayList<ToolsItem> list = null;
        try {
            list = (ArrayList<ToolsItem>) MyDiskLruCache.read(mActivity, "toolsList", UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase() + "_" + UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        myAppList.clear();
        for (ToolsItem toolsItem : list) {
            myAppList.add(toolsItem);
        }
        if (!myAppList.contains(allItems)) {
            myAppList.add(allItems);
        }
        homeToolsAdapter.notifyDataSetChanged();
    }

    /**
     * 收到公告有更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateBannerEent eent) {
        CardNoticeView.request();
    }

    /**
     * 处理UI界面显示内容
     */
    private String handleContent(String content) {
        return content.length() > 20 ? content.substring(0, 20) + "..." : content;
    }

    /**
     * 处理拼音
     */
    private String handlePinYin(String text, String resultText) {
        if (text.contains("WANYIGAOJIAN") || text.contains("WANYEGAOJIAN")) {
            return "网页稿件";
        } else if (text.contains("TONGGAO")) {
            return "通稿";
        } else if (text.contains("BAOTI") || text.contains("BAOPI")) {
            return "报题";
        } else if (text.contains("WEIBOGAO")) {
            // 微博稿
            return "微博稿";
        } else if (text.contains("WANGYEGAO")) {
            // 网页稿
            return "网页稿";
        } else if (text.contains("WEIXINGAO")) {
            // 微信稿
            return "微信稿";
        } else if (text.contains("DIANSHIGAO") || text.contains("DISHIGAO")) {
            // 电视稿
            return "电视稿";
        } else {
            return resultText;
        }
    }

    /**
     * Collects the listed permissions that are not yet granted. If none are missing, the box opens
     * at once; otherwise they are requested through the host BaseActivity, and the box opens only
     * when that request reports them granted, while a denial does nothing.
     */
    private void initPermission2() {
        String[] permissions = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_WIFI_STATE",
                "android.permission.RECORD_AUDIO", "android.permission.CHANGE_WIFI_STATE"};
        List<String> permission = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(getActivity(), permissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                permission.add(permissions[i]);
            }
        }
        if (permission.isEmpty()) {
            showVoiceHelperBox();
            // 权限都申请了
        } else {
            // 有权限没有通过，需要申请
            String[] permission1 = new String[permission.size()];
            permission.toArray(permission1);
            ((BaseActivity) getActivity()).requestRuntimePermission(permission1, new PermissionListener() {
                @Override
                public void onGranted() {
                    showVoiceHelperBox();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }
            });
        }
    }

    /**
     * Acts on the recognized text. While offline it returns before touching speakContent. Known
     * labels pass straight to doAfterVoice. Other non-empty text of up to 10 characters opens the
     * voice search screen (a 4-character phrase is searched), longer text is marked
     * ANALYSIS_FAULT, and empty text is marked ANALYSIS_NOT_CONTENT.
     */
    public void autoText(String speakContent) {
        if (!isNetWorkAvailable) {
            return;
        }
        this.speakContent = speakContent;
        if (UserinfoSP.getInstance().getUserinfo() == null) {
            return;
        }
        String name = "";
        String accountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
        List<GetAppListsResp.ItemsBean> listItem = UserinfoSP.getInstance().getAppList().getItems();
        try {
            name = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (speakContent.equals("报题") ||
                speakContent.equals("通稿") ||
                speakContent.contains("微博稿") ||
                speakContent.contains("微信稿") ||
                speakContent.contains("网页稿") ||
                speakContent.equals("选题") ||
                speakContent.equals("资源库") ||
                speakContent.equals("文件库") ||
                speakContent.equals("视频编辑") ||
                speakContent.equals("电视稿")
        ) {

        } else {
            // The dialog's current text is used here rather than the parameter; when called from
            // the recognition callback the two are the same.
            String no_BlankVoice7LessText = dialog.getSpeakContent();
            if (!TextUtil.isEmpty(no_BlankVoice7LessText)) {
                if (no_BlankVoice7LessText.length() <= 10) {
                    Intent intent = new Intent(getActivity(), VoiceSearchActivity.class);
                    intent.putExtra("searchKey", no_BlankVoice7LessText);
                    startActivity(intent);
                    // After the search screen opens, doAfterVoice still runs with speakContent set
                    // to the searched text, and that text is routed like any other command.
                    closeVoiceHelperBox();
                } else {
                    this.dialog.setSpeakContent(no_BlankVoice7LessText);
                    this.speakContent = ANALYSIS_FAULT;
                }
            } else {
                this.dialog.setSpeakContent(ANALYSIS_NOT_CONTENT);
                this.speakContent = ANALYSIS_NOT_CONTENT;
            }
        }
        // Both branches end in doAfterVoice, which closes the box, restarts analysis or routes a
        // command depending on speakContent.
        doAfterVoice();
    }

    /**
     * Routes speakContent. Sentinels close the box or restart analysis; otherwise it needs a
     * logged-in user, opens the matching module or dialog, and closes the box. The manuscript
     * labels use contains, so "网页稿件" from handlePinYin matches the 网页稿 test.
     */
    public void doAfterVoice() {
        if (ANALYSIS_FAULT.equals(speakContent)) {
            closeVoiceHelperBox();
        } else if (ANALYSIS_NOT_CONTENT.equals(speakContent)) {
            if (voiceHelper != null) {
                voiceHelper.stop();
            }
            dialog.restartAnalysis();
        } else {
            String name = "";
            if (UserinfoSP.getInstance().getUserinfo() == null) {
                return;
            }
            String accountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
            List<GetAppListsResp.ItemsBean> listItem = UserinfoSP.getInstance().getAppList().getItems();
            try {
                name = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (speakContent.equals("报题")) {
                // Report opens once for every app-list item whose module id is Report, using that
                // item's service URL.
                for (GetAppListsResp.ItemsBean strings : listItem) {
                    if ("Report".equals(strings.getModuleId())) {
                        String url = strings.getAppServiceUrl();
                        ReportMainActivity.enterNormal(mActivity, url);
                    }
                }
            } else if (speakContent.equals("通稿")) {
                gotoGaojian("通稿");
            } else if (speakContent.contains("微博稿")) {
                gotoGaojian("微博稿件");
            } else if (speakContent.contains("微信稿")) {
                gotoGaojian("微信稿件");
            } else if (speakContent.contains("网页稿")) {
                gotoGaojian("网页稿件");
            } else if (speakContent.contains("电视稿")) {
                gotoGaojian("电视稿件");
            } else if (speakContent.equals("选题")) {
                String pk = UserinfoSP.getInstance().getUserinfo().getOrg_code();
                for (GetAppListsResp.ItemsBean strings : listItem) {
                    if ("Topic".equals(strings.getModuleId())) {
                        String url = strings.getAppServiceUrl();
                        TopicMainActivity.enterNormal(mActivity, url);
                    }
                }
            } else if (speakContent.equals("视频编辑")) {
                // The video SDK is initialized on demand before its picker or drafts screen can be
                // opened from the dialog.
                if (!SdkEntry.isInitialized()) {
                    DyApplication.getInstance().initializeSdk();
                }
                //弹出dialog
                CustomDialog.build((AppCompatActivity) mActivity, R.layout.view_shipinbianji, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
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
                }).setAlign(CustomDialog.ALIGN.CENTER).setCancelable(true).show();
            } else if (speakContent.equals("资源库")) {
                ToolsItemClickUtils.enter(getActivity(), "ResourceLibrary");
            } else if (speakContent.equals("梧桐资源库")) {
                ToolsItemClickUtils.enter(getActivity(), "ResourceLibrary_WT");
            } else if (speakContent.equals("文件库")) {
                ToolsItemClickUtils.enter(getActivity(), "CloudFileBase");
            } else if (speakContent.equals("电视稿")) {
                ToolsItemClickUtils.enter(getActivity(), "TV");
            }
            // Reached after any routed command, including text that matched none of the branches.
            closeVoiceHelperBox();
        }
    }

    /**
     * Maps a manuscript label to a module id present in the app list, for example "微信稿件" to Wechat
     * or Weixin. Later list items overwrite earlier ones, so when both ids exist the one that
     * appears later wins; with no match nothing is opened.
     */
    private void gotoGaojian(String type){
        List<GetAppListsResp.ItemsBean> listItem = UserinfoSP.getInstance().getAppList().getItems();
        String gaojianType = "";
        if (listItem != null && listItem.size() > 0) {
            for (int i = 0; i < listItem.size(); i++) {
                if("Tonggao".equals(listItem.get(i).getModuleId()) && type.equals("通稿")){
                    gaojianType = "Tonggao";
                }
                if("Wechat".equals(listItem.get(i).getModuleId()) && type.equals("微信稿件")){
                    gaojianType = "Wechat";
                }
                if("Weixin".equals(listItem.get(i).getModuleId()) && type.equals("微信稿件")){
                    gaojianType = "Weixin";
                }
                if("TV".equals(listItem.get(i).getModuleId()) && type.equals("电视稿件")){
                    gaojianType = "TV";
                }
                if("Television".equals(listItem.get(i).getModuleId()) && type.equals("电视稿件")){
                    gaojianType = "Television";
                }
                if("Weibo".equals(listItem.get(i).getModuleId()) && type.equals("微博稿件")){
                    gaojianType= "Weibo";
                }
                if("Sina".equals(listItem.get(i).getModuleId()) && type.equals("微博稿件")){
                    gaojianType= "Sina";
                }
                if("Web".equals(listItem.get(i).getModuleId()) && type.equals("网页稿件")){
                    gaojianType= "Web";
                }
                if("TV".equals(listItem.get(i).getModuleId()) && type.equals("电视稿件")){
                    gaojianType= "TV";
                }
            }
        }
        if(!TextUtil.isEmpty(gaojianType)){
            ToolsItemClickUtils.enter(getActivity(), gaojianType);
        }
    }

    /**
     * Opens a fresh assistant box: stops earlier recognition, wiggles the assistant if the intro
     * has run, sizes the window to full width with 10/42/10 dp padding, wires start and stop to
     * recognition, then clears the text and any pending countdown.
     */
    public void showVoiceHelperBox() {
        Log.i("Test", "当前网络状态:" + CommonUtils.isMobileConnected(getActivity()));
        if (voiceHelper != null) {
            voiceHelper.stop();
        }
        if (animation2 != null) {
            animation2.cancel();
            // A new animation is built because animation2 was just cancelled. It swings from -4 to
            // 4 degrees about the bottom centre (pivot 0.5 of the width, 1.0 of the height), three
            // cycles within 1000 ms.
            RotateAnimation animation = new RotateAnimation(-4, 4, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
            animation.setDuration(1000);
            animation.setInterpolator(new CycleInterpolator(3));
            pathView.startAnimation(animation);
            iv_eyes.startAnimation(animation);
            iv_mouse.startAnimation(animation);
        }
        dialog = new VoiceHelperDialog(getActivity(), R.style.dialog_voice_helper);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(CommonUtils.dip2px( getActivity(), 10f), CommonUtils.dip2px( getActivity(), 42f), CommonUtils.dip2px( getActivity(), 10f), 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度

        dialogWindow.setAttributes(lp);
        // The dialog drives recognition through this listener: start begins analysis and the
        // offline countdown, and stop halts the recognizer and removes a pending countdown tick.
        dialog.setOnStartSpeakingListener(new StartSpeakingListener() {
            @Override
            public void start() {
                startAnalysisVoice();
            }

            @Override
            public void stop() {
                voiceHelper.stop();
                if (handler != null) {
                    handler.removeCallbacks(countDownRunnable);
                }
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.CustomeDialogAnimation);
        dialog.show();
        // The shown text is cleared after show(), and a leftover countdown from an earlier session
        // is removed.
        dialog.setSpeakContent("");
        if (handler != null) {
            handler.removeCallbacks(countDownRunnable);
        }
    }

    /**
     * Intro played on each resume: the outline is drawn over 1000 ms after a 100 ms delay, the
     * mouth then appears, and 100 ms later the eyes appear and the assistant wiggles; when that
     * ends, the eyes pulse in height.
     */
    public void startAnimation() {
        pathView.getPathAnimator().delay(100).duration(1000).interpolator(new AccelerateDecelerateInterpolator()).listenerEnd(new PathView.AnimatorBuilder.ListenerEnd() {
            @Override
            public void onAnimationEnd() {
                iv_mouse.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        iv_eyes.setVisibility(View.VISIBLE);
                        // Kept in the animation2 field so showVoiceHelperBox can tell that this
                        // step has run.
                        animation2 = new RotateAnimation(-4, 4, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
                        animation2.setDuration(1000);
                        animation2.setInterpolator(new CycleInterpolator(3));
                        pathView.startAnimation(animation2);
                        iv_eyes.startAnimation(animation2);
                        iv_mouse.startAnimation(animation2);
                        animation2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Scales the eyes' height between 1.3 and 1 with three cycles over
                                // 1500 ms.
                                ObjectAnimator anim = ObjectAnimator.ofFloat(iv_eyes, "scaleY", 1.3F, 1F);
                                anim.setDuration(1500);
                                anim.setInterpolator(new CycleInterpolator(3));
                                anim.start();
                                pathView.refreshDrawableState();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }, 100);
            }
        }).start();
    }

    /**
     * Handles two results. A scan whose result_type is 1 is parsed as JSON into ScanLoginModel,
     * and scanType "1" shows the login confirmation; bad JSON shows a toast ("QR code format is
     * wrong"). A card-manager return reloads the cards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    try {
                        String result = bundle.getString("result_string");
                        Log.i("scanner", "content = " + result);
                        Gson gson = new Gson();
                        // model is never reassigned, so the click listener below can capture it.
                        ScanLoginModel model = gson.fromJson(result, ScanLoginModel.class);
                        Log.i("SCANCODE", model.toString());
                        if ("1".equals(model.getScanType())) {
                            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.common_confirm_dialog, null);
                            loadingAlertDialog = new AlertDialog.Builder(getActivity())
                                    .setView(contentView)
                                    .create();
                            TextView tv_positive = contentView.findViewById(R.id.tv_positive);
                            TextView tv_negative = contentView.findViewById(R.id.tv_negative);
                            ImageView iv_guanbi = contentView.findViewById(R.id.iv_guanbi);
                            iv_guanbi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingAlertDialog.dismiss();
                                }
                            });
                            // Confirming starts scanLogin; this dialog closes on an HTTP 200
                            // reply, or through the close or cancel buttons.
                            tv_positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    scanLogin(model);
                                }
                            });
                            tv_negative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingAlertDialog.dismiss();
                                }
                            });
                            loadingAlertDialog.show();
                            // The window is adjusted after show(): no padding, white content, a
                            // transparent window background and full-screen width and height.
                            Window dialogWindow = loadingAlertDialog.getWindow();
                            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                            dialogWindow.getDecorView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                            dialogWindow.setAttributes(attributes);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "二维码格式有误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_CARD && resultCode == Activity.RESULT_OK) {
            CardViewItemUtil.cardPage = false;
            cardItems.clear();
            cardItems.addAll(CardViewItemUtil.getCardList(mActivity));
            mCardViewAdapter.notifyDataSetChanged();
            rlNoCard.setVisibility(cardItems.size() == 0 ? View.VISIBLE : View.GONE);
            tvBottomText.setVisibility(cardItems.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds the login address from the QR type. The cas type needs a URL in the code: "srv/cas"
     * and "srv/cas/" both give "srv/cas/api/v1/qrCodeLogin", and the account id is sent. Other
     * types append "oauth/api/v1/qrCodeLogin" to the stored authUrl without inserting a slash, so
     * that value is expected to end in "/", and the user's sub is sent.
     */
    private void scanLogin(ScanLoginModel model) {
        if (model == null) {
            return;
        }
        String httpUrl = "";
        String sub = "";
        if (TYPE_CAS.equals(model.getType())) {
            if (TextUtils.isEmpty(model.getUrl())) {
                Toast.makeText(getActivity(), NO_URL, Toast.LENGTH_SHORT).show();
                return;
            }
            httpUrl = model.getUrl() + (model.getUrl().endsWith("/") ? "" : "/") + "api/v1/qrCodeLogin";
            sub = UserinfoSP.getInstance().getUserinfo().getAccountId();
        } else {
            httpUrl = SPUtils.getString(getActivity(), "authUrl", "") + "oauth/api/v1/qrCodeLogin";
            sub = UserinfoSP.getInstance().getUserinfo().getSub();
        }
        String tenantId = SPUtils.getString(getActivity(), "tenantid");
        final ApiInterface apiService = NetClient.getInstance().initUserManager(ApiInterface.class);
        Log.i("AUTO", tenantId + ";" + sub);
        if (null == loadingDailog) {
            loadingDailog = new LoadingDailog.Builder(mActivity)
                    .setCancelable(true)
                    .setMessage("加载中...")
                    .setCancelOutside(true)
                    .create();
        }
        loadingDailog.show();
        // The call is asynchronous; the loading dialog stays up until one of the two callbacks
        // dismisses it.
        apiService.scanLogin(httpUrl, new ScanLoginBody(model.getLoginId(), tenantId, sub)).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                // Only HTTP 200 counts as success; for any other code the "msg" field comes from
                // the body or, failing that, from the error body parsed as JSON, so
                // {"msg":"expired"} shows the toast "expired".
                if (200 == response.code()) {
                    Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                    if (loadingAlertDialog != null) {
                        loadingAlertDialog.dismiss();
                    }
                } else {
                    Map map = response.body();
                    if (map == null && response.errorBody() != null) {
                        try {
                            map = new Gson().fromJson(response.errorBody().string(), Map.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (map != null) {
                        Toast.makeText(getActivity(), "" + map.get("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                    }
                }
                loadingDailog.dismiss();
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                // A transport failure shows a toast ("Login failed") and closes the loading
                // dialog, leaving the confirmation dialog open.
                Log.i("Auto", "失败");
                Toast.makeText(getActivity(), "登陆失败", Toast.LENGTH_SHORT).show();
                loadingDailog.dismiss();
            }
        });

    }

    /**
     * Contract through which VoiceHelperDialog tells the fragment to begin or end listening;
     * showVoiceHelperBox supplies the implementation.
     */
    public interface StartSpeakingListener {
        void start();

        void stop();
    }

    /**
     * Applies the same gateway shaping as the card URLs and then removes every "newscommand/".
     * Trace: "srv/newscommand" becomes "srv/newscommand/", then "srv/newscommand/gateway/", then
     * "srv/gateway/". An empty input shows a centered toast ("Please configure the URL") and
     * returns "".
     */
    public String handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(getActivity(), "请配置URL");
            return "";
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (url.endsWith("dyportalserver/")) {
            url = url.replace("dyportalserver/", "");
        }
        if (!url.endsWith("gateway/")) {
            url = url + "gateway/";
        }
        Log.i("URL", url);
        url = url.replace("newscommand/", "");
        return url;
    }

    /**
     * 收到未读数更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUnreadCountEvent eent) {
        initMarqueeView();
    }
}
