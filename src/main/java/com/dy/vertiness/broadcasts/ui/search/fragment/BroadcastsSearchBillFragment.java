/*
 * Paged bill list for the search screen, filled ten rows at a time through BroadcastsBillListApi,
 * which reports back to this fragment as its listener. Pull-to-refresh and autoRefresh restart at
 * page 1 and replace the list when the answer arrives. Load-more asks for the next page and
 * appends it. Before the first request, BroadcastsDataUtil is initialised through BroadcastsInit
 * if needed. setSearchContent and any UpdataVertEvent trigger a reload. Every success or failure
 * ends in notifyData, which switches between the list and the empty view and stops both spinners.
 */
package com.dy.vertiness.broadcasts.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.broadcasts.ui.bill.adapter.GetBroadcastsBillByPageAdapter;
import com.dy.vertiness.broadcasts.ui.bill.api.BroadcastsBillListApi;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsBillListInfo;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsBillListReq;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsCensorBillReq;
import com.dy.vertiness.broadcasts.ui.bill.listener.BroadcastsBillListListener;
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

public class BroadcastsSearchBillFragment extends BaseFragment implements BroadcastsBillListListener {

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;
    /**
     * This starts empty, so the first automatic load sends an empty title until setSearchContent
     * replaces it.
     */
    private String searchContent = "";
    LinearLayout nodata;
    GetBroadcastsBillByPageAdapter itemsAdapter;
    List<BroadcastsBillListInfo.DataBean.ListBean> items = new ArrayList<>();
    BroadcastsBillListApi BroadcastsBillListApi;
    String billState;
    boolean isRefresh;
    boolean isRecycle;
    boolean isLoadMore;
    /**
     * currentPage is the page last asked for. totalPage comes from the last non-empty reply. The
     * load-more check compares the two.
     */
    int currentPage;
    boolean isCensor;
    int totalPage;
    BroadcastsSearchActivity activity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BroadcastsSearchActivity) mActivity;
        // Registration is guarded because onViewCreated can run again on the same instance when
        // its view is recreated, while unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            billState = getArguments().getString("billState");
            isRecycle = getArguments().getBoolean("isRecycle");
            isCensor = getArguments().getBoolean("isCensor");
        }
        BroadcastsBillListApi = new BroadcastsBillListApi(this);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));

        refresh.setHeaderInsetStart(-2f);
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        // isCensor takes precedence over isRecycle. With neither set, the adapter uses LIST.
        itemsAdapter = new GetBroadcastsBillByPageAdapter(mActivity, items, isCensor ? GetBroadcastsBillByPageAdapter.TYPE.CENSOR : isRecycle ? GetBroadcastsBillByPageAdapter.TYPE.RECYCLE : GetBroadcastsBillByPageAdapter.TYPE.LIST);
        srv.setAdapter(itemsAdapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with totalPage 3 and page 3 already loaded, the gesture ends with
                // no-more-data instead of asking for page 4. totalPage only changes on non-empty
                // replies, so an empty reply keeps the earlier count.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                isLoadMore = false;
                currentPage++;
                refresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh clears any no-more-data mark left by load-more and restarts at page 1.
                // Old items are only cleared when the answer arrives.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                currentPage = 1;
                // The request reads column data from BroadcastsDataUtil. If that is not
                // initialised yet, BroadcastsInit runs first and the request follows only on
                // success.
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
                        // On init failure no request is sent. The spinner stops and the empty view
                        // shows, but items and the adapter keep their old contents.
                        isRefresh = false;
                        refreshLayout.finishRefresh();
                        srv.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }).init();
            }
        });
        // This fires onRefresh, so each newly created view loads page 1 straight away.
        refresh.autoRefresh();
    }

    // 数据刷新
    private void refresh() {
        // The censor branch sends fixed empty filters, state 0 and 10 rows per page. searchContent
        // is sent only in the other branch, as the bill title.
        if (isCensor) {
            BroadcastsCensorBillReq req = new BroadcastsCensorBillReq();
            req.setBillColumnId("");
            req.setBillDate("");
            req.setBillState("");
            req.setBillTitle("");
            req.setClbcensorstate(0);
            BroadcastsCensorBillReq.PageParamBean pageParamBean = new BroadcastsCensorBillReq.PageParamBean();
            pageParamBean.setCurrentPage(currentPage + "");
            pageParamBean.setPageSize(10);
            req.setPageParam(pageParamBean);
            BroadcastsBillListApi.getBroadcastsCensorBillList(req);
        } else {
            BroadcastsBillListReq req = new BroadcastsBillListReq();
            req.setBillState(billState);
            req.setBillIsTemplate(0);
            req.setPageSize(10);
            req.setCurrentPage(currentPage + "");
            req.setBillColumnId("");
            // onRefresh only reaches this line once BroadcastsDataUtil reports init, so the column
            // ids come from initialised data.
            req.setUserColumnIds(BroadcastsDataUtil.getBillColumnJson());
            req.setBillIsDeleted("0");
            req.setBillTitle(searchContent);
            BroadcastsBillListApi.getBroadcastsList(req);
        }
    }


    @Override
    public void getBroadcastsBillListSuccess(BroadcastsBillListInfo info) {
        // Only a refresh answer replaces the list; load-more answers append. For example, a full
        // page 1 gives 10 rows and page 2 brings the list to 20.
        if (isRefresh) {
            items.clear();
        }
        // A null or empty reply adds nothing and leaves totalPage as it was. After a refresh this
        // leaves an empty list, which notifyData shows as no data.
        if (info != null && info.getData() != null &&
                info.getData().getList() != null && info.getData().getList().size() != 0) {
            totalPage = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getBroadcastsBillListFail() {
        // Failure still runs notifyData(), so the refresh and load-more spinners are always
        // stopped. A failed load-more page is asked for again next time.
        if (!isRefresh) {
            currentPage--;
        }
        notifyData();
    }


    private void notifyData() {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            // Load-more stays off after an empty result until a non-empty result turns it back
            // on.
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        itemsAdapter.setDatas(items);
        // isRefresh is reset here so the next load-more answer appends. Both finish calls run
        // because either gesture may have started the request.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from delivering events to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // refresh is null until onViewCreated has run. An event before then is ignored, and the
        // view's own autoRefresh loads fresh data later.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    public void setSearchContent(String searchContent) {
        // The text is stored before any reload. That way the reload started here, or the first one
        // in onViewCreated if the view does not exist yet, sends the new query.
        this.searchContent = searchContent;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
