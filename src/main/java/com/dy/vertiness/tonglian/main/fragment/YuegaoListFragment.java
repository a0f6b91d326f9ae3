/*
 * Shows a paged, pull-to-refresh list of records fetched through GetAppointmanuscriptByPageApi for
 * one mainStatus taken from the arguments, filtered by keyword, time range, organization scope and
 * sort order read from the host TonglianMainActivity. A refresh resets to page 1 and first runs
 * TLInit when TLDataUtil reports it is not initialised; a load-more advances currentPage; both
 * paths end in initData, whose result comes back through the listener callbacks. Those callbacks
 * merge results into listBeans, and notifyData updates the views and ends the refresh or load-more
 * animation. An UpdateYuegaoEvent rebuilds the scope and sort filters and starts a new refresh.
 */
package com.dy.vertiness.tonglian.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.main.activity.TonglianMainActivity;
import com.dy.vertiness.tonglian.main.adapter.YuegaoListAdapter;
import com.dy.vertiness.tonglian.main.api.GetAppointmanuscriptByPageApi;
import com.dy.vertiness.tonglian.main.event.UpdateYuegaoEvent;
import com.dy.vertiness.tonglian.main.info.GetAppointmanuscriptByPageInfo;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;
import com.dy.vertiness.tonglian.main.listener.GetAppointmanuscriptByPageListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.dy.vertiness.tonglian.util.TLInit;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YuegaoListFragment extends BaseFragment implements GetAppointmanuscriptByPageListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout nodata;
    private YuegaoListAdapter mainAdapter;
    /**
     * The same list is given to the adapter at creation and again in every notifyData; refreshes
     * clear it and later pages append to it.
     */
    private List<GetAppointmanuscriptByPageInfo.DataBean.ListBean> listBeans = new ArrayList<>();
    GetAppointmanuscriptByPageApi getAppointmanuscriptByPageApi;

    /**
     * Set by onRefresh and cleared in notifyData; it decides whether a successful response
     * replaces or extends listBeans and whether a failure rolls back currentPage.
     */
    boolean isRefresh;//是否是刷新
    int currentPage;
    String mainStatus;
    TonglianMainActivity activity;
    /**
     * Page count from the last non-empty response; onLoadMore stops requesting once currentPage
     * reaches it.
     */
    int totalPage;

    /**
     * JSON array of organization ids sent with every request; it stays an empty array until an
     * UpdateYuegaoEvent selects a scope.
     */
    private String listScopId = "[]";
    /**
     * Sort column, sent only when non-empty; it is set from the host's sort choice in
     * onEventMainThread.
     */
    private String sortField = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // the whole fragment lifetime; the isRegistered check avoids EventBus rejecting a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be TonglianMainActivity, because initData and the event
        // handler read its filter fields.
        activity = (TonglianMainActivity) mActivity;
        if (getArguments() != null) {
            mainStatus = getArguments().getString("mainStatus", "");
        }

        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.srv);
        nodata = view.findViewById(R.id.nodata);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mainAdapter = new YuegaoListAdapter(mActivity, listBeans);
        recyclerView.setAdapter(mainAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        getAppointmanuscriptByPageApi = new GetAppointmanuscriptByPageApi(YuegaoListFragment.this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and re-enables load-more, which notifyData
                // switches off when the list comes back empty.
                isRefresh = true;
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);

                // TLInit must finish before the first request; if it fails, notifyData still runs
                // so the animation stops and the empty view shows when nothing is loaded.
                if (TLDataUtil.isInit()) {
                    initData();
                } else {
                    new TLInit(new TLInit.GetTLInitListener() {
                        @Override
                        public void initSuccess() {
                            TLDataUtil.setInit(true);
                            initData();
                        }

                        @Override
                        public void initFail(String msg) {
                            notifyData();
                        }
                    }).init();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 3 no request is sent; from page 2,
                // currentPage becomes 3 and initData requests that page.
                if (currentPage >= totalPage){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    currentPage++;
                    initData();
                }
            }
        });
        // autoRefresh fires onRefresh above, so the first load takes the same path as a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Builds the request from fragment state (mainStatus, currentPage, listScopId, sortField) plus
     * the host's keyword and time filters; the page size is fixed at 10.
     */
    private void initData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("mainStatus", mainStatus);
        data.put("mainCreateUserId", BizInfos.getUserId());
        data.put("mainSubtitle", activity.keyWord);
        data.put("currentPage", currentPage + "");
        data.put("listScopId", listScopId);
        data.put("pageSize", "10");
        data.put("tenantId", BizInfos.getTenantId());
        data.put("mainUserOrganizationIdtwo", TLDataUtil.getOrganizationId());

        // The super-admin privilege wins over the browse privilege, and a user with neither sends
        // an empty privilege.
        if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_SUPURADMIN")) {
            data.put("privilege", "PID_TONGL_SUPURADMIN");
        } else if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Browse")) {
            data.put("privilege", "PID_TONGL_Browse");
        } else {
            data.put("privilege", "");
        }

        if (!TextUtils.isEmpty(sortField))
            data.put("sortField", sortField); //排序字段
        data.put("sortDirection", "desc"); //升序降序，升序asc，降序desc

        // Both ends must be set for the time range to be sent, together with mainPublishTimEunm
        // "200"; otherwise mainPublishTimEunm is empty and no times are sent.
        if (!TextUtils.isEmpty(activity.startTimeStr) && !TextUtils.isEmpty(activity.endTimeStr)){
            data.put("beginTime", activity.startTimeStr);
            data.put("endTime", activity.endTimeStr);
            data.put("mainPublishTimEunm", "200");
        }else {
            data.put("mainPublishTimEunm", "");
        }

        getAppointmanuscriptByPageApi.getAppointmanuscriptByPage(data);
    }

    @Override
    public void getAppointmanuscriptByPageSuccess(GetAppointmanuscriptByPageInfo result) {
        // On refresh the old rows are dropped even when the new response is empty, so an empty
        // first page leads to the no-data view.
        if (isRefresh) {
            listBeans.clear();
        }
        // totalPage changes only on a non-empty page; a null or empty response leaves the previous
        // value in place.
        if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() != 0) {
            totalPage = result.getData().getTotalPage();
            listBeans.addAll(result.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getAppointmanuscriptByPageFail() {
        // A failed load-more rolls currentPage back so the next load-more asks for the same page
        // again; a failed refresh stays on page 1.
        if (!isRefresh) {
            currentPage--;
        }
        notifyData();
    }

    private void notifyData() {
        // An empty list hides the RecyclerView, shows the no-data layout and turns load-more off
        // until the next refresh turns it back on.
        if (listBeans.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        mainAdapter.setDatas(listBeans);

        // Clearing isRefresh here makes the next response count as load-more unless onRefresh sets
        // it again; finishing both animations covers whichever one is running.
        isRefresh = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateYuegaoEvent event){

        // Derives listScopId from the host's organization choice: the fixed label compared below
        // collects every id in activity.organizationListBeans, so ids 11 and 12 give ["11","12"];
        // any other name picks the one organization with that name; an empty choice resets to [].
        if (!TextUtils.isEmpty(activity.unitStr)){
            if (activity.unitStr.equals("全部组织")) {
                List<String> list = new ArrayList<>();
                for (GetCreOrganization.DataBean.OrganizationListBean bean : activity.organizationListBeans) {
                    list.add(bean.getId());
                }
                listScopId = new Gson().toJson(list);
            }else {
                // When no organization name matches, listScopId keeps its previous value.
                for (GetCreOrganization.DataBean.OrganizationListBean bean : activity.organizationListBeans) {
                    if (activity.unitStr.equals(bean.getName())){
                        listScopId = "[\"" + bean.getId() + "\"]";
                        break;
                    }
                }
            }
        }else {
            listScopId = "[]";
        }

        // Maps the host's sort label to a column name; a label outside the three leaves sortField
        // unchanged, and an empty label clears it.
        if (!TextUtils.isEmpty(activity.sortStr)){
            if (activity.sortStr.equals("更新时间")) {
                sortField = "main_update_time";
            }else if (activity.sortStr.equals("发布时间")) {
                sortField = "main_publish_time";
            }else if (activity.sortStr.equals("截止时间")) {
                sortField = "main_final_deadline";
            }
        }else {
            sortField = "";
        }

        // A filter change affects the whole result set, so a full refresh from page 1 follows.
        refreshLayout.autoRefresh();
    }

}
