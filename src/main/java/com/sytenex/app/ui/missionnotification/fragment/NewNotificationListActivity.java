/*
 * Shows one category of notification messages in a pull-to-refresh list that loads pages of 20
 * from the message service. The category comes from the "targetClassifyId" intent extra. onCreate
 * works out the title and target app id from the category, wires the back, mark-all-read, refresh
 * and load-more controls, then calls initData, which builds the shared list and adapter and starts
 * the first refresh. QueryNotificationPresenter answers through queryNotificationCompleted or
 * queryNotificationFailed; these fill the list, move the paging offset and post adapter and footer
 * updates to MyHandler. Tapping an item parses its app parameter the way its category expects,
 * opens the matching screen and then marks that message read. A successful mark-read or
 * mark-all-read posts UpdateUnreadCountEvent on the default EventBus.
 */
package com.sytenex.app.ui.missionnotification.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.contentmanagement.view.ImageManageActivity;
import com.alnelix.contentmanagement.view.ImageManageDetailActivity;
import com.alnelix.contentmanagement.view.VideoManageDetailActivity;
import com.alnelix.newhotspot.hotclue.api.GetClueDetailApi;
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.sytenex.app.DyApplication;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.censor.activity.CensorDetailActivity;
import com.sytenex.app.ui.censor.utils.CensorData;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.missionnotification.adapter.NotificationItemAdapter;
import com.sytenex.app.ui.missionnotification.listener.MarkAllReadListener;
import com.sytenex.app.ui.missionnotification.listener.MarkReadListener;
import com.sytenex.app.ui.missionnotification.listener.QueryNotificationListener;
import com.sytenex.app.ui.missionnotification.model.AllreadReq;
import com.sytenex.app.ui.missionnotification.model.AllreadResp;
import com.sytenex.app.ui.missionnotification.model.MarkReadReq;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationReq;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationResp;
import com.sytenex.app.ui.missionnotification.model.UpdateUnreadCountEvent;
import com.sytenex.app.ui.missionnotification.presenter.MarkAllReadPresenter;
import com.sytenex.app.ui.missionnotification.presenter.MarkReadPresenter;
import com.sytenex.app.ui.missionnotification.presenter.QueryNotificationPresenter;
import com.sytenex.app.utils.ToastUtils;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.ConferenceReq;
import com.cydelix.sdk.TangCallback;
import com.cydelix.sdk.TangInterface;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is itself the callback target for both presenters built in onCreate, so list
 * results and mark-read results come back to the methods below.
 */
