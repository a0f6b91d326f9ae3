/*
 * Paged list of manuscripts filtered by a search text, used as one page of the search screen.
 * Fragment arguments choose between two request kinds. With isCensor true it queries censor-task
 * manuscripts by clbCensorState; otherwise it queries manuscripts by resourceType and mainStatus,
 * and isOld picks one of two endpoints for each kind. Every load goes through the refresh layout:
 * a pull or autoRefresh resets to page 1, runs WeixinInit first if needed, and refreshData asks
 * WeixinListApi for a 15-row page. The answer comes back through getWeixinSuccess or
 * getWeixinListFail, which merge it into items before notifyData updates the views. New search
 * text or an UpdataVertEvent starts again from page 1.
 */
package com.dy.vertiness.weixingao.ui.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dy.vertiness.weixingao.mian.adapter.WeixinListAdapter;
import com.dy.vertiness.weixingao.mian.api.WeixinListApi;
import com.dy.vertiness.weixingao.mian.info.WeixinListInfo;
import com.dy.vertiness.weixingao.mian.listener.WeixinListListener;
import com.dy.vertiness.weixingao.ui.modify.activity.WeixinModifyActivity;
import com.dy.vertiness.weixingao.ui.search.activity.WeixinSearchActivity;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.dy.vertiness.weixingao.util.WeixinInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeixinSearchFragment extends BaseFragment implements WeixinListListener {

    WeixinSearchActivity activity;
    WeixinListApi listApi;
    SwipeRecyclerView srv;
    WeixinListAdapter adapter;
    SmartRefreshLayout refresh;
    LinearLayout nodata;
    /**
     * Backing list handed to the adapter; it is cleared only when a refresh reply arrives and
     * grows on each load-more reply.
     */
    private ArrayList<WeixinListInfo.DataBean.ListBean> items = new ArrayList<>();
    /**
     * True from onRefresh until its reply or init failure is handled; it tells the success handler
     * to replace rather than append, and the fail handler not to roll back the page.
     */
    private boolean isRefresh;
    /**
     * 1-based number of the page last requested.
     */
    private int current;
    /**
     * Total page count from the last non-empty reply; it is 0 until then, so a load-more before
     * any result reports no more data.
     */
    private int total;
    /**
     * From the "mainStatus" argument; sent only in the non-censor request.
     */
    private String mainStatus;
    /**
     * From the "resourceType" argument; the search activity passes "2". Sent only in the
     * non-censor request.
     */
    private String resourceType;
    /**
     * Read once from the "isCensor" argument, default false; it is given to the adapter and
     * decides which request refreshData builds.
     */
    private boolean isCensor;
    /**
     * From the "clbCensorState" argument; sent only in the censor request.
     */
    private String clbCensorState = "";
    /**
     * Sent as mainHeader; never null, since setSearchContent maps null to empty.
     */
    private String searchContent = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (WeixinSearchActivity) mActivity;
        listApi = new WeixinListApi(this);
        // The guard keeps a second onViewCreated on the same instance from registering twice;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor", false);
        }
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter receives isCensor once, at construction.
        adapter = new WeixinListAdapter(activity, items, isCensor);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeixinListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, WeixinListInfo.DataBean.ListBean listBean, int i) {
                // Opens the edit screen for the tapped row, passing its mainGuid under "guid".
                startActivity(new Intent(mActivity, WeixinModifyActivity.class).putExtra("guid", listBean.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, WeixinListInfo.DataBean.ListBean listBean, int i) {
                // A long press is not consumed.
                return false;
            }
        });
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Start over at page 1 and re-enable load-more, which notifyData may have switched
                // off after an empty result or finishLoadMoreWithNoMoreData may have marked as
                // exhausted.
                current = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);

                // WeixinInit runs only while WeixinDataUtil reports no initialisation; on success
                // it records that, so later refreshes go straight to refreshData.
                if (WeixinDataUtil.isInit()) {
                    refreshData();
                } else {
                    new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                        @Override
                        public void initSuccess() {
                            WeixinDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String result) {
                            // On init failure no request is sent, so the refresh is ended here and
                            // the empty view is shown.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with total 3 and current 3, load-more ends with no more data; with
                // current 2, the page becomes 3 and is fetched.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    current += 1;
                    refreshData();
                }
            }
        });
        refresh.autoRefresh();
    }

    private void refreshData() {
        // Censor mode sorts by main_create_time, newest first, and filters by clbCensorState; it
        // sends neither resourceType, mainStatus nor mainIsDeleted.
        if (isCensor) {
            Map<String, Object> params = new HashMap<>();
            params.put("currentPage", current);
            params.put("pageSize", 15);
            params.put("sortField", "main_create_time");
            params.put("sortDirection", "desc");
            params.put("userColumnIds", WeixinDataUtil.getColumnJson());
            params.put("mainHeader", searchContent);
            params.put("mainType", 1);
            params.put("columnId", "");
            params.put("dateranges", "");
            params.put("clbCensorState", clbCensorState);
            // isOld picks between the two censor-task endpoints; both get the same parameters and
            // answer through the same listener methods.
            if (WeixinDataUtil.isOld()) {
                listApi.getCensorTaskManuscriptByPage(params);
            } else {
                listApi.getWcCensorTaskManuscriptByPage(params);
            }

        } else {
            // Non-censor mode adds resourceType, mainStatus and mainIsDeleted 1, and sends an
            // empty mainIsOriginal.
            Map<String, Object> params = new HashMap<>();
            params.put("currentPage", current);
            params.put("pageSize", 15);
            params.put("sortField", "main_create_time");
            params.put("sortDirection", "desc");
            params.put("resourceType", resourceType);
            params.put("mainIsDeleted", 1);
            params.put("userColumnIds", WeixinDataUtil.getColumnJson());
            params.put("mainHeader", searchContent);
            params.put("mainType", 1);
            params.put("columnId", "");
            params.put("dateranges", "");
            params.put("mainStatus", mainStatus);
            params.put("mainIsOriginal", "");
            // isOld picks between the two manuscript list endpoints, with identical parameters.
            if (WeixinDataUtil.isOld()) {
                listApi.getWeixinList(params);
            } else {
                listApi.getWcWeixinList(params);
            }

        }

    }

    /**
     * 事件处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // Skips the refresh if the view has not been set up yet.
        if (refresh != null) {
            refresh.autoRefresh();
        }

    }


    @Override
    public void onDestroy() {
        // Matches the registration in onViewCreated so the bus holds no reference after destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    public void getWeixinSuccess(WeixinListInfo info) {
        // A refresh reply replaces the list; a load-more reply is appended to it.
        if (isRefresh) {
            items.clear();
        }
        // A missing or empty page leaves items and total unchanged; after a refresh this means an
        // empty list and the no-data view.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            total = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }

        notifyData();
    }

    @Override
    public void getWeixinListFail() {
        // A failed load-more undoes its page increment so the next one asks for the same page:
        // with current at 2, a failure drops it to 1 and the next onLoadMore requests 2 again. A
        // failed refresh stays at 1.
        if (!isRefresh && current > 1) {
            current -= 1;
        }
        notifyData();
    }

    private void notifyData() {
        // With nothing to show, the list is hidden behind the empty view and load-more stays off
        // until the next onRefresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Ends whichever of refresh or load-more was running; clearing isRefresh makes the next
        // reply count as load-more unless onRefresh sets it again.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }


    //刷新
    public void setSearchContent(String searchContent) {
        // Null becomes empty; if the view is not built yet, only the text is stored, and the
        // autoRefresh at the end of onViewCreated picks it up.
        this.searchContent = searchContent == null ? "" : searchContent;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
