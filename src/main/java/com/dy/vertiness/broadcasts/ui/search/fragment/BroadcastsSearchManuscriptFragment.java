/*
 * Paged manuscript list for one search tab, ten rows per request through
 * GetBroadcastsManuscriptByPageApi, with this fragment as its listener. The resourceType argument
 * picks which manuscripts the tab asks for. Refresh restarts at page 1 and replaces the items on
 * arrival; load-more appends the next page. BroadcastsDataUtil is initialised through
 * BroadcastsInit before the first request when needed. Tapping a row opens
 * BroadcastsModifyActivity for that manuscript. The query from setSearchContent, and any
 * UpdataVertEvent, trigger a reload.
 */
package com.dy.vertiness.broadcasts.ui.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.broadcasts.ui.manuscript.adapter.GetBroadcastsManuscriptByPageAdapter;
import com.dy.vertiness.broadcasts.ui.manuscript.api.GetBroadcastsManuscriptByPageApi;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListInfo;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListReq;
import com.dy.vertiness.broadcasts.ui.manuscript.listener.GetBroadcastsManuscriptByPageLinstener;
import com.dy.vertiness.broadcasts.ui.modify.activity.BroadcastsModifyActivity;
import com.dy.vertiness.broadcasts.ui.search.activity.BroadcastsSearchActivity;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.dy.vertiness.broadcasts.util.BroadcastsInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BroadcastsSearchManuscriptFragment extends BaseFragment implements GetBroadcastsManuscriptByPageLinstener {
    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;
    /**
     * This is empty until the activity calls setSearchContent, so the first load after the view is
     * created sends an empty header filter.
     */
    private String searchContent = "";
    LinearLayout nodata;
    /**
     * This defaults to empty when arguments are missing or lack the key; the search activity
     * passes "2" or "1".
     */
    private String resourceType = "";
    GetBroadcastsManuscriptByPageApi getNewsManuscriptByPageApi;
    List<BroadcastsManuscriptListInfo.DataBean.ListBean> items = new ArrayList<>();
    GetBroadcastsManuscriptByPageAdapter itemAdapter;
    boolean isRefresh;
    int totalPage;
    /**
     * totalPage only updates on non-empty replies. currentPage is the page last asked for and is
     * rolled back when a load-more fails.
     */
    int currentPage;
    BroadcastsSearchActivity activity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BroadcastsSearchActivity) mActivity;
        // The guard avoids a double registration when the view is recreated, since unregistering
        // only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            resourceType = getArguments().getString("resourceType", "");
        }
        getNewsManuscriptByPageApi = new GetBroadcastsManuscriptByPageApi(this);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        itemAdapter = new GetBroadcastsManuscriptByPageAdapter(mActivity, items, GetBroadcastsManuscriptByPageAdapter.TYPE.LIST);
        itemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BroadcastsManuscriptListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BroadcastsManuscriptListInfo.DataBean.ListBean item, int position) {
                // The row's main guid is passed as the "guid" extra of the edit screen.
                startActivity(new Intent(mActivity, BroadcastsModifyActivity.class)
                        .putExtra("guid", item.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BroadcastsManuscriptListInfo.DataBean.ListBean item, int position) {
                // Returning false leaves long presses unhandled by this list.
                return false;
            }
        });
        srv.setAdapter(itemAdapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with totalPage 2 and page 2 shown, the gesture finishes with
                // no-more-data and no request is sent.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                currentPage++;
                refresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The no-more-data mark is cleared and the page reset to 1. The visible items stay
                // until the answer replaces them.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                currentPage = 1;
                // Column ids in the request come from BroadcastsDataUtil, so BroadcastsInit runs
                // first when it is not initialised, and the request only goes out after success.
                if (BroadcastsDataUtil.isInit()) {
                    refresh();
                    return;
                }
                new BroadcastsInit(new BroadcastsInit.GetBroadcastsInitListener() {
                    @Override
                    public void initSuccess() {
                        BroadcastsDataUtil.setInit(true);
                        refresh();
                    }

                    @Override
                    public void initFail(String msg) {
                        // Init failure sends no request. The spinner stops and the empty view
                        // shows, while items and the adapter stay as they were.
                        isRefresh = false;
                        refreshLayout.finishRefresh();
                        srv.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }).init();
            }
        });
        // This fires onRefresh, so page 1 loads as soon as the view exists.
        refresh.autoRefresh();
    }

    // 数据刷新
    private void refresh() {
        // Each call builds a fresh request with fixed filters, including empty column and date
        // filters. The search text goes in as the header and the tab's resourceType is added. Page
        // size is sent as the string "10".
        BroadcastsManuscriptListReq req = new BroadcastsManuscriptListReq();
        req.setTvTextState("");
        req.setUserColumnIds(BroadcastsDataUtil.getManuscriptColumnJson());
        req.setCurrentPage(currentPage + "");
        req.setPageSize("10");
        req.setColumnId("");
        req.setDateranges("");
        req.setMainType(8);
        req.setMainIsDeleted(1);
        req.setMainHeader(searchContent);
        req.setResourceType(resourceType);
        getNewsManuscriptByPageApi.getBroadcastsManuscriptByPage(req);
    }

    @Override
    public void getNewsManuscriptByPageSuccess(BroadcastsManuscriptListInfo info) {
        // A refresh answer replaces the list and a load-more answer appends to it. For example, 10
        // rows plus a second page of 10 gives 20.
        if (isRefresh) {
            items.clear();
        }
        // A null or empty reply adds nothing and keeps the old totalPage. After a refresh this
        // leaves the list empty and notifyData shows no data.
        if (info != null && info.getData() != null &&
                info.getData().getList() != null && info.getData().getList().size() != 0) {
            totalPage = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getNewsManuscriptByPageFail() {
        // When a load-more fails, the page number is rolled back so the same page is asked for
        // next time. For example, a failed page 3 returns currentPage to 2, and the next load-more
        // retries 3.
        if (!isRefresh) {
            currentPage--;
        }
        notifyData();
    }


    private void notifyData() {
        // An empty list, whether from a refresh or after init failure, hides the list and shows
        // the nodata layout.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            // Once a result comes back empty, load-more is switched off until items are shown
            // again.
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        itemAdapter.setDatas(items);
        // The flag is cleared so later load-more answers append. Both spinners are finished
        // because either gesture may have led here.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the bus from calling into the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // refresh stays null until the view is created. An event arriving earlier is dropped, and
        // the later autoRefresh in onViewCreated loads current data anyway.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    public void setSearchContent(String searchContent) {
        // The text is stored first so whichever refresh runs next, here or in onViewCreated, sends
        // the new header filter.
        this.searchContent = searchContent;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
