/*
 * Paged list of topics whose filter text is pushed in by the host screen. setSearchContent and the
 * UpdataVertEvent subscriber both trigger the refresh layout's auto refresh. The refresh callback
 * resets to page 1, makes sure ReportInit has run once, then calls refreshData. refreshData builds
 * a request and sends it through QueryMyselfTopicApi, which reports back to this fragment's
 * querySuccess or queryFail. The fields current, total and isRefresh carry state between these
 * steps: a refresh replaces the list, while a load-more appends the next page. notifyData ends
 * every cycle by switching between the list and the empty view and stopping both spinners.
 */
package com.dy.vertiness.topic.ui.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.report.main.api.QueryMyselfTopicApi;
import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.dy.vertiness.report.main.listener.QueryMyselfTopicListener;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.report.util.ReportInit;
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

public class TopicSearchFragment extends BaseFragment implements QueryMyselfTopicListener {

    SwipeRecyclerView srv;
    SmartRefreshLayout refresh;
    LinearLayout nodata;
    /**
     * This same list instance is given to the adapter and is cleared or extended in place.
     */
    List<QueryMyselfTopicInfo.DataBean.ListBean> items = new ArrayList<>();
    QueryTopicAdapter adapter;
    /**
     * An empty string is sent when nothing has been searched yet. setSearchContent also maps null
     * to empty.
     */
    private String searchContent = "";//空为默认值


    /**
     * 1-based page number sent with the next request. It is reset to 1 on refresh and raised by
     * one on each load-more.
     */
    private int current;
    /**
     * Total page count from the last non-empty response. It stays 0 before any data arrives.
     */
    private int total;

    /**
     * Set at the start of a refresh and cleared in notifyData, so querySuccess knows whether to
     * replace or append.
     */
    private boolean isRefresh;

    private String queryModel;

    private String censorState;

    private QueryMyselfTopicApi queryMyselfTopicApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because onViewCreated can run again for the same instance, and registering twice
        // would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new QueryTopicAdapter(mActivity, items);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<QueryMyselfTopicInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean data, int position) {
                // Opens the detail screen for the tapped topic, passing its guid under the key
                // "guid".
                startActivity(new Intent(mActivity, DetailTopicActivity.class)
                        .putExtra("guid", data.getTopicGuid())
                );
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });
        srv.setAdapter(adapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));

        // The search activity passes only queryModel "1", so censorState stays null there.
        if (getArguments()!=null){
            queryModel = getArguments().getString("queryModel");
            censorState = getArguments().getString("censorState");
        }
        queryMyselfTopicApi = new QueryMyselfTopicApi(this);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<QueryMyselfTopicInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean data, int position) {
                startActivity(new Intent(mActivity, DetailTopicActivity.class)
                        .putExtra("guid", data.getTopicGuid())
                );
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No more pages when the current page has reached the total. For example, with
                // total 3, loading page 3 stops further load-more, while with current 1 it moves
                // on to page 2. With total 0, load-more stops at once.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    return;
                }
                ++current;
                refreshData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                current = 1;
                isRefresh = true;
                // Undoes the state left by a previous cycle, where notifyData may have disabled
                // load-more or the no-more-data flag may have been set.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // One-time setup shared through ReportDataUtil. On success the flag is set so
                // later refreshes skip it. On failure the refresh is ended and the empty view is
                // shown without any query.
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
                        public void initFail(String errorCode) {
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });

    }
    /*
     * 刷新数据
     * */
    private void refreshData() {
        // censorState "1" sends a review query through queryCensor with fixed state values. Any
        // other value, null included, sends the general query.
        if ("1".equals(censorState)){
            QueryMyselfTopicReq queryMyselfTopicReq = new QueryMyselfTopicReq();
            queryMyselfTopicReq.setCurrentPage(current);
            // Both branches request 20 rows per page, newest topic creation time first.
            queryMyselfTopicReq.setPageSize(20);//分页大小20条
            queryMyselfTopicReq.setTopicStateKey("4");
            queryMyselfTopicReq.setTopicType(1);
            queryMyselfTopicReq.setTopicIsdelete("0");
            queryMyselfTopicReq.setSortDirection1("DESC");
            queryMyselfTopicReq.setSortDirection2("desc");
            queryMyselfTopicReq.setSortField1("topic_create_time");
            queryMyselfTopicReq.setSearchContent(searchContent);
            queryMyselfTopicReq.setCensorState(1);
            queryMyselfTopicReq.setClbState(1);
            queryMyselfTopicApi.queryCensor(queryMyselfTopicReq);
        }else {
            QueryMyselfTopicReq queryMyselfTopicReq = new QueryMyselfTopicReq();
            queryMyselfTopicReq.setCurrentPage(current);
            queryMyselfTopicReq.setPageSize(20);//分页大小20条
            queryMyselfTopicReq.setTopicStateKey("");
            // Only "0" selects mode 0. Any other value, including null, selects mode 1.
            if ("0".equals(queryModel)){
                queryMyselfTopicReq.setQueryModel(0);
            } else {
                queryMyselfTopicReq.setQueryModel(1);
            }
            queryMyselfTopicReq.setTopicType(1);
            queryMyselfTopicReq.setTopicIsdelete("0");
            queryMyselfTopicReq.setSortDirection1("DESC");
            queryMyselfTopicReq.setSortDirection2("desc");
            queryMyselfTopicReq.setSortField1("topic_create_time");
            queryMyselfTopicReq.setSearchContent(searchContent);
            queryMyselfTopicApi.query(queryMyselfTopicReq);
        }

    }

    @Override
    public void querySuccess(QueryMyselfTopicInfo info) {
        // A refresh drops the old rows so page 1 replaces them. A load-more keeps them and
        // appends.
        if (isRefresh) {
            items.clear();
        }
        // An empty or missing page changes neither total nor items. The list then keeps what it
        // had, or stays empty after a refresh.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            total = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();

    }

    @Override
    public void queryFail(String errorCode) {
        // A failed load-more steps back so the same page is asked for again.
        if (!isRefresh && current > 1) {
            --current;
        }
        // A failure still runs notifyData, so the spinners stop and the view matches whatever rows
        // remain.
        notifyData();
    }



    //数据加载完成后刷新适配器列表
    private void notifyData() {
        // With no rows, load-more is turned off so an empty list cannot page. onRefresh turns it
        // back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        // The adapter is handed the same list it already holds, so this mainly triggers a redraw.
        adapter.setDatas(items);
        // Cleared here so the next successful load-more appends instead of replacing.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    public void setSearchContent(String searchContent) {
        // The text is stored even before the view exists. A load only starts once the refresh
        // layout has been created.
        this.searchContent = searchContent == null ? "" : searchContent;
        if (refresh != null) {
            // autoRefresh goes through the layout's onRefresh callback, which resets to page 1 and
            // runs the init check and the query.
            refresh.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onViewCreated. It only runs if this instance is still
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so it can reach the views directly. Any UpdataVertEvent
     * reloads the list from page 1 once the view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

}