public class NewNotificationListActivity extends BaseActivity implements QueryNotificationListener, MarkReadListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Every title, request and click branch is chosen by exact string comparison against this
     * code. A code that no branch knows keeps the layout's default title, and tapping its items
     * sends no mark-read request.
     */
    private String targetClassifyId = "";
    private QueryNotificationPresenter presenter;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    private RelativeLayout backButton;
    private TextView title;
    private TextView tv_allread;
    int type;

    private NotificationItemAdapter adapter;
    /**
     * This is the same instance handed to the adapter in initData, so it is changed in place:
     * cleared on refresh and appended on load-more. The adapter sees a change only after a message
     * 0 reaches MyHandler.
     */
    private ArrayList<QueryNotificationResp.MessageListBean> list;

    /**
     * This is the start offset for the next request. A pull refresh resets it to 0, a full first
     * page sets it to 20, and each load-more sets it to the list size. Example: 20 items, then a
     * load-more of 7, gives 27.
     */
    private int start = 0;

    /**
     * This value is sent as the request's target app id. It is non-empty only for the CMMEDIT
     * category.
     */
    private String targetAppId = "";

    /**
     * The handler is bound to the looper of the thread that constructs the activity. View updates
     * sent through it therefore run there, each as its own message.
     */
    private final MyHandler mHandler = new MyHandler(this);

    private MarkReadPresenter markReadPresenter;
    private boolean isSina;
    private boolean isWeixin;
    private boolean isTelevision;

    @Override
    protected int setLayoutId() {
        // The returned layout must contain every view id looked up in onCreate, or findViewById
        // returns null for the missing ones.
        return R.layout.activity_newnotificationlist;
    }


    /**
     * Handles three update messages: 0 tells the adapter the data changed, 1 shows the load-more
     * footer and 2 hides it. The activity is held only through a WeakReference, so a queued
     * message does not keep a finished activity reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<NewNotificationListActivity> mFragment;

        public MyHandler(NewNotificationListActivity activity) {
            mFragment = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is passed to the base handler and
            // no view is touched.
            NewNotificationListActivity activity = mFragment.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0:
                    // This is the only place the adapter is notified. Every change to the list
                    // must be followed by a message 0, or the rows on screen go stale.
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    activity.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * The dialog is created on the first mark-all-read tap and reused for every later one.
     */
    private CustomizeMsgDialog allreadDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view lookup, listener wiring and the initData call run only inside this block.
        if (getIntent() != null) {
            targetClassifyId = getIntent().getStringExtra("targetClassifyId");
            // Only the CMMEDIT category sends a non-empty target app id; every other category
            // sends an empty string.
            if (targetClassifyId.equals("CMMEDIT")) {
                targetAppId = "CMMEDIT";
            } else {
                targetAppId = "";
            }


            presenter = new QueryNotificationPresenter(this);
            markReadPresenter = new MarkReadPresenter(this);

            // These lookups must come before the title branches and listener wiring below, which
            // all use the fields they set.
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            rl_loadmore = (RelativeLayout) findViewById(R.id.rl_loadmore);
            rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
            backButton = (RelativeLayout) findViewById(R.id.backButton);
            tv_allread = (TextView) findViewById(R.id.tv_allread);
            title = (TextView) findViewById(R.id.title);

            // Each branch first sets a fixed default title. For most categories it then searches
            // the BizInfos module infos for the first module of the matching type and, if that
            // module has a non-empty name, shows that name instead. COMMAND_RENWU, CMMEDIT,
            // COMMAND_ONLINE and MATRIX keep their default with no lookup.
            if (targetClassifyId.equals("COMMAND_RENWU")) {
                title.setText("任务");
            } else if (targetClassifyId.equals("CMMEDIT")) {
                title.setText("稿件");
            } else if (targetClassifyId.equals("COMMAND_BAOTI")) {
                title.setText("报题");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();

                // When the module list is null or empty, the lookup is skipped and the default
                // title stays.
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        if (TextUtils.equals("Report", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            // The loop stops at the first module of the matching type even when
                            // its name is empty, so later modules of the same type never replace
                            // the default.
                            break;
                        }
                    }
                }
            } else if (targetClassifyId.equals("COMMAND_XUANTI")) {
                title.setText("选题");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();

                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        if (TextUtils.equals("Topic", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }
                    }
                }
            } else if (targetClassifyId.equals("COMMAND_ONLINE")) {
                title.setText("连线");
            } else if (targetClassifyId.equals("RELEASE")) {
                title.setText("通稿");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();

                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        if (TextUtils.equals("Tonggao", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }
                    }
                }
            } else if (targetClassifyId.equals("CMS")) {
                title.setText("网页稿");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        if (TextUtils.equals("Web", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }
                    }
                }
            } else if (targetClassifyId.equals("MICROBLOG")) {
                title.setText("微博稿");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        // Either of two type strings matches here. Whichever appears first in the
                        // module list supplies the name.
                        if (TextUtils.equals("Sina", m.getType()) || TextUtils.equals("Weibo", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }
                    }
                }
            } else if (targetClassifyId.equals("WECHAT")) {
                title.setText("微信稿");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        // Two type strings are accepted here as well; list order decides which
                        // module's name is used.
                        if (TextUtils.equals("Weixin", m.getType()) || TextUtils.equals("Wechat", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }
                    }
                }
            } else if (targetClassifyId.equals("TV")) {
                title.setText("电视稿");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        // The category code and one of the two accepted module types are the same
                        // string; the other type is an alternative spelling.
                        if (TextUtils.equals("TV", m.getType()) || TextUtils.equals("Television", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }
                    }
                }
            } else if (targetClassifyId.equals("DOUYIN")) {
                title.setText("视频稿");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        if (TextUtils.equals("Douyin", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }
                    }
                }
            } else if (targetClassifyId.equals("BROADCAST")) {
                title.setText("广播稿");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        if (TextUtils.equals("Broadcasts", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }
                    }
                }
            } else if (targetClassifyId.equals("BAOZHI")) {
                title.setText("报纸稿");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();

                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {

                        // The empty-name check still applies, so a matching module with a blank
                        // name leaves the default title.
                        if (TextUtils.equals("Baozhi", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }


                    }
                }
            } else if (targetClassifyId.equals("CENSOR")) {
                title.setText("移动审片");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();

                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {

                        if (TextUtils.equals("CensorVideo", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }


                    }
                }
            } else if (targetClassifyId.equals("SENTIMENT_CLUE")) {
                title.setText("线索");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        if (TextUtils.equals("Clue", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }
                    }
                }
            } else if (targetClassifyId.equals("MATRIX")) {
                title.setText("管控矩阵");
            } else if (targetClassifyId.equals("DYTONGL")) {
                title.setText("通联");
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo m : moduleInfos) {
                        if (TextUtils.equals("Tonglian", m.getType())) {
                            if (!TextUtils.isEmpty(m.getName())) {
                                title.setText(m.getName());
                            }
                            break;
                        }
                    }
                }
            }

            // A tap only opens the confirmation dialog; nothing is sent until its OK button is
            // pressed.
            tv_allread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allread();
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // The load-more footer starts hidden and is shown only after a page of at least 20
            // items arrives.
            rl_loadmore.setVisibility(View.GONE);
            // A header must be set before autoRefresh in initData can show the refresh animation.
            refreshLayout.setRefreshHeader(new ClassicsHeader(this));
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A pull refresh always asks for the first page of 20. start is reset before
                    // the request is sent, so a refresh that fails still leaves the offset at 0.
                    QueryNotificationReq req = new QueryNotificationReq();
                    start = 0;
                    req.setStart(start);
                    req.setFetchCount(20);
                    req.setTargetClassifyId(targetClassifyId);
                    req.setTenantCode(SPUtils.getString(NewNotificationListActivity.this, "tenantid", ""));
                    req.setTargetAppId(targetAppId);
                    // The user id is filled only when user info is present. The org code argument
                    // below becomes null in the same case.
                    if (UserinfoSP.getInstance().getUserinfo() != null) {
                        req.setTargetUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
                    }
                    // Nothing is sent when the message service URL is empty. In that case the
                    // refresh is finished here. A slash is always appended
                    // here, whereas markRead and markAllRead append one only when it is missing.
                    if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()) {
                        // The false first argument marks this as a refresh, so the completion
                        // callback replaces the list and finishes the refresh indicator rather
                        // than the load-more one.
                        presenter.queryNotification(false, req, UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/", UserinfoSP.getInstance().getUserinfo() != null ? UserinfoSP.getInstance().getUserinfo().getOrg_code() : null, "INSIDE");
                    } else {
                        refreshLayout.finishRefresh();
                    }

                }
            });

            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Requests the next 20 messages from the current offset. The true argument
                    // below makes the callback append the page instead of replacing the list.
                    QueryNotificationReq req = new QueryNotificationReq();
                    req.setStart(start);
                    req.setFetchCount(20);
                    req.setTargetClassifyId(targetClassifyId);
                    req.setTargetUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
                    req.setTenantCode(SPUtils.getString(NewNotificationListActivity.this, "tenantid", ""));
                    req.setTargetAppId(targetAppId);
                    if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()) {
                        presenter.queryNotification(true, req, UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/", UserinfoSP.getInstance().getUserinfo().getOrg_code(), "INSIDE");
                    }

                }
            });

            // A vertical linear layout shows one notification per row.
            LinearLayoutManager layouManager = new LinearLayoutManager(this);

            recyclerView.setLayoutManager(layouManager);

            // This runs last because its autoRefresh call fires the refresh listener set above.
            initData();
        }


    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Creates the list and adapter, starts the first load and installs the item click handler. The
     * adapter is attached before autoRefresh so the first response has an adapter to notify.
     */
    private void initData() {

        list = new ArrayList<>();

        adapter = new NotificationItemAdapter(this, list);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
        adapter.setItemClickListener(new NotificationItemAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The app list is scanned again on every tap. A flag is turned on for each of
                // three module ids found, and a flag once set stays set.
                List<GetAppListsResp.ItemsBean> items = UserinfoSP.getInstance().getAppList().getItems();
                for (int i = 0; i < items.size(); i++) {
                    if ("Sina".equals(items.get(i).getModuleId())) {
                        isSina = true;
                    } else if ("Weixin".equals(items.get(i).getModuleId())) {
                        isWeixin = true;
                    } else if ("Television".equals(items.get(i).getModuleId())) {
                        isTelevision = true;
                    }
                }
                // Each branch adds the tapped message id to idList at its own point. If the list
                // is still empty at the end, no mark-read request is sent.
                MarkReadReq req = new MarkReadReq();
                List<String> idList = new ArrayList<>();
                if (targetClassifyId.equals("COMMAND_RENWU")) {
                    // This branch marks the message read even when the item has no app parameter
                    // and nothing is opened.
                    idList.add(list.get(position).getId());
                    if (list.get(position).getAppParam() != null) {
                        Mission3DetailActivity.gotoActivity(NewNotificationListActivity.this, list.get(position).getAppParam());
                    }

                } else if (targetClassifyId.equals("COMMAND_BAOTI")) {
                    try {
                        String[] s1 = list.get(position).getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(s1[0])) {
                            if (!s1[0].endsWith("/")) {
                                s1[0] = s1[0] + "/";
                            }
                            // The test is a plain prefix check, so a root starting with 'https' is
                            // also left unchanged.
                            if (!s1[0].startsWith("http")) {
                                s1[0] = "http://" + s1[0];
                            }
                        }
                        String rootUrl = s1[0];
                        String s2 = s1[1];
                        String[] split3 = s2.split("&");
                        String[] s3 = split3[0].split("=");
                        String archid = s3[1];
                        idList.add(list.get(position).getId());
                        // A second "key=value" pair is read only when there is one.
                        if (split3.length > 1) {
                            String[] s4 = split3[1].split("=");
                            String userSub = s4[1];
                        }
                        if (archid != null) {
                            ReportMainActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("COMMAND_XUANTI")) {
                    try {
                        // The parameter is parsed exactly as in the COMMAND_BAOTI branch, but the
                        // archive id opens the topic screen.
                        String[] s1 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s1[0])) {
                            if (!s1[0].endsWith("/")) {
                                s1[0] = s1[0] + "/";
                            }
                            if (!s1[0].startsWith("http")) {
                                s1[0] = "http://" + s1[0];
                            }
                        }
                        String rootUrl = s1[0];
                        String s2 = s1[1];
                        String[] split3 = s2.split("&");
                        String[] s3 = split3[0].split("=");
                        String archid = s3[1];
                        idList.add(list.get(position).getId());
                        if (split3.length > 1) {
                            String[] s4 = split3[1].split("=");
                            String userSub = s4[1];
                        }
                        if (archid != null) {
                            TopicMainActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("COMMAND_ONLINE")) {
                    try {
                        // Any sound still playing on the application's shared sound pool is
                        // stopped first. Its stream id is then reset to 0, so the guard skips the
                        // stop on the next tap.
                        if (DyApplication.soundPool != null) {
                            if (DyApplication.streamId != 0) {
                                DyApplication.soundPool.stop(DyApplication.streamId);
                                DyApplication.streamId = 0;
                            }
                        }
                        // The id is added before parsing, so this message is marked read even if
                        // parsing or joining fails.
                        idList.add(list.get(position).getId());
                        String[] s1;
                        // The pairs follow the '?' when there is one; otherwise the whole
                        // parameter is the pair list. The first value becomes the conference email
                        // and the second the URL. Example: 'a=n1&b=u1' gives email 'n1' and URL
                        // 'u1'. Fewer than two pairs throws, and the catch logs it.
                        if (list.get(position).getAppParam().contains("?")) {
                            s1 = list.get(position).getAppParam().split("\\?")[1].split("&");
                        } else {
                            s1 = list.get(position).getAppParam().split("&");
                        }
                        String[] split3 = s1;
                        String[] s3 = split3[0].split("=");
                        String nickName = s3[1];
                        String[] s4 = split3[1].split("=");
                        String url = s4[1];


                        ConferenceReq conferenceReq = new ConferenceReq("", "", url);
                        conferenceReq.setEmail(nickName);
                        // Only a failed result is acted on: its error message is shown as a
                        // centered toast.
                        TangInterface.joinConference(NewNotificationListActivity.this, conferenceReq, new TangCallback<String>() {
                            @Override
                            public void onCallback(BaseResp<String> baseResp) {
                                if (!baseResp.getResult()) {
                                    baseResp.getErrorCode();
                                    ToastUtils.showToastInCenter(NewNotificationListActivity.this, baseResp.getErrorMessage());

                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (targetClassifyId.equals("RELEASE")) {

                    try {
                        // The root URL and archive id are parsed as in the other document
                        // branches. Here the id is added before the screen is chosen.
                        String[] s0 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s0[0])) {
                            if (!s0[0].endsWith("/")) {
                                s0[0] = s0[0] + "/";
                            }
                            if (!s0[0].startsWith("http")) {
                                s0[0] = "http://" + s0[0];
                            }
                        }
                        String rootUrl = s0[0];
                        String s1 = s0[1];
                        String[] split3 = s1.split("&");
                        String[] s2 = split3[0].split("=");
                        String archid = s2[1];
                        idList.add(list.get(position).getId());
                        if (archid != null) {
                            // The module list decides which screen opens: the first module whose
                            // type is Tonggao or Caibian wins, so list order matters when both
                            // exist. With neither present, nothing opens, but the message is still
                            // marked read.
                            List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                                for (BizInfos.ModuleInfo m : moduleInfos) {

                                    if (TextUtils.equals("Tonggao", m.getType())) {
                                        TonggaoMainActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);

                                        break;
                                    } else if (TextUtils.equals("Caibian", m.getType())) {
                                        MoreManuscriptActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (targetClassifyId.equals("CMS")) {
                    try {
                        String[] s0 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s0[0])) {
                            if (!s0[0].endsWith("/")) {
                                s0[0] = s0[0] + "/";
                            }
                            if (!s0[0].startsWith("http")) {
                                s0[0] = "http://" + s0[0];
                            }
                        }
                        String rootUrl = s0[0];
                        String s1 = s0[1];
                        String[] split3 = s1.split("&");
                        String[] s2 = split3[0].split("=");
                        String archid = s2[1];
                        idList.add(list.get(position).getId());
                        if (archid != null) {
                            // Opens the web document screen. The id was added just before, so the
                            // message is marked read whenever parsing succeeds.
                            WangyeMainActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("MICROBLOG")) {
                    try {
                        String[] s0 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s0[0])) {
                            if (!s0[0].endsWith("/")) {
                                s0[0] = s0[0] + "/";
                            }
                            if (!s0[0].startsWith("http")) {
                                s0[0] = "http://" + s0[0];
                            }
                        }
                        String rootUrl = s0[0];
                        String s1 = s0[1];
                        String[] split3 = s1.split("&");
                        String[] s2 = split3[0].split("=");
                        String archid = s2[1];
                        idList.add(list.get(position).getId());
                        if (archid != null) {
                            // The archive id goes to the microblog screen; only the first pair of
                            // the parameter is needed.
                            WeiboMainActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("WECHAT")) {
                    try {
                        String[] s0 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s0[0])) {
                            if (!s0[0].endsWith("/")) {
                                s0[0] = s0[0] + "/";
                            }
                            if (!s0[0].startsWith("http")) {
                                s0[0] = "http://" + s0[0];
                            }
                        }
                        String rootUrl = s0[0];
                        String s1 = s0[1];
                        String[] split3 = s1.split("&");
                        String[] s2 = split3[0].split("=");
                        String archid = s2[1];
                        // This branch also needs a second pair, whose value is compared as a
                        // string; only '13' opens the combination screen. A parameter with one
                        // pair throws here, before the id is added, so the message is not marked
                        // read.
                        String[] s3 = split3[1].split("=");
                        String type = s3[1];


                        idList.add(list.get(position).getId());
                        if (archid != null) {
                            if ("13".equals(type)) {
                                WeixinMainActivity.enterCombinationGuid(NewNotificationListActivity.this, rootUrl, archid);
                            } else {
                                WeixinMainActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("TV")) {
                    try {
                        String[] s0 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s0[0])) {
                            if (!s0[0].endsWith("/")) {
                                s0[0] = s0[0] + "/";
                            }
                            if (!s0[0].startsWith("http")) {
                                s0[0] = "http://" + s0[0];
                            }
                        }
                        String rootUrl = s0[0];
                        String s1 = s0[1];
                        String[] split3 = s1.split("&");
                        String[] s2 = split3[0].split("=");
                        String archid = s2[1];
                        idList.add(list.get(position).getId());
                        if (archid != null) {
                            // Same parsing as the other document branches, ending in the
                            // television screen.
                            TelevisionMainActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("DOUYIN")) {

                    try {
                        String[] s0 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s0[0])) {
                            if (!s0[0].endsWith("/")) {
                                s0[0] = s0[0] + "/";
                            }
                            if (!s0[0].startsWith("http")) {
                                s0[0] = "http://" + s0[0];
                            }
                        }
                        String rootUrl = s0[0];
                        String s1 = s0[1];
                        String[] split3 = s1.split("&");
                        String[] s2 = split3[0].split("=");
                        String archid = s2[1];
                        idList.add(list.get(position).getId());
                        if (archid != null) {
                            // The video document screen gets the same root URL and archive id pair
                            // as the other branches.
                            DouyinMainActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("BROADCAST")) {
                    try {
                        String[] s0 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s0[0])) {
                            if (!s0[0].endsWith("/")) {
                                s0[0] = s0[0] + "/";
                            }
                            if (!s0[0].startsWith("http")) {
                                s0[0] = "http://" + s0[0];
                            }
                        }
                        String rootUrl = s0[0];
                        String s1 = s0[1];
                        String[] split3 = s1.split("&");
                        String[] s2 = split3[0].split("=");
                        String archid = s2[1];
                        idList.add(list.get(position).getId());
                        if (archid != null) {
                            // A broadcast document opens with the root URL normalized above.
                            BroadcastsMainActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("BAOZHI")) {
                    try {
                        String[] s0 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s0[0])) {
                            if (!s0[0].endsWith("/")) {
                                s0[0] = s0[0] + "/";
                            }
                            if (!s0[0].startsWith("http")) {
                                s0[0] = "http://" + s0[0];
                            }
                        }
                        String rootUrl = s0[0];
                        String s1 = s0[1];
                        String[] split3 = s1.split("&");
                        String[] s2 = split3[0].split("=");
                        String archid = s2[1];
                        idList.add(list.get(position).getId());
                        if (archid != null) {
                            // The newspaper screen is opened only when the first pair parsed;
                            // otherwise the catch logs the error and the id is not marked read.
                            NewspaperMainActivity.enterGuid(NewNotificationListActivity.this, rootUrl, archid);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("DYTONGL")) {
                    try {
                        String[] s0 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s0[0])) {
                            if (!s0[0].endsWith("/")) {
                                s0[0] = s0[0] + "/";
                            }
                            if (!s0[0].startsWith("http")) {
                                s0[0] = "http://" + s0[0];
                            }
                        }
                        String rootUrl = s0[0];
                        String s1 = s0[1];
                        String[] split3 = s1.split("&");
                        String[] s2 = split3[0].split("=");
                        String archid = s2[1];
                        // A second pair is required; its value decides which entry point opens
                        // below.
                        s2 = split3[1].split("=");
                        String eventType = s2[1];

                        // The fragment id comes from the PC URL rather than the app parameter: the
                        // second '='-separated piece, cut at '__', parsed as a long. Example:
                        // 'x=1024__abc' gives 1024. A non-numeric value throws
                        // NumberFormatException, which the catch logs.
                        String fragemntId = list.get(position).getPcUrl().split("=")[1].split("__")[0];

                        // An eventType of '2' opens one entry point and any other value opens the
                        // other. This branch never adds to idList, so these taps send no mark-read
                        // request.
                        if ("2".equals(eventType)) {
                            TonglianMainActivity3.enterGG2(NewNotificationListActivity.this, rootUrl, Long.parseLong(fragemntId));
                        } else {
                            TonglianMainActivity3.enterYG(NewNotificationListActivity.this, rootUrl, Long.parseLong(fragemntId));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("CENSOR")) {
                    try {
                        String[] s0 = list.get(position).getAppParam().split("\\?");

                        if (!TextUtils.isEmpty(s0[0])) {
                            if (!s0[0].endsWith("/")) {
                                s0[0] = s0[0] + "/";
                            }
                            if (!s0[0].startsWith("http")) {
                                s0[0] = "http://" + s0[0];
                            }
                        }
                        String rootUrl = s0[0];
                        String s1 = s0[1];
                        String[] split3 = s1.split("&");
                        String[] s2 = split3[0].split("=");
                        String archid = s2[1];

                        List<GetAppListsResp.ItemsBean> items2 = UserinfoSP.getInstance().getAppList().getItems();
                        for (int i = 0; i < items2.size(); i++) {
                            GetAppListsResp.ItemsBean itemsBean = items.get(i);

                            if ("CensorVideo".equals(itemsBean.getModuleId())) {
                                String url3 = itemsBean.getAppServiceUrl();
                                if (!url3.endsWith("/")) {
                                    url3 = url3 + "/";
                                }
                                if (!url3.endsWith("gateway/")) {
                                    url3 = url3 + "gateway/";
                                }

                                s0[0] = url3;
                            }
                        }
                        idList.add(list.get(position).getId());

                        // The service URL is stored on the CensorData singleton, and only the task
                        // id travels in the intent as the "censortaskid" extra.
                        CensorData.getInstance().setUrl(s0[0]);

                        if (archid != null) {
                            startActivity(new Intent(NewNotificationListActivity.this, CensorDetailActivity.class).putExtra("censortaskid", archid));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("SENTIMENT_CLUE")) {
                    try {
                        // The raw app parameter is handed over unparsed. The id is added only if
                        // this call returns without throwing.
                        GetClueDetailApi.gotoClueDetail(NewNotificationListActivity.this, list.get(position).getAppParam());
                        idList.add(list.get(position).getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("MATRIX")) {
                    String appParam = list.get(position).getAppParam();
                    Log.i("AppParam", String.valueOf(appParam));
                    // Unlike the other branches, a bad parameter here shows a toast and returns
                    // early, so no mark-read request is sent.
                    if (TextUtils.isEmpty(appParam) || appParam.lastIndexOf("?") == -1) {
                        ToastUtils.showToast(NewNotificationListActivity.this, "参数异常，跳转失败");
                        return;
                    }
                    // Only the text after the last '?' is read, and the pairs may come in any
                    // order. Pairs that do not split into exactly two parts are ignored, and a
                    // repeated key keeps its last value. Example: 'p?mainGuid=g1&mainType=2' opens
                    // the video detail with article id 'g1'.
                    String paramStr = appParam.substring(appParam.lastIndexOf("?") + 1);

                    String typeTemp = "";
                    String guidTemp = "";

                    String[] keyVales = paramStr.split("&");
                    for (int i = 0; i < keyVales.length; i++) {
                        String[] detail = keyVales[i].split("=");
                        if (detail.length == 2) {
                            if (detail[0].equals("mainType")) {
                                typeTemp = detail[1];
                            } else if (detail[0].equals("mainGuid")) {
                                guidTemp = detail[1];
                            }
                            Log.i("AppParam", detail[0] + ";" + detail[1]);
                        }
                    }
                    if (TextUtils.isEmpty(guidTemp) || TextUtils.isEmpty(typeTemp)) {
                        ToastUtils.showToast(NewNotificationListActivity.this, "参数异常，跳转失败");
                        return;
                    }

                    idList.add(list.get(position).getId());

                    // The id is already queued, so an unknown type still marks the message read
                    // after its toast.
                    if ("1".equals(typeTemp)) {
                        Intent intent = new Intent(NewNotificationListActivity.this, ImageManageDetailActivity.class);
                        intent.putExtra(ImageManageActivity.Companion.getARTICLE_ID(), guidTemp);
                        startActivity(intent);
                    } else if ("2".equals(typeTemp)) {
                        Intent intent = new Intent(NewNotificationListActivity.this, VideoManageDetailActivity.class);
                        intent.putExtra(ImageManageActivity.Companion.getARTICLE_ID(), guidTemp);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(NewNotificationListActivity.this, "参数异常，跳转失败");
                    }

                }

                // Only the tapped message id is sent. The service URL gets a trailing '/' only
                // when it lacks one, and an empty URL skips the request.
                if (idList.size() > 0) {
                    req.setMessageIdList(idList);
                    if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()) {
                        markReadPresenter.markRead(req, UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getMessageServiceUrl() : UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/");
                    }
                }

            }
        });

    }

    /**
     * The indicator for the request kind is finished before the response is checked, so it stops
     * even when the response reports failure.
     */
    @Override
    public void queryNotificationCompleted(boolean isLoadmore, QueryNotificationResp resp) {

        if (!isLoadmore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        // Success needs a non-null response whose common response reports success. Anything else
        // shows a load-failure toast and leaves the list and offset as they were.
        if (resp != null && resp.getCommonResponse() != null && resp.getCommonResponse().isSuccess()) {
            ArrayList<QueryNotificationResp.MessageListBean> messageList = resp.getMessageList();
            if (!isLoadmore) {
                // A null message list in a successful refresh changes nothing, so the previous
                // items and the no-data view stay as they were.
                if (messageList != null) {
                    if (messageList.size() == 0) {
                        rl_nodata.setVisibility(View.VISIBLE);
                    } else {
                        rl_nodata.setVisibility(View.GONE);
                    }

                    // The list is cleared and refilled in place rather than replaced, because the
                    // adapter holds this same instance.
                    list.clear();

                    for (QueryNotificationResp.MessageListBean item : messageList) {
                        list.add(item);
                    }
                    // A first page of 20 or more is taken to mean more may exist: load-more is
                    // enabled, the footer is shown and start becomes 20. Fewer than 20 disables
                    // load-more and hides the footer.
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                        start = 20;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    // The adapter is notified only after the list and footer state are final,
                    // through the handler, as a separate message.
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                if (messageList != null) {
                    for (QueryNotificationResp.MessageListBean item : messageList) {
                        list.add(item);
                    }
                    // On load-more the test uses the new page's size, not the total. Example: 20
                    // items, then a page of 7, disables further loading.
                    if (messageList.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    // start becomes the total item count, so the next request begins right after
                    // the last item held.
                    start = list.size();
                    mHandler.sendEmptyMessage(0);
                }
            }
        } else {
            ToastUtils.showToast(NewNotificationListActivity.this, "数据加载失败");
        }


    }

    @Override
    public void queryNotificationFailed(boolean isLoadmore) {
        if (!isLoadmore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        ToastUtils.showToast(NewNotificationListActivity.this, "数据加载失败");
    }

    @Override
    public void markReadSuccess() {
        // Lets subscribers to UpdateUnreadCountEvent refresh unread counts. The list itself is not
        // reloaded here.
        EventBus.getDefault().post(new UpdateUnreadCountEvent());
    }

    @Override
    public void markReadFail() {

    }

    /**
     * Shows a confirmation dialog and, on OK, asks the service to mark every message of this
     * category read for the current user and tenant.
     */
    private void allread() {
        if (allreadDialog == null) {
            allreadDialog = new CustomizeMsgDialog(this, R.style.MyDialog);
        }

        // Texts and listeners are set again on every call, so the reused dialog always refers to
        // the current activity state.
        allreadDialog.tv_title.setText("提示");
        allreadDialog.tv_msg.setText("所有消息标记为已读");
        allreadDialog.cancelButton.setText(R.string.cancel);
        allreadDialog.okButton.setText(R.string.ok);

        allreadDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allreadDialog.dismiss();
            }
        });

        allreadDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allreadDialog.dismiss();
                // A new presenter with its own listener is made for each confirmation. The
                // response counts as success only when its success field is the string 'true'.
                MarkAllReadPresenter presenter = new MarkAllReadPresenter(new MarkAllReadListener() {
                    @Override
                    public void markAllReadCompleted(AllreadResp allreadResp) {
                        if (allreadResp != null) {

                            if (allreadResp.getSuccess() != null && allreadResp.getSuccess().equals("true")) {

                                // On success the list is reloaded through autoRefresh, which runs
                                // the refresh listener from offset 0, and unread counts are told
                                // to update.
                                refreshLayout.autoRefresh();
                                EventBus.getDefault().post(new UpdateUnreadCountEvent());
                            }
                        }
                    }

                    @Override
                    public void markAllReadFailed() {
                        // A failed request only shows a toast; the list is not refreshed.
                        ToastUtils.showToast(NewNotificationListActivity.this, "请求失败", false);
                    }
                });
                AllreadReq req = new AllreadReq();
                // This request identifies the user by the user info's sub value, whereas the list
                // query sends the account id.
                req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                req.setTenantId(SPUtils.getString(NewNotificationListActivity.this, "tenantid", ""));
                ArrayList<String> lists = new ArrayList<>();
                lists.clear();
                // The classify id array holds only this screen's category, so messages of other
                // categories are untouched.
                lists.add(targetClassifyId);
                req.setClassifyIdArray(lists);
                // With an empty service URL no request is sent, and the dialog has already been
                // dismissed.
                if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()) {
                    presenter.markAllRead(req, UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getMessageServiceUrl() : UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/");
                }
            }
        });

        // The dialog is shown on every call, and the listeners above replace those set by any
        // earlier call.
        allreadDialog.show();
    }
}
