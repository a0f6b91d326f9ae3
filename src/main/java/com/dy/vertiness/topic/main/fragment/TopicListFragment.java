/*
 * Shows one pageable, pull-to-refresh list of topics; the fragment arguments choose the query:
 * deleted topics, topics awaiting review, or my/all topics narrowed by filter choices held on the
 * hosting TopicMainActivity. A pull, the autoRefresh on creation or an UpdataVertEvent resets to
 * page 1. It first runs ReportInit if the shared ReportDataUtil lookups are not loaded.
 * refreshData then builds the request, and QueryMyselfTopicApi answers through querySuccess or
 * queryFail. Both callbacks end in notifyData, which hands the list to the adapter, toggles the
 * empty view and closes the spinners; current, total and isRefresh carry paging state between
 * these steps.
 */
package com.dy.vertiness.topic.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.report.main.api.QueryMyselfTopicApi;
import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.dy.vertiness.report.main.listener.QueryMyselfTopicListener;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.report.util.ReportInit;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.topic.main.adapter.QueryTopicAdapter;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicListFragment extends BaseFragment implements QueryMyselfTopicListener {

    SwipeRecyclerView srv;
    LinearLayout nodata;
    SmartRefreshLayout refresh;
    /**
     * The same list instance is given to the adapter; it is cleared on refresh and each loaded
     * page is appended to it.
     */
    List<QueryMyselfTopicInfo.DataBean.ListBean> items = new ArrayList<>();
    QueryTopicAdapter adapter;
    private QueryMyselfTopicApi queryMyselfTopicApi;

    /**
     * These four strings come from the fragment arguments and stay null when an argument is
     * absent.
     */
    private String topicIsdelete; //1、已删除
    private String queryModel;  //  0、我的选题   1、全部选题
    private String topicStateKey;
    private String censorState; //此为审核传1
    /**
     * Page number of the latest request, starting at 1 on each refresh.
     */
    private int current;
    /**
     * Total page count from the last non-empty response; it stays 0 until one arrives.
     */
    private int total;
    /**
     * True from the start of a pull until notifyData. It tells querySuccess to drop old items and
     * tells queryFail not to roll the page back.
     */
    private boolean isRefresh;
    TopicMainActivity activity;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The guard prevents a second register when the view is recreated, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The host must be a TopicMainActivity; refreshData reads its filter strings on every
        // request.
        activity = (TopicMainActivity) mActivity;
        srv = (SwipeRecyclerView) rootView.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new QueryTopicAdapter(activity, items);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<QueryMyselfTopicInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean item, int position) {
                // Tapping a row opens the detail screen and passes the topic guid under the key
                // "guid".
                startActivity(new Intent(activity, DetailTopicActivity.class)
                .putExtra("guid", item.getTopicGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean item, int position) {

                return false;
            }

        });
        nodata = (LinearLayout) rootView.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));

        if (getArguments() != null) {
            topicIsdelete = getArguments().getString("topicIsdelete");
            queryModel = getArguments().getString("queryModel");
            topicStateKey = getArguments().getString("topicStateKey");
            censorState = getArguments().getString("censorState");
        }

        // The fragment is the API's listener, so results come back through querySuccess or
        // queryFail.
        queryMyselfTopicApi = new QueryMyselfTopicApi(TopicListFragment.this);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with total 3 and current 3 there is nothing left to load. While
                // total is still 0, load-more stops at once.
                if (current >= total){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    // The page is advanced before the request is sent; queryFail undoes this if
                    // the load fails.
                    current += 1;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                current = 1;
                isRefresh = true;
                // Turns load-more back on, since notifyData turns it off when the list came back
                // empty.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);

                // refreshData and the adapter read the column, class and importance lookups from
                // ReportDataUtil, so those must be loaded before the first query.
                if (!ReportDataUtil.isInit()){

                    new ReportInit(new ReportInit.GetReportInitListener() {
                        @Override
                        public void initSuccess() {
                            ReportDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String failMsg) {
                            // On init failure no query is sent and notifyData is never called, so
                            // the flag and the spinner are reset here; any old items stay in the
                            // list but are hidden behind the empty view.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();

                }else {
                    refreshData();
                }

            }
        });
        // Triggers onRefresh for the first load instead of calling refreshData directly, so the
        // init check always runs.
        refresh.autoRefresh();
    }

    private void refreshData(){
        // Branch order matters: the deleted flag wins over censorState, and censorState wins over
        // the queryModel filters.
        if ("1".equals(topicIsdelete)){
            //topicIsdelete = "1"  已删除
            QueryMyselfTopicReq req=new QueryMyselfTopicReq();
            // The deleted-topics query uses fixed parameters and ignores every filter on the
            // activity.
            req.setCurrentPage(current);
            req.setPageSize(20);
            req.setQueryModel(1);
            req.setSortDirection1("DESC");
            req.setSortDirection2("desc");
            req.setSortField1("topic_create_time");
            req.setTopicIsdelete("1");
            req.setTopicReserved1(BizInfos.getUserId());
            req.setIsCreatedByMe("");
            req.setTopicType(1);
            req.setTopicStateKey("");
            queryMyselfTopicApi.query(req);
        }else if ("1".equals(censorState)){  //此为审核传1
            // The review list fixes the state key and is sent through queryCensor rather than
            // query.
            QueryMyselfTopicReq req=new QueryMyselfTopicReq();
            req.setCurrentPage(current);
            req.setPageSize(20);
            req.setQueryModel(1);
            req.setTopicStateKey("4");   // 选题状态key(3、进行中  4、审核中)
            req.setTopicType(1);
            req.setSortDirection1("DESC");
            req.setSortDirection2("desc");
            req.setSortField1("topic_create_time");
            req.setTopicIsdelete("0");
            req.setCensorState(1);
            req.setClbState(1);
            queryMyselfTopicApi.queryCensor(req);
        }else {
            QueryMyselfTopicReq req=new QueryMyselfTopicReq();
            req.setCurrentPage(current);
            req.setPageSize(20);
            // The state key comes from the arguments and may be null.
            req.setTopicStateKey(topicStateKey);  // 选题状态key(3、进行中  4、审核中  5、已通过  6、已退回  7、已终止)

            // queryModel "0" reads the activity's my* filters; any other value, including null,
            // reads the all* filters.
            if ("0".equals(queryModel)){  // 我的选题
                req.setQueryModel(0);  // 查询模式

                // At most one relation field is set. Any other value, such as an unset string,
                // adds no relation filter.
                if ("我参与".equals(activity.myxiangguanStr)){
                    req.setParticipantId(BizInfos.getUserId());
                }else if("我创建".equals(activity.myxiangguanStr)){
                    req.setIsCreatedByMe("1");
                }else if ("我负责".equals(activity.myxiangguanStr)){
                    req.setPrincipalsId(BizInfos.getUserId());
                }

                // The chosen column name is turned into an id by matching names in the user column
                // list. An empty choice or "全部" means no column filter, and a name with no match
                // leaves the id unset.
                if (!TextUtils.isEmpty(activity.mylanmuStr) && !"全部".equals(activity.mylanmuStr)){
                    if (ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0){
                        for (MoldInfo moldbean : ReportDataUtil.getUserColumn()){
                            if (activity.mylanmuStr.equals(moldbean.getName())){
                                req.setPreReportColumnId(moldbean.getId());  //栏目id
                                break;
                            }
                        }
                    }
                }

                // The news class filter is turned from name into id the same way as the column.
                if (!TextUtils.isEmpty(activity.myleibieStr) && !"全部".equals(activity.myleibieStr)){
                    if (ReportDataUtil.getNewClass() != null && ReportDataUtil.getNewClass().size() != 0){
                        for (MoldInfo moldbean : ReportDataUtil.getNewClass()){
                            if (activity.myleibieStr.equals(moldbean.getName())){
                                req.setTopicNewsClassKey(moldbean.getId());
                                break;
                            }
                        }
                    }
                }
                // The sort field falls back to creation time for any other choice, including null.
                if ("开始时间".equals(activity.mypaixuStr)) {
                    req.setSortField1("topic_haptime_start");
                } else if ("更新时间".equals(activity.mypaixuStr)) {
                    req.setSortField1("topic_modify_time");
                } else {
                    req.setSortField1("topic_create_time");
                }
            }else {
                // Mirrors the my-topics branch but reads the activity's all* filter fields.
                req.setQueryModel(1);  // 查询模式

                if ("我参与".equals(activity.allxiangguanStr)){
                    req.setParticipantId(BizInfos.getUserId());
                }else if("我创建".equals(activity.allxiangguanStr)){
                    req.setIsCreatedByMe("1");
                }else if ("我负责".equals(activity.allxiangguanStr)){
                    req.setPrincipalsId(BizInfos.getUserId());
                }

                if (!TextUtils.isEmpty(activity.alllanmuStr) && !"全部".equals(activity.alllanmuStr)){
                    if (ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0){
                        for (MoldInfo moldbean : ReportDataUtil.getUserColumn()){
                            if (activity.alllanmuStr.equals(moldbean.getName())){
                                req.setPreReportColumnId(moldbean.getId());//栏目id
                                break;
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(activity.allleibieStr) && !"全部".equals(activity.allleibieStr)){
                    if (ReportDataUtil.getNewClass() != null && ReportDataUtil.getNewClass().size() != 0){
                        for (MoldInfo moldbean : ReportDataUtil.getNewClass()){
                            if (activity.allleibieStr.equals(moldbean.getName())){
                                req.setTopicNewsClassKey(moldbean.getId());
                                break;
                            }
                        }
                    }
                }
                if ("开始时间".equals(activity.allpaixuStr)){
                    req.setSortField1("topic_haptime_start");
                }else if ("更新时间".equals(activity.allpaixuStr)){
                    req.setSortField1("topic_modify_time");
                }else {
                    req.setSortField1("topic_create_time");
                }
            }
            req.setTopicType(1);
            req.setTopicIsdelete("0");  // 是否删除（0、否  1、是）
            req.setSortDirection1("DESC");
            req.setSortDirection2("desc");
            queryMyselfTopicApi.query(req);
        }
    }
    @Override
    public void querySuccess(QueryMyselfTopicInfo itemBean) {
        // On a pull, the old pages are dropped before page 1 is added.
        if (isRefresh){
            items.clear();
        }
        // An empty or missing list adds nothing and leaves total unchanged. For example, an empty
        // load-more reply keeps current at its advanced value.
        if (itemBean != null && itemBean.getData() != null && itemBean.getData().getList() != null && itemBean.getData().getList().size() != 0){
            total = itemBean.getData().getTotalPage();
            items.addAll(itemBean.getData().getList());
        }
        notifyData();
    }

    @Override
    public void queryFail(String errorMsg) {
        // A failed load-more rolls the page back so the next attempt asks for the same page again,
        // e.g. 3 back to 2.
        if (!isRefresh) {
            current -= 1;
        }
        notifyData();
    }

    private void notifyData(){
        // An empty result turns load-more off until the next pull turns it back on.
        if (items.size() == 0){
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        }else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        // The same list instance is passed each time, so the adapter always sees the accumulated
        // pages.
        adapter.setDatas(items);
        // Cleared here so the next load-more appends instead of replacing.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so events stop reaching the fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // The fragment registers for events before refresh is assigned, so an event can arrive
        // while it is still null. Otherwise the event reloads from page 1 through onRefresh.
        if (refresh != null){
            refresh.autoRefresh();
        }
    }

}
