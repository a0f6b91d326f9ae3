/*
 * Shows one category of server notifications for the signed-in user, picked by the
 * "targetClassifyId" intent extra, as a paged, pull-to-refresh list grouped by a slice of each
 * message's created time. Pull-to-refresh and load-more build a query request that
 * QueryNotificationPresenter sends. Its callbacks rebuild or extend the shared row list, then ask
 * MyHandler to redraw the adapter and show or hide the load-more footer. Tapping a row parses the
 * message's appParam string to open the matching detail screen or join a conference, then sends
 * the message id to MarkReadPresenter. A dialog can mark the whole category read and reload the
 * list, and both read paths post UpdateUnreadCountEvent so other screens can refresh their counts.
 */
package com.sytenex.app.ui.missionnotification.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.sytenex.app.DyApplication;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.missionnotification.adapter.NotificationItemAdapterThreeV;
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

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：第三个版本的新的通知页
 */
public class NewNotificationListActivityThreeV extends BaseActivity implements QueryNotificationListener, MarkReadListener {

    /**
     * Sends notification page queries and reports back through queryNotificationCompleted or
     * queryNotificationFailed on this activity.
     */
    private QueryNotificationPresenter presenter;

    /**
     * Sends single mark-read requests; the results come back through markReadSuccess or
     * markReadFail.
     */
    private MarkReadPresenter markReadPresenter;

    private RefreshLayout refreshLayout;
    /**
     * The first is the load-more footer, shown or hidden by MyHandler after each page; the second
     * is the view shown when a refresh returns an empty message list.
     */
    private RelativeLayout rl_loadmore, rl_nodata;
    private RecyclerView recyclerView;
    private RelativeLayout backButton;
    private TextView tv_allread;
    private TextView title;
    /**
     * Built in initData over the same list instance as the field below, so later changes to that
     * list only need notifyDataSetChanged.
     */
    private NotificationItemAdapterThreeV adapter;
    /**
     * Row list shared with the adapter; it is cleared and refilled on refresh and appended on load
     * more, and the tap handler indexes into it by adapter position.
     */
    private ArrayList<NotificationItemAdapterThreeV.TypeClass> list;
    /**
     * Category code from the intent; it sets the title, the item type, the query filter and which
     * branch handles a tap.
     */
    private String targetClassifyId = "";

    //0任务

    //1稿件
    private int itemType;
    /**
     * Offset of the next page to request; it is reset to 0 on refresh and advanced after each
     * successful page.
     */
    private int start = 0;
    /**
     * Sent as the target app id in queries; it is "CMMEDIT" only for that category and empty for
     * every other one.
     */
    private String targetAppId = "";
    /**
     * Queues list-redraw and footer-visibility work; it is created on the thread that builds the
     * activity, so its messages run on that thread's looper.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Built on the first call to allread and reused on every later call.
     */
    private CustomizeMsgDialog allreadDialog = null;

