/*
 * Shows one paged list of bills that reloads from the first page on pull-down, on an
 * UpdataVertEvent, and whenever setSearchContent gives new text. The refresh layout's listener
 * moves currentPage and makes sure the shared TelevisionDataUtil state is initialised. refresh()
 * then builds a request for TelevisionBillListApi, which answers through the two listener
 * callbacks. Both callbacks end in notifyData, which updates the adapter, switches between the
 * list and the empty view and stops the spinners. Arguments can switch the query to a censor list
 * and choose the adapter type.
 */
package com.dy.vertiness.dianshigao.ui.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.dianshigao.ui.bill.adapter.GetNewsBillByPageAdapter;
import com.dy.vertiness.dianshigao.ui.bill.api.TelevisionBillListApi;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionBillListInfo;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionBillListReq;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionCensorBillReq;
import com.dy.vertiness.dianshigao.ui.bill.listener.TelevisionBillListListener;
import com.dy.vertiness.dianshigao.ui.search.activity.TelevisionSearchActivity;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.dy.vertiness.dianshigao.util.TelevisionInit;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TelevisionSearchBillFragment extends BaseFragment implements TelevisionBillListListener {
    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;
    LinearLayout nodata;

    TelevisionBillListApi televisionBillListApi;
    /**
     * Zero until the first refresh sets it to 1. totalPage is taken from the latest non-empty
     * reply and bounds load-more.
     */
    int currentPage;
    /**
     * A failed refresh restores this value so paging resumes where it was.
     */
    int lastPage;//刷新前的页码
    int totalPage;

    TelevisionSearchActivity activity;

    boolean isRecycle;
    boolean isCensor;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (TelevisionSearchActivity) mActivity;
        // Guarded because onViewCreated runs again when the view is rebuilt, while the
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no arguments, billState stays null and both flags stay false.
        if (getArguments() != null) {
            billState = getArguments().getString("billState");
            isRecycle = getArguments().getBoolean("isRecycle");
            isCensor = getArguments().getBoolean("isCensor");
        }

        televisionBillListApi = new TelevisionBillListApi(this);

        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        refresh.setHeaderInsetStart(-2);

        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Censor takes precedence over recycle; when neither is set the adapter uses LIST.
        itemsAdapter = new GetNewsBillByPageAdapter(mActivity, items, isCensor ? GetNewsBillByPageAdapter.TYPE.CENSOR : isRecycle ? GetNewsBillByPageAdapter.TYPE.RECYCLE : GetNewsBillByPageAdapter.TYPE.LIST);

        srv.setAdapter(itemsAdapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);


        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data state so load-more works again after a reload.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                // Example: on page 3, lastPage becomes 3 and currentPage 1. If the reload fails,
                // currentPage goes back to 3 and the old items stay.
                lastPage = currentPage;
                currentPage = 1;
                // A request is sent only once the shared init flag is set. If init fails, no
                // request goes out and the empty view is shown, but items are left as they were.
                if (TelevisionDataUtil.isInit()) {
                    refresh();
                } else {
                    new TelevisionInit(new TelevisionInit.GetTelevisionInitListener() {
                        @Override
                        public void initSuccess() {
                            TelevisionDataUtil.setInit(true);
                            refresh();
                        }

                        @Override
                        public void initFail(String message) {
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 2, page 2 ends with the no-more-data footer, while page
                // 1 moves on to 2 and requests it.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    isLoadMore = false;
                    currentPage++;
                    refresh();
                }
            }
        });
        refresh.autoRefresh();
    }

    boolean isRefresh;
    boolean isLoadMore;
    String billState;


    /**
     * Builds a new request for currentPage on every call, with a fixed page size of 10.
     */
    private void refresh() {
        // The censor branch sends empty filters and ignores searchContent; only the list branch
        // filters by title.
        if (isCensor) {
            TelevisionCensorBillReq televisionCensorBillReq = new TelevisionCensorBillReq();
            televisionCensorBillReq.setBillColumnId("");
            televisionCensorBillReq.setBillDate("");
            televisionCensorBillReq.setBillState("");
            televisionCensorBillReq.setBillTitle("");
            televisionCensorBillReq.setClbcensorstate(0);
            TelevisionCensorBillReq.PageParamBean pageParamBean = new TelevisionCensorBillReq.PageParamBean();
            pageParamBean.setCurrentPage("" + currentPage);
            pageParamBean.setPageSize(10);
            televisionCensorBillReq.setPageParam(pageParamBean);
            televisionBillListApi.getTelevisionCensorBillList(televisionCensorBillReq);
        } else {
            TelevisionBillListReq televisionBillListReq = new TelevisionBillListReq();
            televisionBillListReq.setBillState(billState);
            TelevisionBillListReq.PageParamBean pageParamBean = new TelevisionBillListReq.PageParamBean();
            pageParamBean.setCurrentPage("" + currentPage);
            pageParamBean.setPageSize(10);
            pageParamBean.setDateranges("");
            televisionBillListReq.setPageParam(pageParamBean);
            televisionBillListReq.setBillColumnId("");


            Gson gson = new Gson();
            // isOld chooses which of two TelevisionDataUtil sources supplies the column ids.
            if (TelevisionDataUtil.isOld()) {
                televisionBillListReq.setUserColumnIds(TelevisionDataUtil.getColumnJson());
            } else {
                televisionBillListReq.setUserColumnIds(TelevisionDataUtil.getBillColumnJson());
            }
            televisionBillListReq.setBillIsDeleted(1);
            televisionBillListReq.setBillTitle(searchContent);
            televisionBillListApi.getTelevisionList(televisionBillListReq);
        }
    }

    List<TelevisionBillListInfo.DataBean.ListBean> items = new ArrayList<>();
    GetNewsBillByPageAdapter itemsAdapter;

    @Override
    public void getTelevisionBillListSuccess(TelevisionBillListInfo televisionBillListInfo) {
        // A refresh replaces the list and a load-more appends to it. Clearing happens before the
        // reply is checked, so an empty first page shows the empty view.
        if (isRefresh) {
            items.clear();
        }
        // totalPage changes only when a non-empty page arrives, so an empty reply keeps the
        // previous bound.
        if (televisionBillListInfo != null && televisionBillListInfo.getData() != null && televisionBillListInfo.getData().getList() != null && televisionBillListInfo.getData().getList().size() != 0) {
            totalPage = televisionBillListInfo.getData().getTotalPage();
            items.addAll(televisionBillListInfo.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getTelevisionBillListFail() {
        // Undoes the page move made before the request. A refresh returns to lastPage, and a
        // load-more steps back one page, for example from 4 to 3, never going below 1.
        if (isRefresh) {
            currentPage = lastPage;
        } else if (currentPage > 1) {
            currentPage--;
        }
        notifyData();
    }


    /**
     * Load-more is enabled only while items exist, so onLoadMore cannot fire on an empty list.
     * Clearing isRefresh here makes the next reply append unless a new refresh sets the flag
     * again.
     */
    private void notifyData() {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        itemsAdapter.setDatas(items);
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent message) {
        if (refresh != null)
            refresh.autoRefresh();
    }

    private String searchContent = "";

    /**
     * Stores the text for the next request. If the view is not built yet, the first automatic
     * refresh in onViewCreated picks it up.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        if (refresh != null)
            refresh.autoRefresh();
    }
}
