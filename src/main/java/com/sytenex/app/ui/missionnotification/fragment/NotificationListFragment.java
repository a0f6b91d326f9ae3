/*
 * Shows one category of notification messages in a pull-to-refresh list, loads them in pages of
 * twenty, and on a tap opens the matching screen and marks that message read. The "position"
 * argument picks a category id once in onCreateView. The refresh and load-more listeners then
 * build requests from that id and the paging offset start, and hand them to the query presenter.
 * Results come back through queryNotificationCompleted or queryNotificationFailed, which fill the
 * shared list and post messages to MyHandler to redraw the adapter and show or hide the load-more
 * footer. Item clicks parse each message's appParam by category and send the tapped id to the
 * mark-read presenter.
 */
package com.sytenex.app.ui.missionnotification.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.missionnotification.adapter.NotificationItemAdapter;
import com.sytenex.app.ui.missionnotification.listener.MarkReadListener;
import com.sytenex.app.ui.missionnotification.listener.QueryNotificationListener;
import com.sytenex.app.ui.missionnotification.model.MarkReadReq;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationReq;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationResp;
import com.sytenex.app.ui.missionnotification.presenter.MarkReadPresenter;
import com.sytenex.app.ui.missionnotification.presenter.QueryNotificationPresenter;
import com.sytenex.app.utils.ToastUtils;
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

/**
 * Each presenter is built with this fragment as its listener, so query and mark-read results come
 * back through the interface methods below.
 */
public class NotificationListFragment extends BaseFragment implements QueryNotificationListener, MarkReadListener {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;

    /**
     * Backing list shared by reference with the adapter. The query callback clears it or appends
     * to it in place and then triggers notifyDataSetChanged, so assigning a new list object would
     * leave the adapter showing the old one.
     */
    private ArrayList<QueryNotificationResp.MessageListBean> list;

    private NotificationItemAdapter adapter;

    /**
     * Category sent with every query. It stays empty unless onCreateView maps the position
     * argument to a value.
     */
    private String targetClassifyId = "";
    /**
     * Offset for the next load-more request. A refresh resets it to 0, a full first page sets it
     * to 20, and each load-more sets it to the list size. Example: a refresh returns 20 items, so
     * start becomes 20; load-more then returns 7, the list holds 27, start becomes 27 and
     * load-more is turned off.
     */
    private int start = 0;
    private QueryNotificationPresenter presenter;
    private MarkReadPresenter markReadPresenter;
    private String targetAppId = "";
    /**
     * Category position read from the fragment arguments. It chooses both the query category in
     * onCreateView and the branch the item click handler takes.
     */
    int type;
    String id = "";
    String token = "";
    String name = "";
    //目录域名
    String domainname = "";
    /**
     * Only initData sets these, to true, when an app list entry has module id "Sina" or "Weixin".
     */
    boolean isSina;
    boolean isWeixin;
    String tenantId = "";