    @Override
    protected int setLayoutId() {
        // Layout inflated by BaseActivity; onCreate looks up its views by id after super.onCreate
        // has run.
        return R.layout.activity_newnotificationlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // All setup, including view lookup, listeners and the first load, runs only when an intent
        // is present.
        if (getIntent() != null) {
            targetClassifyId = getIntent().getStringExtra("targetClassifyId");
            // Only "CMMEDIT" narrows queries by app id; every other category queries with an empty
            // app id.
            if (targetClassifyId.equals("CMMEDIT")) {
                targetAppId = "CMMEDIT";
            } else {
                targetAppId = "";
            }
            presenter = new QueryNotificationPresenter(this);
            markReadPresenter = new MarkReadPresenter(this);
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            rl_loadmore = (RelativeLayout) findViewById(R.id.rl_loadmore);
            rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
            backButton = (RelativeLayout) findViewById(R.id.backButton);
            tv_allread = (TextView) findViewById(R.id.tv_allread);
            title = (TextView) findViewById(R.id.title);

            // Sets the title per category. itemType becomes 1 only for "CMMEDIT" and stays 0
            // otherwise, and an unlisted code leaves the title as the layout sets it.
            if (targetClassifyId.equals("COMMAND_RENWU")) {
                title.setText("任务");
                itemType = 0;
            } else if (targetClassifyId.equals("CMMEDIT")) {
                title.setText("稿件");
                itemType = 1;
            } else if (targetClassifyId.equals("COMMAND_BAOTI")) {
                title.setText("报题");
            } else if (targetClassifyId.equals("COMMAND_XUANTI")) {
                title.setText("选题");
            } else if (targetClassifyId.equals("COMMAND_ONLINE")) {
                title.setText("连线");
            } else if (targetClassifyId.equals("RELEASE")) {
                title.setText("通稿");
            } else if (targetClassifyId.equals("CMS")) {
                title.setText("网页");
            } else if (targetClassifyId.equals("MICROBLOG")) {
                title.setText("微博稿");
            } else if (targetClassifyId.equals("WECHAT")) {
                title.setText("微信");
            } else if (targetClassifyId.equals("TV")) {
                title.setText("电视");
            } else if (targetClassifyId.equals("DOUYIN")) {
                title.setText("视频稿");
            }
            // The "all read" text opens a confirm dialog rather than sending a request at once.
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


            // The footer starts hidden until a page result decides whether more can load.
            rl_loadmore.setVisibility(View.GONE);


            refreshLayout.setRefreshHeader(new ClassicsHeader(this));

            // Refresh always starts from offset 0 with a page of 20, so a reload replaces the list
            // rather than extending it.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    QueryNotificationReq req = new QueryNotificationReq();
                    start = 0;
                    req.setStart(start);
                    req.setFetchCount(20);
                    req.setTargetClassifyId(targetClassifyId);
                    // Tenant code is read from preferences under "tenantid", and is empty if
                    // unset.
                    req.setTenantCode(SPUtils.getString(NewNotificationListActivityThreeV.this, "tenantid", ""));
                    req.setTargetAppId(targetAppId);
                    req.setTargetUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
                    // With an empty message service URL no request is sent and the refresh is
                    // finished here. A '/' is added to the URL here without checking for an existing one.
                    if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()) {
                        // Page one is requested with isLoadMore false, so the completion callback
                        // finishes the refresh indicator and replaces the rows.
                        presenter.queryNotification(false, req, UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/",
                                UserinfoSP.getInstance().getUserinfo().getOrg_code(), "INSIDE");
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            });

