/*
 * Shows one paged list of topics fetched through QueryMyselfTopicApi, with pull-to-refresh and
 * load-more driven by SmartRefreshLayout. Arguments set by ReportMainFragment choose the query:
 * topicIsdelete "1" builds a fixed recycle-bin request. Otherwise queryModel "0" or "1" applies
 * the own-topic or all-topic filters, which are read from string fields of the hosting
 * ReportMainActivity. The refresh listener resets the page, makes sure ReportInit has run once,
 * then calls refreshData. The API answers through querySuccess or queryFail, and both end in
 * notifyData, which shows either the list or the empty view and closes the indicators. An
 * UpdataVertEvent on the EventBus starts a fresh reload.
 */
package com.dy.vertiness.report.main.fragment;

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
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.report.main.adapter.QueryReportAdapter;
import com.dy.vertiness.report.main.api.QueryMyselfTopicApi;
import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.dy.vertiness.report.main.listener.QueryMyselfTopicListener;
import com.dy.vertiness.report.ui.detail.activity.DetailReportActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.report.util.ReportInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报题列表：我的报题、全部报题、回收站
 */
public class ReportListFragment extends BaseFragment implements QueryMyselfTopicListener {
    private String queryModel;//我的和全部报题的区分参数，我的0，全部1
    private String topicStateKey;//报题状态查询条件
    /**
     * Created in onViewCreated with this fragment as its listener, so every response comes back to
     * querySuccess or queryFail.
     */
    private QueryMyselfTopicApi queryMyselfTopicApi;
    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;
    LinearLayout nodata;
    /**
     * Cast from mActivity, so the fragment must be hosted by ReportMainActivity; refreshData reads
     * its filter strings on every request.
     */
    ReportMainActivity activity;
    /**
     * Set by onRefresh and cleared in notifyData or initFail; while it is true, the next
     * successful result replaces items instead of appending to them.
     */
    private boolean isRefresh;//是否是刷新
    /**
     * Pages are 1-based: onRefresh sets 1, onLoadMore increments it, and queryFail rolls back a
     * failed increment.
     */
    private int current;//当前页码
    /**
     * Updated only when a non-empty page arrives; it starts at 0, so until data is loaded,
     * load-more reports that there is no more data.
     */
    private int total;//总页数
    /**
     * The same list instance is given to the adapter here and again through setDatas, so clearing
     * or appending changes what is shown once notifyData runs.
     */
    List<QueryMyselfTopicInfo.DataBean.ListBean> items = new ArrayList<>();
    QueryReportAdapter adapter;
    private String topicIsdelete;//是否是回收站


    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded so that a recreated view on the same instance does not register twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activity = (ReportMainActivity) mActivity;
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new QueryReportAdapter(activity, items);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<QueryMyselfTopicInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean listBean, int position) {
                // Opens the detail screen, passing the topic guid under the extra name "guid".
                startActivity(new Intent(activity, DetailReportActivity.class).putExtra("guid", listBean.getTopicGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean listBean, int position) {
                return false;
            }
        });
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        if (getArguments() != null) {
            topicIsdelete = getArguments().getString("topicIsdelete");
            queryModel = getArguments().getString("queryModel");
            topicStateKey = getArguments().getString("topicStateKey");
        }
        queryMyselfTopicApi = new QueryMyselfTopicApi(this);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 3 with total 3, current is 3, so no request is sent and the
                // footer switches to its no-more-data state.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    current++;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and re-enables load-more, which notifyData turns
                // off when the list comes back empty.
                current = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // Shared report data is initialized at most once, tracked by
                // ReportDataUtil.isInit; until then the query waits for initSuccess.
                if (ReportDataUtil.isInit()) {
                    refreshData();
                } else {
                    new ReportInit(new ReportInit.GetReportInitListener() {
                        @Override
                        public void initSuccess() {
                            ReportDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String msg) {
                            // On init failure no query runs, so the refresh state is reset here
                            // and the empty view is shown directly, while items are left as they
                            // were.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Starts onRefresh, which issues the first query.
        refresh.autoRefresh();
    }

    private void refreshData() {
        // Recycle bin: a fixed request with queryModel 1, the deleted flag "1" and the current
        // user in topicReserved1, with no status, creator or filter criteria, sorted by creation
        // time in descending order.
        if ("1".equals(topicIsdelete)) {
            QueryMyselfTopicReq req = new QueryMyselfTopicReq();
            req.setCurrentPage(current);
            // Both branches request pages of 20 rows.
            req.setPageSize(20);
            req.setQueryModel(1);
            req.setSortDirection1("DESC");
            req.setSortDirection2("desc");
            req.setSortField1("topic_create_time");//按创建时间降序，第一字段
            req.setTopicIsdelete("1");
            req.setTopicReserved1(BizInfos.getUserId());
            req.setIsCreatedByMe("");
            req.setTopicType(0);
            req.setTopicStateKey("");
            queryMyselfTopicApi.query(req);
        } else {
            QueryMyselfTopicReq req = new QueryMyselfTopicReq();
            req.setCurrentPage(current);
            req.setPageSize(20);
            req.setTopicStateKey(topicStateKey);
            // Own topics: the creator is limited to the current user, and the activity's my*
            // filter strings are applied.
            if ("0".equals(queryModel)) {
                req.setIsCreatedByMe("1");
                req.setQueryModel(0);
                req.setTopicCreatorId(BizInfos.getUserId());//查询自己
                // "已整理" sends isTidy "1" and "未整理" sends "0"; any other value leaves isTidy unset.
                if ("已整理".equals(activity.myzhengliStr)) {
                    req.setIsTidy("1");
                } else if ("未整理".equals(activity.myzhengliStr)) {
                    req.setIsTidy("0");
                }
                // The selected column name is mapped to an id by the first MoldInfo whose name
                // matches exactly; an empty value, "全部", an empty or null list, or no match leaves
                // the column id unset.
                if (!TextUtils.isEmpty(activity.mylanmuStr) && !"全部".equals(activity.mylanmuStr)) {
                    if (ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0) {
                        for (MoldInfo info : ReportDataUtil.getUserColumn()) {
                            if (activity.mylanmuStr.equals(info.getName())) {
                                req.setPrePushColumnId(info.getId());
                                break;
                            }
                        }
                    }
                }
                // Same name-to-id lookup as for the column, but against
                // ReportDataUtil.getNewClass().
                if (!TextUtils.isEmpty(activity.myleibieStr) && !"全部".equals(activity.myleibieStr)) {
                    if (ReportDataUtil.getNewClass() != null && ReportDataUtil.getNewClass().size() != 0) {
                        for (MoldInfo info : ReportDataUtil.getNewClass()) {
                            if (activity.myleibieStr.equals(info.getName())) {
                                req.setTopicNewsClassKey(info.getId());
                                break;
                            }
                        }
                    }
                }
                // "开始时间" and "更新时间" pick their sort fields; any other value falls back to creation
                // time.
                if ("开始时间".equals(activity.mypaixuStr)) {
                    req.setSortField1("topic_haptime_start");
                } else if ("更新时间".equals(activity.mypaixuStr)) {
                    req.setSortField1("topic_modify_time");
                } else {
                    req.setSortField1("topic_create_time");//按创建时间降序
                }
            } else {
                // All topics: the same filters as the own-topic branch, but read from the
                // activity's all* strings and with no creator restriction.
                req.setQueryModel(1);
                req.setIsCreatedByMe("");
                if ("已整理".equals(activity.allzhengliStr)) {
                    req.setIsTidy("1");
                } else if ("未整理".equals(activity.allzhengliStr)) {
                    req.setIsTidy("0");
                }
                if (!TextUtils.isEmpty(activity.alllanmuStr) && !"全部".equals(activity.alllanmuStr)) {
                    if (ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0) {
                        for (MoldInfo info : ReportDataUtil.getUserColumn()) {
                            if (activity.alllanmuStr.equals(info.getName())) {
                                req.setPrePushColumnId(info.getId());
                                break;
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(activity.allleibieStr) && !"全部".equals(activity.allleibieStr)) {
                    if (ReportDataUtil.getNewClass() != null && ReportDataUtil.getNewClass().size() != 0) {
                        for (MoldInfo info : ReportDataUtil.getNewClass()) {
                            if (activity.allleibieStr.equals(info.getName())) {
                                req.setTopicNewsClassKey(info.getId());
                                break;
                            }
                        }
                    }
                }
                if ("开始时间".equals(activity.allpaixuStr)) {
                    req.setSortField1("topic_haptime_start");
                } else if ("更新时间".equals(activity.allpaixuStr)) {
                    req.setSortField1("topic_modify_time");
                } else {
                    req.setSortField1("topic_create_time");//按创建时间降序
                }
            }
            // Common to both list modes: only non-deleted topics, with descending sort directions.
            req.setTopicType(0);
            req.setTopicIsdelete("0");
            req.setSortDirection1("DESC");
            req.setSortDirection2("desc");
            queryMyselfTopicApi.query(req);
        }
    }

    @Override
    public void querySuccess(QueryMyselfTopicInfo queryMyselfTopicInfo) {
        // Clears only on refresh so that a load-more page appends; for example, two pages of 20
        // rows give 40 items.
        if (isRefresh) {
            items.clear();
        }
        // A null or empty page adds nothing and leaves total unchanged, but notifyData still runs
        // so the indicators stop.
        if (queryMyselfTopicInfo != null && queryMyselfTopicInfo.getData() != null && queryMyselfTopicInfo.getData().getList() != null && queryMyselfTopicInfo.getData().getList().size() != 0) {
            total = queryMyselfTopicInfo.getData().getTotalPage();
            items.addAll(queryMyselfTopicInfo.getData().getList());
        }
        notifyData();
    }

    @Override
    public void queryFail(String msg) {
        // Rolls back the page that a failed load-more advanced, so a retry requests the same page;
        // a failed refresh stays at page 1.
        if (!isRefresh && current > 1) {
            current--;
        }
        notifyData();
    }

    private void notifyData() {
        // With no items, the list is hidden and load-more is disabled until the next onRefresh
        // re-enables it.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        // Both indicators are finished because this one path serves refresh as well as load-more.
        adapter.setDatas(items);
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so a destroyed fragment no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because autoRefresh touches views; the null check skips events
     * that arrive before the refresh layout is bound in onViewCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        //报题更新，刷新
        if (null != refresh) {
            refresh.autoRefresh();
        }
    }

}