    /**
     * Handler created together with the fragment. It holds the fragment through a weak reference
     * so that queued messages do not keep a destroyed fragment reachable.
     */
    private final MyHandler mHandler = new MyHandler(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false keeps the view unattached; the container only supplies layout parameters,
        // and the system adds the returned view itself.
        View view = inflater.inflate(setLayoutId(), container, false);

        // Without arguments, type stays 0 but targetClassifyId stays empty, because the mapping
        // below runs only inside this check.
        if (getArguments() != null) {
            type = getArguments().getInt("position", 0);

            // Maps the position to the category id the message service filters by. Position 1 and
            // any value outside 0 and 2 to 9 match no branch and keep the empty defaults.
            if (type == 0) {
                //任务
                targetClassifyId = "COMMAND_RENWU";
                targetAppId = "";
            } else if(type == 2) {
                //报题
                targetClassifyId = "COMMAND_BAOTI";
                targetAppId = "";
            } else if(type == 3) {
                //选题
                targetClassifyId = "COMMAND_XUANTI";
                targetAppId = "";
            } else if(type == 4){
                //直播库
                targetClassifyId = "COMMAND_ONLINE";
                targetAppId = "";
            }else if (type == 5) {
                //融合发布
                targetClassifyId = "RELEASE";
                targetAppId = "";
            }else if (type == 6) {
                //网页稿
                targetClassifyId = "CMS";
                targetAppId = "";
            }else if (type == 7) {
                //舆情 微博
                targetClassifyId = "MICROBLOG";
                targetAppId = "";
            }else if (type == 8) {
                //舆情 微信
                targetClassifyId = "WECHAT";
                targetAppId = "";
            }else if (type == 9) {
                //舆情 电视
                targetClassifyId = "TV";
                targetAppId = "";
            }
        }

        // Both presenters must exist before initData runs, because its autoRefresh starts the
        // first query through the refresh listener.
        presenter = new QueryNotificationPresenter(this);
        markReadPresenter = new MarkReadPresenter(this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);

        // The load-more footer starts hidden. MyHandler shows it only after a page comes back
        // full.
        rl_loadmore.setVisibility(View.GONE);

        //设置经典样式的 Header
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts paging from offset 0 and asks for a page of 20 for the
                // current category and user.
                QueryNotificationReq req = new QueryNotificationReq();
                start = 0;
                req.setStart(start);
                req.setFetchCount(20);
                req.setTargetClassifyId(targetClassifyId);
                req.setTargetAppId(targetAppId);
                req.setTargetUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
                // If no message service URL is configured, no request is sent, so the spinner is
                // stopped here directly; otherwise the presenter's callback stops it. A slash is
                // appended to the base URL before it is passed on.
                if (!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()){
                    presenter.queryNotification(false, req, UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/",
                            UserinfoSP.getInstance().getUserinfo().getOrg_code(), "INSIDE");
                } else {
                    refreshlayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next 20 from the current start offset. The first
                // argument, true, tells the callback to append the results and to finish load-more
                // rather than refresh.
                QueryNotificationReq req = new QueryNotificationReq();
                req.setStart(start);
                req.setFetchCount(20);
                req.setTargetClassifyId(targetClassifyId);
                req.setTargetUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
                req.setTargetAppId(targetAppId);
                if(!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()){
                    presenter.queryNotification(true, req, UserinfoSP.getInstance().getAppList().getMessageServiceUrl() + "/",
                            UserinfoSP.getInstance().getUserinfo().getOrg_code(), "INSIDE");
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        // Runs last, after the views are found and both listeners are set, because it creates the
        // adapter and starts the first refresh.
        initData();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Creates the list and adapter, starts the first refresh, stores the user's account fields,
     * scans the app list for two module ids and installs the item click handler.
     */
    private void initData() {
        list = new ArrayList<>();
        adapter = new NotificationItemAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        // The query started here reads its values straight from UserinfoSP, so it does not depend
        // on the fields assigned below.
        refreshLayout.autoRefresh();
        id = UserinfoSP.getInstance().getUserinfo().getAccountId();
        token = " ";
        name = UserinfoSP.getInstance().getUserinfo().getName();
        domainname = UserinfoSP.getInstance().getUserinfo().getOrg_code();
        tenantId = SPUtils.getString(mActivity, "tenantid", "");


        List<GetAppListsResp.ItemsBean> items = UserinfoSP.getInstance().getAppList().getItems();

        // A null or empty app list leaves both flags false.
        if (items != null && items.size() > 0) {
            for (GetAppListsResp.ItemsBean bean : items) {
                if ("Sina".equals(bean.getModuleId())) {
                    isSina = true;
                }
                if ("Weixin".equals(bean.getModuleId())) {
                    isWeixin = true;
                }
            }
        }
        try {
            // The display name is replaced by its UTF-8 URL-encoded form. If the charset were
            // rejected, the stack trace is printed and the raw name is kept.
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Each branch parses the tapped message's appParam, opens the screen for this category and
        // puts the message id into list1. After the branches, mark-read is sent only when list1 is
        // not empty.
        adapter.setItemClickListener(new NotificationItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                MarkReadReq req = new MarkReadReq();
                List<String> list1 = new ArrayList<>();
                if (type == 0) {
                    //任务
                    list1.add(list.get(pos).getId());
                    if (list.get(pos).getAppParam() != null) {
                        Mission3DetailActivity.gotoActivity(getActivity(), list.get(pos).getAppParam());
                    }
                } else if (type == 2) {
                    //重点报题
                    try {
                        String taburl;
                        String taskid;
                        String mod_version;
                        String[] strings = list.get(pos).getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(strings[0])) {
                            if (!strings[0].endsWith("/")) {
                                strings[0] += "/";
                            }
                            if (!strings[0].startsWith("http")) {
                                strings[0] = "http://" + strings[0];
                            }
                        }
                        taburl = strings[0];
                        String[] split = strings[1].split("&");
                        String taskIdString = split[0];
                        taskid = taskIdString.split("=")[1];
                        // The id is added only after the task id has parsed. If appParam is null
                        // or has no ? or = part, the exception is caught before this line, so no
                        // screen opens and the message stays unread.
                        list1.add(list.get(pos).getId());
                        if (split.length > 1) {
                            String versionString = split[1];
                            mod_version = versionString.split("=")[1];
                        }
                        if (taskid != null) {
                            ReportMainActivity.enterGuid(mActivity, taburl, taskid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 3) {
                    //选题
                    try {
                        String taburl;
                        String guid;
                        String version;
                        // Same parsing as the report branch. The value of the first query pair is
                        // the guid, passed to the topic screen with the adjusted base URL.
                        String[] strings = list.get(pos).getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(strings[0])) {
                            if (!strings[0].endsWith("/")) {
                                strings[0] += "/";
                            }
                            if (!strings[0].startsWith("http")) {
                                strings[0] = "http://" + strings[0];
                            }
                        }
                        taburl = strings[0];
                        String[] split = strings[1].split("&");
                        String taskIdString = split[0];
                        guid = taskIdString.split("=")[1];
                        // As in the report branch, a malformed appParam throws before this line
                        // and the message is not marked read.
                        list1.add(list.get(pos).getId());
                        if (split.length > 1) {
                            String versionString = split[1];
                            version = versionString.split("=")[1];
                        }
                        if (guid != null) {
                            TopicMainActivity.enterGuid(mActivity, taburl, guid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 4) {
                    //直播库
                    try {
                        String email;
                        String passsword;
                        // Here the id is added before any parsing, so the message is marked read
                        // even if parsing or joining the conference fails.
                        list1.add(list.get(pos).getId());
                        String[] params = null;
                        // The live branch accepts appParam with or without a base part; when ? is
                        // present, only the text after it is split. The first pair's value is the
                        // email and the second pair's value is the password. Example: a=x@y&b=pw
                        // gives email x@y and password pw.
                        if (list.get(pos).getAppParam().contains("?")) {
                            params = list.get(pos).getAppParam().split("\\?")[1].split("&");
                        } else {
                            params = list.get(pos).getAppParam().split("&");
                        }
                        String emailStr = params[0];
                        email = emailStr.split("=")[1];
                        String pwdStr = params[1];
                        passsword = pwdStr.split("=")[1];
                        // The request is built with two empty strings and the password; the email
                        // is set separately on the next line.
                        ConferenceReq req1 = new ConferenceReq("", "", passsword);//初始化ConferenceReq
                        req1.setEmail(email);
                        // The join result arrives through the callback. Only a failure is shown,
                        // as a centered toast with the returned error message.
                        TangInterface.joinConference(mActivity, req1, new TangCallback<String>() {
                            @Override
                            public void onCallback(BaseResp<String> baseResp) {
                                if (!baseResp.getResult()) {
                                    ToastUtils.showToastInCenter(mActivity, baseResp.getErrorMessage());
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 5) {
                    //融合发布云媒立方
                    try {
                        String token;
                        // Categories 5 to 9 share one parse: adjust the base URL as in the report
                        // branch, take the value of the first query pair as the token, and open
                        // that category's main screen with both.
                        String[] strings = list.get(pos).getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(strings[0])) {
                            if (!strings[0].endsWith("/")) {
                                strings[0] += "/";
                            }
                            if (!strings[0].startsWith("http")) {
                                strings[0] = "http://" + strings[0];
                            }
                        }
                        String mediaCubeUrl = strings[0];
                        String[] split = strings[1].split("&");
                        String tokenString = split[0];
                        token = tokenString.split("=")[1];
                        // Added only after the token has parsed, so a malformed appParam leaves
                        // the message unread.
                        list1.add(list.get(pos).getId());
                        if (token != null) {
                            TonggaoMainActivity.enterGuid(mActivity, mediaCubeUrl, token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 6) {
                    //网页稿
                    try {
                        String token;
                        // Same parse as the category 5 branch; only the screen that opens differs.
                        String[] strings = list.get(pos).getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(strings[0])) {
                            if (!strings[0].endsWith("/")) {
                                strings[0] += "/";
                            }
                            if (!strings[0].startsWith("http")) {
                                strings[0] = "http://" + strings[0];
                            }
                        }
                        String mediaCubeUrl = strings[0];
                        String[] split = strings[1].split("&");
                        String tokenString = split[0];
                        token = tokenString.split("=")[1];
                        list1.add(list.get(pos).getId());
                        if (token != null) {
                            WangyeMainActivity.enterGuid(mActivity, mediaCubeUrl, token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 7) {
                    //舆情微博
                    try {
                        String token;
                        // Same base URL and first-value parse as category 5, opening the category
                        // 7 screen.
                        String[] strings = list.get(pos).getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(strings[0])) {
                            if (!strings[0].endsWith("/")) {
                                strings[0] += "/";
                            }
                            if (!strings[0].startsWith("http")) {
                                strings[0] = "http://" + strings[0];
                            }
                        }
                        String mediaCubeUrl = strings[0];
                        String[] split = strings[1].split("&");
                        String tokenString = split[0];
                        token = tokenString.split("=")[1];
                        list1.add(list.get(pos).getId());
                        if (token != null) {
                            WeiboMainActivity.enterGuid(mActivity, mediaCubeUrl, token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 8) {
                    //舆情微信
                    try {
                        String token;
                        // Same parse as category 5, opening the category 8 screen with the base
                        // URL and token.
                        String[] strings = list.get(pos).getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(strings[0])) {
                            if (!strings[0].endsWith("/")) {
                                strings[0] += "/";
                            }
                            if (!strings[0].startsWith("http")) {
                                strings[0] = "http://" + strings[0];
                            }
                        }
                        String mediaCubeUrl = strings[0];
                        String[] split = strings[1].split("&");
                        String tokenString = split[0];
                        token = tokenString.split("=")[1];
                        list1.add(list.get(pos).getId());
                        if (token != null) {
                            WeixinMainActivity.enterGuid(mActivity, mediaCubeUrl, token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (type == 9) {
                    //舆情电视
                    try {
                        String token;
                        // Same parse as category 5; an exception anywhere here is caught and
                        // printed, and nothing is marked read.
                        String[] strings = list.get(pos).getAppParam().split("\\?");
                        if (!TextUtils.isEmpty(strings[0])) {
                            if (!strings[0].endsWith("/")) {
                                strings[0] += "/";
                            }
                            if (!strings[0].startsWith("http")) {
                                strings[0] = "http://" + strings[0];
                            }
                        }
                        String mediaCubeUrl = strings[0];
                        String[] split = strings[1].split("&");
                        String tokenString = split[0];
                        token = tokenString.split("=")[1];
                        list1.add(list.get(pos).getId());
                        if (token != null) {
                            TelevisionMainActivity.enterGuid(mActivity, mediaCubeUrl, token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Mark-read runs only when a branch added an id, so a click in position 1 or any
                // unmapped position sends nothing.
                if(list1.size() > 0){
                    req.setMessageIdList(list1);
                    if(!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()){
                        markReadPresenter.markRead(req, UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getMessageServiceUrl() :
                                UserinfoSP.getInstance().getAppList().getMessageServiceUrl()+ "/");
                    }
                }
            }
        });

    }


    /**
     * Handles a query result. It first stops the matching indicator, then on success replaces the
     * list for a refresh or appends to it for load-more, decides whether more pages may exist, and
     * posts the UI updates to MyHandler.
     */
    @Override
    public void queryNotificationCompleted(boolean loadMore, QueryNotificationResp response) {
        // The indicator is stopped before the response is checked, so it stops on every path
        // through this method, including an unsuccessful response.
        if (!loadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A null response, a missing common response or a false success flag all lead to the
        // failure toast, and the list stays as it was.
        if (response != null && response.getCommonResponse() != null && response.getCommonResponse().isSuccess()) {
            ArrayList<QueryNotificationResp.MessageListBean> messageList = response.getMessageList();
            if (!loadMore) {
                // A null message list on a refresh changes nothing: the old items, the no-data
                // view and start all stay as they were.
                if(messageList != null){
                    // The no-data view is shown only when a refresh succeeds with an empty list.
                    if (messageList.size() == 0){
                        rl_nodata.setVisibility(View.VISIBLE);
                    }else {
                        rl_nodata.setVisibility(View.GONE);
                    }
                    list.clear();
                    for (QueryNotificationResp.MessageListBean mission : messageList) {
                        list.add(mission);
                    }
                    // A full page of 20 means more data may exist, so load-more is enabled, the
                    // footer shown and start set to 20. Fewer items mean the end was reached, so
                    // load-more is disabled and the footer hidden.
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                        start = 20;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    // Sent after the footer message. Messages on one handler run in the order they
                    // were sent, so the redraw follows the footer change.
                    mHandler.sendEmptyMessage(0);
                }

            } else {
                if(messageList != null){
                    for (QueryNotificationResp.MessageListBean mission : messageList) {
                        list.add(mission);
                    }
                    // For load-more, the size of the new batch, not the list total, decides
                    // whether more may follow. Example: a batch of 20 keeps load-more on, and a
                    // batch of 5 turns it off.
                    if (messageList.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    // start follows the list size so the next request continues after the last
                    // item held. Example: 40 items after two full pages give start 40.
                    start = list.size();
                    mHandler.sendEmptyMessage(0);
                }
            }
        }else{
            ToastUtils.showToast(mActivity, "数据加载失败");
        }
    }

    /**
     * A failed query stops the matching indicator and shows a toast. The list, start and the
     * load-more setting are left unchanged.
     */
    @Override
    public void queryNotificationFailed(boolean loadMore) {
        if (!loadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        ToastUtils.showToast(mActivity, "数据加载失败");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_notification;
    }


    /**
     * Applies list UI updates posted by the query callback: what 0 redraws the adapter, 1 shows
     * the load-more footer and 2 hides it. Any other code goes to the base handler.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<NotificationListFragment> mFragment;

        public MyHandler(NotificationListFragment fragment) {
            mFragment = new WeakReference<NotificationListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference is empty once the fragment has been collected. The message then
            // goes to the base handler and no views are touched.
            NotificationListFragment fragment = mFragment.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0:
                    //刷新列表
                    fragment.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    //显示加载更多
                    fragment.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //隐藏加载更多
                    fragment.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Mark-read results are not used, so the list is not reloaded after a click.
     */
    @Override
    public void markReadSuccess() {
    }

    @Override
    public void markReadFail() {
    }
}
