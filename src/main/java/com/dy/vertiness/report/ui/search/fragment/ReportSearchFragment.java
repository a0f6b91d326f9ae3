/*
 * Lists topic query results for a search term, page by page, inside a pull-to-refresh layout. A
 * refresh, started by setSearchContent or by an UpdataVertEvent through autoRefresh, resets to
 * page 1 and first runs ReportInit if ReportDataUtil is not yet initialised. refreshData then
 * builds a request from the current page, queryModel and searchContent and sends it through
 * QueryMyselfTopicApi. The answer arrives in querySuccess or queryFail, both ending in notifyData,
 * which toggles the list and empty views and closes the refresh and load-more indicators. The
 * fields current, total and isRefresh carry the paging state between these callbacks.
 */
package com.dy.vertiness.report.ui.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportSearchFragment extends BaseFragment implements QueryMyselfTopicListener {

    SwipeRecyclerView srv;
    LinearLayout nodata;
    SmartRefreshLayout refresh;

    List<QueryMyselfTopicInfo.DataBean.ListBean> items = new ArrayList<>();
    QueryReportAdapter adapter;

    /**
     * Page number to request; 0 until the first refresh sets it to 1, then raised by one for each
     * load-more.
     */
    private int current;
    /**
     * True from onRefresh until notifyData, so querySuccess knows to drop the old items before
     * adding the new page.
     */
    private boolean isRefresh;
    /**
     * Page count from the last non-empty response; keeps its previous value when a page comes back
     * empty.
     */
    private int total;
    private QueryMyselfTopicApi queryMyselfTopicApi;
    private String queryModel;
    /**
     * Never null, because setSearchContent maps null to empty.
     */
    private String searchContent = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is guarded so a second onViewCreated on the same instance does not register
        // twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))

        {
            EventBus.getDefault().register(this);
        }
        //初始化方法-----------------------------------------------------------------------------

        srv = view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new QueryReportAdapter(mActivity, items);
        srv.setAdapter(adapter);

        nodata = view.findViewById(R.id.nodata);
        refresh = view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));

        // Without arguments queryModel stays null, and refreshData treats that like any non-"0"
        // value.
        if (getArguments() != null) {
            queryModel = getArguments().getString("queryModel");
        }

        queryMyselfTopicApi = new QueryMyselfTopicApi(this);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<QueryMyselfTopicInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean data, int position) {
                // Opens the detail screen with the tapped row's topic guid.
                startActivity(new Intent(mActivity, DetailReportActivity.class).putExtra("guid", data.getTopicGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Example: with total 3 and current 3, load-more ends with the no-more-data
                // footer; with current 2 it asks for page 3.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    current++;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Load-more is re-enabled and the no-more-data flag cleared because notifyData or
                // an earlier load-more may have switched them off.
                current = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // ReportInit runs only while ReportDataUtil reports no init; on success the flag
                // is set, so later refreshes go straight to refreshData.
                if (ReportDataUtil.isInit()) {
                    refreshData();
                } else {
                    ReportInit reportInit = new ReportInit(new ReportInit.GetReportInitListener() {
                        @Override
                        public void initSuccess() {
                            ReportDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String e) {

                            // On init failure no query is sent, so the indicator is closed here
                            // and the empty view shown directly.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    });
                    reportInit.init();
                }
            }
        });
    }

    private void refreshData() {
        // Each call builds a fresh request with a fixed page size of 20, sorted descending on
        // topic_create_time.
        QueryMyselfTopicReq queryMyselfTopicReq = new QueryMyselfTopicReq();
        queryMyselfTopicReq.setCurrentPage(current);
        queryMyselfTopicReq.setPageSize(20);
        queryMyselfTopicReq.setTopicStateKey("");
        // queryModel "0" limits results to topics created by the current user and passes that
        // user's id; any other value, null included, sends queryModel 1 with an empty
        // created-by-me flag.
        if ("0".equals(queryModel)) {
            queryMyselfTopicReq.setIsCreatedByMe("1");
            queryMyselfTopicReq.setQueryModel(0);
            queryMyselfTopicReq.setTopicCreatorId(BizInfos.getUserId());
        } else {
            queryMyselfTopicReq.setQueryModel(1);
            queryMyselfTopicReq.setIsCreatedByMe("");
        }

        queryMyselfTopicReq.setTopicType(0);
        queryMyselfTopicReq.setTopicIsdelete("0");
        queryMyselfTopicReq.setSortDirection1("DESC");
        queryMyselfTopicReq.setSortDirection2("desc");
        queryMyselfTopicReq.setSortField1("topic_create_time");
        // Current search term, empty when none has been set.
        queryMyselfTopicReq.setSearchContent(searchContent);
        queryMyselfTopicApi.query(queryMyselfTopicReq);
    }


    @Override
    public void querySuccess(QueryMyselfTopicInfo info) {
        // Items are cleared only on a refresh, so load-more pages append to what is already shown.
        if (isRefresh) {
            items.clear();
        }
        // A null or empty list adds nothing and leaves total unchanged; after a refresh that
        // leaves items empty, so the empty view appears.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            total = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void queryFail(String e) {
        // A failed request keeps the rows already shown, since items is cleared only in
        // querySuccess.
        notifyData();
    }

    private void notifyData() {

        // An empty list also disables load-more; the next onRefresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }

        adapter.setDatas(items);
        // Reset here so a later load-more response is appended instead of replacing the list.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /**
     * Stores the term and, once the view exists, starts a refresh that re-queries from page 1;
     * before that, the term is kept for the next refresh.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent == null ? "" : searchContent;
        if(refresh!=null){
            refresh.autoRefresh();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any UpdataVertEvent posted on the default bus reloads the list on the main thread, keeping
     * the current search term.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent updataVertEvent) {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