            // Load more reuses the current start offset, which queryNotificationCompleted has
            // already moved past the messages shown.
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    QueryNotificationReq req = new QueryNotificationReq();
                    req.setStart(start);
                    req.setFetchCount(20);
                    req.setTargetClassifyId(targetClassifyId);
                    req.setTargetUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
                    req.setTenantCode(SPUtils.getString(NewNotificationListActivityThreeV.this, "tenantid", ""));
                    req.setTargetAppId(targetAppId);
                    // With an empty message service URL no request is made.
                    if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()) {
                        // isLoadMore true makes the callback append rows and finish the load-more
                        // indicator.
                        presenter.queryNotification(true, req, UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/",
                                UserinfoSP.getInstance().getUserinfo().getOrg_code(), "INSIDE");
                    }
                }
            });

            // The layout manager is set before initData attaches the adapter and triggers the
            // first refresh.
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);

            // Runs after both refresh listeners are installed, because autoRefresh inside it fires
            // the refresh listener to load page one.
            initData();

        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private boolean isSina;
    private boolean isWeixin;
    private boolean isTelevision;

    private void initData() {
        list = new ArrayList<>();
        adapter = new NotificationItemAdapterThreeV(this, list, itemType);
        recyclerView.setAdapter(adapter);


        // Shows the refresh header and calls the refresh listener, which sends the first query.
        refreshLayout.autoRefresh();


        // Each tap collects the ids to mark read in a local list. Most branches add the id only
        // after their parsing step succeeds, so a malformed appParam leaves that message unread.
        adapter.setItemClickListener(new NotificationItemAdapterThreeV.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String accountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
                String name = UserinfoSP.getInstance().getUserinfo().getName();
                String tenantid = SPUtils.getString(NewNotificationListActivityThreeV.this, "tenantid", "");
                try {
                    name = URLEncoder.encode(name, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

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

                MarkReadReq req = new MarkReadReq();

                // Shadows the field of the same name; the outer row list is reached through
                // NewNotificationListActivityThreeV.this.list.
                List<String> list = new ArrayList<>();
                // Tasks are marked read even when appParam is null; only the jump to
                // Mission3DetailActivity needs it.
                if (targetClassifyId.equals("COMMAND_RENWU")) {//任务
                    list.add(NewNotificationListActivityThreeV.this.list.get(position).getItem().getId());
                    if (NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam() != null) {//点击任务进入详情
                        Mission3DetailActivity.gotoActivity(NewNotificationListActivityThreeV.this, NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam());

                    }
                } else if (targetClassifyId.equals("COMMAND_BAOTI")) {//点击报题进入批题详情
                    try {
                        String[] param = NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(param[0])) {
                            if (!param[0].endsWith("/")) {
                                param[0] = param[0] + "/";
                            }
                            if (!param[0].startsWith("http")) {
                                param[0] = "http://" + param[0];
                            }
                        }
                        String urlStr = param[0];

                        // A missing query part makes param[1] throw, and a first pair without '='
                        // makes urlUuids[1] throw; both are caught below and skip mark-read.
                        String[] Uuids = param[1].split("&");
                        String[] urlUuids = Uuids[0].split("=");
                        String mainGuid = urlUuids[1];
                        list.add(NewNotificationListActivityThreeV.this.list.get(position).getItem().getId());

                        // A second key=value pair is read only when there is one.
                        if (Uuids.length > 1) {
                            String[] parms = Uuids[1].split("=");
                            String categoryId = parms[1];
                        }
                        // split never yields null elements, so once the parse succeeds
                        // ReportMainActivity opens.
                        if (null != mainGuid) {
                            ReportMainActivity.enterGuid(NewNotificationListActivityThreeV.this, urlStr, mainGuid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("COMMAND_XUANTI")) {//点击选题进入选题详情
                    // Same parsing as reports, with TopicMainActivity as the screen opened.
                    try {
                        String[] param = NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(param[0])) {
                            if (!param[0].endsWith("/")) {
                                param[0] = param[0] + "/";
                            }
                            if (!param[0].startsWith("http")) {
                                param[0] = "http://" + param[0];
                            }
                        }
                        String urlStr = param[0];
                        String[] Uuids = param[1].split("&");
                        String[] urlUuids = Uuids[0].split("=");
                        String mainGuid = urlUuids[1];
                        list.add(NewNotificationListActivityThreeV.this.list.get(position).getItem().getId());

                        // As with reports, a second pair is read only when there is one.
                        if (Uuids.length > 1) {
                            String[] parms = Uuids[1].split("=");
                            String categoryId = parms[1];
                        }


                        if (null != mainGuid) {
                            TopicMainActivity.enterGuid(NewNotificationListActivityThreeV.this, urlStr, mainGuid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("COMMAND_ONLINE")) {//点击连线直接跳云视会
                    try {
                        // Stops the sound stream held in DyApplication if one is recorded, and
                        // zeroes streamId so the same stream is not stopped again.
                        if (DyApplication.soundPool != null) {
                            if (DyApplication.streamId != 0) {
                                DyApplication.soundPool.stop(DyApplication.streamId);
                                DyApplication.streamId = 0;
                            }
                        }
                        // Here the id is added before parsing, so the message is marked read even
                        // when the conference parameters are malformed.
                        list.add(NewNotificationListActivityThreeV.this.list.get(position).getItem().getId());
                        String[] split;
                        // Uses the part after '?' when present, else the whole string. The first
                        // pair's value is the email and the second's the conference id, so
                        // "x?p=u1&q=42" gives email "u1" and confId "42".
                        if (NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().contains("?")) {
                            split = NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().split("\\?")[1].split("&");
                        } else {
                            split = NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().split("&");
                        }
                        String email = split[0].split("=")[1];
                        String confId = split[1].split("=")[1];

                        ConferenceReq conferenceReq = new ConferenceReq("", "", confId);
                        conferenceReq.setEmail(email);
                        //加入会议
                        TangInterface.joinConference(NewNotificationListActivityThreeV.this, conferenceReq, new TangCallback<String>() {
                            @Override
                            public void onCallback(BaseResp<String> baseResp) {
                                if (!baseResp.getResult()) {
                                    int errorCode = baseResp.getErrorCode();
                                    ToastUtils.showToastInCenter(NewNotificationListActivityThreeV.this, baseResp.getErrorMessage());
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("RELEASE")) {//通稿
                    // Same URL parsing as reports; which screen opens depends on the module list
                    // below.
                    try {
                        String[] param = NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(param[0])) {
                            if (!param[0].endsWith("/")) {
                                param[0] = param[0] + "/";
                            }
                            if (!param[0].startsWith("http")) {
                                param[0] = "http://" + param[0];
                            }
                        }
                        String urlStr = param[0];

                        String[] Uuids = param[1].split("&");
                        String[] urlUuids = Uuids[0].split("=");
                        String mainGuid = urlUuids[1];
                        list.add(NewNotificationListActivityThreeV.this.list.get(position).getItem().getId());

                        if (mainGuid != null) {
                            // Walks the module infos in order and opens the screen for the first
                            // one typed "Tonggao" or "Caibian". With neither type, or with no
                            // module infos, nothing opens, but the message is still marked read.
                            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {

                                for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                                    if (TextUtils.equals("Tonggao", moduleInfo.getType())) {
                                        TonggaoMainActivity.enterGuid(NewNotificationListActivityThreeV.this, urlStr, mainGuid);
                                        break;
                                    } else if (TextUtils.equals("Caibian", moduleInfo.getType())) {
                                        MoreManuscriptActivity.enterGuid(NewNotificationListActivityThreeV.this, urlStr, mainGuid);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("CMS")) {//网页
                    // Same parsing as reports, with WangyeMainActivity as the screen opened.
                    try {
                        String[] param = NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(param[0])) {
                            if (!param[0].endsWith("/")) {
                                param[0] = param[0] + "/";
                            }
                            if (!param[0].startsWith("http")) {
                                param[0] = "http://" + param[0];
                            }
                        }
                        String urlStr = param[0];

                        String[] Uuids = param[1].split("&");
                        String[] urlUuids = Uuids[0].split("=");
                        String mainGuid = urlUuids[1];
                        list.add(NewNotificationListActivityThreeV.this.list.get(position).getItem().getId());

                        Intent intent = new Intent();
                        intent.putExtra("mainGuid", mainGuid);
                        if (null != mainGuid) {
                            WangyeMainActivity.enterGuid(NewNotificationListActivityThreeV.this, urlStr, mainGuid);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("MICROBLOG")) {//微博稿
                    // Same parsing as reports, with WeiboMainActivity as the screen opened.
                    try {
                        //进入微博稿个人界面
                        String[] param = NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(param[0])) {
                            if (!param[0].endsWith("/")) {
                                param[0] = param[0] + "/";
                            }
                            if (!param[0].startsWith("http")) {
                                param[0] = "http://" + param[0];
                            }
                        }
                        String urlStr = param[0];

                        String[] Uuids = param[1].split("&");
                        String[] urlUuids = Uuids[0].split("=");
                        String mainGuid = urlUuids[1];
                        list.add(NewNotificationListActivityThreeV.this.list.get(position).getItem().getId());

                        Intent intent = new Intent();
                        intent.putExtra("mainGuid", mainGuid);
                        if (null != mainGuid) {
                            WeiboMainActivity.enterGuid(NewNotificationListActivityThreeV.this, urlStr, mainGuid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("WECHAT")) {//微信
                    try {

                        // This branch needs a second query pair, whose value is the article type;
                        // a query with one pair throws before the id is added.
                        String[] param = NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(param[0])) {
                            if (!param[0].endsWith("/")) {
                                param[0] = param[0] + "/";
                            }
                            if (!param[0].startsWith("http")) {
                                param[0] = "http://" + param[0];
                            }
                        }
                        String urlStr = param[0];

                        String[] Uuids = param[1].split("&");
                        String[] urlUuids = Uuids[0].split("=");
                        String mainGuid = urlUuids[1];
                        String articleType = Uuids[1].split("=")[1];

                        list.add(NewNotificationListActivityThreeV.this.list.get(position).getItem().getId());

                        Intent intent = new Intent();
                        intent.putExtra("mainGuid", mainGuid);
                        if (null != mainGuid) {
                            // Article type "13" opens the combination view; any other type opens
                            // the plain one.
                            if ("13".equals(articleType)) {
                                WeixinMainActivity.enterCombinationGuid(NewNotificationListActivityThreeV.this, urlStr, mainGuid);
                            } else {
                                WeixinMainActivity.enterGuid(NewNotificationListActivityThreeV.this, urlStr, mainGuid);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("TV")) {//电视
                    //进入电视稿
                    try {
                        // Same parsing as reports, with TelevisionMainActivity as the screen
                        // opened.
                        String[] param = NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(param[0])) {
                            if (!param[0].endsWith("/")) {
                                param[0] = param[0] + "/";
                            }
                            if (!param[0].startsWith("http")) {
                                param[0] = "http://" + param[0];
                            }
                        }
                        String urlStr = param[0];
                        String[] Uuids = param[1].split("&");
                        String[] urlUuids = Uuids[0].split("=");

                        String mainGuid = urlUuids[1];
                        list.add(NewNotificationListActivityThreeV.this.list.get(position).getItem().getId());

                        Intent intent = new Intent();
                        intent.putExtra("mainGuid", mainGuid);

                        if (null != mainGuid) {

                            TelevisionMainActivity.enterGuid(NewNotificationListActivityThreeV.this, urlStr, mainGuid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (targetClassifyId.equals("DOUYIN")) {
                    // Same URL handling as reports; mainGuid comes from a second split of the same
                    // appParam, which yields the same first-pair value, and DouyinMainActivity
                    // opens.
                    try {

                        //进入视频稿
                        String[] param = NewNotificationListActivityThreeV.this.list.get(position).getItem().getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(param[0])) {
                            if (!param[0].endsWith("/")) {
                                param[0] = param[0] + "/";
                            }
                            if (!param[0].startsWith("http")) {
                                param[0] = "http://" + param[0];
                            }
                        }
                        String urlStr = param[0];
                        NotificationItemAdapterThreeV.TypeClass typeClass = NewNotificationListActivityThreeV.this.list.get(position);
                        String appParam = typeClass.getItem().getAppParam();
                        String[] split = appParam.split("\\?");
                        String[] split1 = split[1].split("&");
                        String[] urlUuids = split1[0].split("=");
                        String mainGuid = urlUuids[1];
                        list.add(NewNotificationListActivityThreeV.this.list.get(position).getItem().getId());

                        Intent intent = new Intent();
                        intent.putExtra("mainGuid", mainGuid);

                        if (null != mainGuid) {
                            DouyinMainActivity.enterGuid(NewNotificationListActivityThreeV.this, urlStr, mainGuid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Categories without a branch here, such as "CMMEDIT", add nothing, so no
                // mark-read request is sent for them.
                if (list.size() > 0) {
                    req.setMessageIdList(list);

                    if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()) {
                        // A '/' is appended only when the service URL does not already end with
                        // one.
                        markReadPresenter.markRead(req, UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getMessageServiceUrl() : UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/");
                    }
                }
            }
        });

    }


    @Override
    public void queryNotificationCompleted(boolean isLoadMore, QueryNotificationResp queryNotificationResp) {
        // The matching indicator is finished first, whether or not the response succeeded.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A null response, a missing common response or an unsuccessful flag only shows a toast
        // and leaves rows and offset as they are.
        if (queryNotificationResp != null && queryNotificationResp.getCommonResponse() != null && queryNotificationResp.getCommonResponse().isSuccess()) {
            ArrayList<QueryNotificationResp.MessageListBean> messageList = queryNotificationResp.getMessageList();
            String temp = "";
            if (!isLoadMore) {
                if (messageList != null) {
                    if (messageList.size() == 0) {
                        rl_nodata.setVisibility(View.VISIBLE);
                    } else {
                        rl_nodata.setVisibility(View.GONE);
                    }
                    list.clear();
                    for (QueryNotificationResp.MessageListBean item : messageList) {
                        // Characters 5 to 9 of createdTime act as the group key. A type-0 row is
                        // inserted before the first message whose key differs from the previous
                        // one, and every message then gets a type-1 row, so keys A, A, B give five
                        // rows: 0/A, 1/A, 1/A, 0/B, 1/B.
                        if (TextUtils.isEmpty(temp) || !temp.equals(item.getCreatedTime().substring(5, 10))) {
                            list.add(new NotificationItemAdapterThreeV.TypeClass(0, item));
                            temp = item.getCreatedTime().substring(5, 10);
                        }
                        list.add(new NotificationItemAdapterThreeV.TypeClass(1, item));
                    }
                    // This count includes the type-0 rows. For example, 18 messages over three
                    // keys make 21 rows, which enables load more and sets start to 20.
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        // Footer shown (1) or hidden (2) is queued before the redraw, and the
                        // handler processes messages in the order sent.
                        mHandler.sendEmptyMessage(1);
                        start = 20;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }

                    // Queued last so the adapter redraws after the rows and footer state are set.
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                if (messageList != null) {
                    if (!list.isEmpty()) {
                        // Seeds the key from the last row already shown, so a page that continues
                        // the same group adds no second type-0 row.
                        temp = list.get(list.size() - 1).getItem().getCreatedTime().substring(5, 10);
                    }
                    for (QueryNotificationResp.MessageListBean item : messageList) {
                        if (TextUtils.isEmpty(temp) || !temp.equals(item.getCreatedTime().substring(5, 10))) {
                            list.add(new NotificationItemAdapterThreeV.TypeClass(0, item));
                            temp = item.getCreatedTime().substring(5, 10);
                        }
                        list.add(new NotificationItemAdapterThreeV.TypeClass(1, item));
                    }
                    // Here the test uses the page's message count, so a full page of 20 keeps load
                    // more on.
                    if (messageList.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    // Advances the offset by the messages received, e.g. from 20 to 40 after a
                    // full page.
                    start += messageList.size();

                    mHandler.sendEmptyMessage(0);
                }
            }

        } else {
            ToastUtils.showToast(this, "数据加载失败");
        }
    }

    @Override
    public void queryNotificationFailed(boolean isLoadMore) {
        // Failure finishes the indicator and leaves the list and offset unchanged, so the same
        // page is requested again on the next pull.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        ToastUtils.showToast(this, "数据加载失败");
    }

    @Override
    public void markReadSuccess() {
        // Tells subscribers to recount unread messages after one message was marked read.
        EventBus.getDefault().post(new UpdateUnreadCountEvent());
    }

    @Override
    public void markReadFail() {

    }

    /**
     * Creates the confirm dialog on the first call and rebinds its texts and buttons on each call,
     * so only the latest listeners fire. OK sends a mark-all-read request for this category only.
     */
    private void allread() {
        if (allreadDialog == null) {
            allreadDialog = new CustomizeMsgDialog(this, R.style.MyDialog);
        }
        allreadDialog.tv_title.setText("提示");
        allreadDialog.tv_msg.setText("所有消息标记为已读");
        allreadDialog.cancelButton.setText(R.string.cancel);
        allreadDialog.okButton.setText(R.string.ok);

        allreadDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allreadDialog.dismiss();
            }
        });

        allreadDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allreadDialog.dismiss();
                // A new presenter for each confirmation. On a "true" success string the list
                // reloads through autoRefresh and the unread-count event is posted; a failure or
                // any other value changes nothing.
                MarkAllReadPresenter presenter = new MarkAllReadPresenter(new MarkAllReadListener() {
                    @Override
                    public void markAllReadCompleted(AllreadResp allreadResp) {
                        if (allreadResp != null && allreadResp.getSuccess() != null && allreadResp.getSuccess().equals("true")) {
                            refreshLayout.autoRefresh();
                            EventBus.getDefault().post(new UpdateUnreadCountEvent());
                        }
                    }

                    @Override
                    public void markAllReadFailed() {

                    }
                });

                AllreadReq allreadReq = new AllreadReq();
                // The user id here comes from getSub, not the account id that the queries use.
                allreadReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                ArrayList<String> classifyIdArray = new ArrayList<>();
                classifyIdArray.clear();
                classifyIdArray.add(targetClassifyId);
                allreadReq.setClassifyIdArray(classifyIdArray);
                // With an empty service URL the dialog still closes but no request is sent.
                if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()) {
                    presenter.markAllRead(allreadReq, UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getMessageServiceUrl() : UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/");
                }
            }
        });

        allreadDialog.show();
    }

    /**
     * Runs list and footer updates for the activity through a weak reference, so a queued message
     * does not keep the activity reachable after it is gone.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<NewNotificationListActivityThreeV> mFragment;

        public MyHandler(NewNotificationListActivityThreeV fragment) {
            mFragment = new WeakReference<NewNotificationListActivityThreeV>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message goes to the base Handler and no view
            // is touched.
            NewNotificationListActivityThreeV fragment = mFragment.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }
            // 0 redraws the adapter, 1 shows the load-more footer and 2 hides it; any other code
            // falls through to the base Handler.
            switch (msg.what) {
                case 0:
                    fragment.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    fragment.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    fragment.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
