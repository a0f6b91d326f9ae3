/*
 * Shows one paged list of contributions. It is filtered by a status from its arguments and by the
 * date, selection and creator-name filters held on TonglianMainActivity3, or it shows the recycle
 * bin when isRecycler is set. Pull-to-refresh resets to page 1, checks the browse privilege
 * (running TLInit3 first if needed), and then queries through GetContributionsByPageApi3;
 * load-more advances currentPage until it reaches totalPage. The API answers through the listener
 * methods here, which clear the list on refresh and append results. They then call notifyData to
 * switch between the list and the empty view and to stop the spinners. A posted
 * UpdateGonggaoEvent3 triggers a new auto-refresh.
 */
package com.dy.vertiness.tonglian3.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.dy.vertiness.tonglian3.main.adapter.GonggaoListAdapter3;
import com.dy.vertiness.tonglian3.main.api.GetContributionsByPageApi3;
import com.dy.vertiness.tonglian3.main.event.UpdateGonggaoEvent3;
import com.dy.vertiness.tonglian3.main.info.GetContributionsByPageInfo3;
import com.dy.vertiness.tonglian3.main.info.GetManuscriptByPageReq3;
import com.dy.vertiness.tonglian3.main.listener.GetContributionsByPageListener3;
import com.dy.vertiness.tonglian3.ui.detail.activity.GonggaoDetailActivity3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;
import com.dy.vertiness.tonglian3.util.TLInit3;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供稿列表
 */

public class GonggaoListFragment3 extends BaseFragment implements GetContributionsByPageListener3 {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout nodata;
    TextView tv_no;
    GonggaoListAdapter3 adapter;
    GetContributionsByPageApi3 mByPageApi;
    TonglianMainActivity3 activity;
    private String listScopId = "[]";//列表范围
    private String sortField = "";
    private String supplyPublishTimEunm = "";

    /**
     * Backing list shared with the adapter; a refresh clears it and each successful page is
     * appended.
     */
    private List<GetContributionsByPageInfo3.DataBean.ListBean> items = new ArrayList<>();

    /**
     * 1-based page of the latest request, compared with the server's page count to decide whether
     * load-more may go on.
     */
    int currentPage;
    int totalPage;
    /**
     * Set when a refresh starts and cleared in notifyData; it makes the success callback replace
     * the items instead of appending.
     */
    boolean isRefresh;
    boolean isRecycler;//是否是回收站

    /**
     * Null when the argument is missing or not a number, which leaves the status filter unset in
     * the request.
     */
    Integer cpmStatus;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so events still arrive while the view
        // is torn down; the isRegistered checks prevent double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData later reads the filter fields of this activity.
        activity = (TonglianMainActivity3) mActivity;
        if (getArguments() != null) {
            try {
                // Parse errors, including the empty string used by the "all" tab, are swallowed
                // and leave cpmStatus null.
                cpmStatus = Integer.parseInt(getArguments().getString("cpmStatus", ""));
            } catch (Exception e) {
            }
            isRecycler = getArguments().getBoolean("isRecycler", false);
        }
        tv_no = view.findViewById(R.id.tv_no);
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.srv);
        nodata = view.findViewById(R.id.nodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GonggaoListAdapter3(mActivity, items);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<GetContributionsByPageInfo3.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, GetContributionsByPageInfo3.DataBean.ListBean listBean, int viewType) {
                // Only the item's cpmId is sent to the detail screen.
                startActivity(new Intent(mActivity, GonggaoDetailActivity3.class)
                        .putExtra("cpmId", listBean.getCpmId())
                );
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, GetContributionsByPageInfo3.DataBean.ListBean listBean, int viewType) {
                return false;
            }
        });
        mByPageApi = new GetContributionsByPageApi3(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // totalPage is 0 until a non-empty page arrives, so load-more stops right away
                // before then. For example, with totalPage 3 and currentPage 3, the no-more-data
                // footer is shown and page 4 is never requested.
                if (currentPage >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is advanced before the request; getContributionsFail steps it back if
                // that page fails.
                currentPage = currentPage + 1;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets paging and re-enables load-more, which notifyData turns off when the list
                // is empty.
                isRefresh = true;
                currentPage = 1;
                refreshlayout.setNoMoreData(false);
                refreshlayout.setEnableLoadMore(true);
                // Without the browse privilege, no request is sent and the empty view shows a
                // no-permission text. If initialisation has not run yet, TLInit3 runs first and
                // the same check is made in its success callback.
                if (TLDataUtil3.isInit()) {
                    if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_browsegong")) {
                        initData();
                    } else {
                        tv_no.setText("暂无浏览供稿权限");
                        notifyData();
                    }
                } else {
                    new TLInit3(new TLInit3.GetTLInitListener() {
                        @Override
                        public void initSuccess() {
                            // Marks initialisation as done, so later refreshes check the privilege
                            // directly.
                            TLDataUtil3.setInit(true);
                            if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_browsegong")) {
                                initData();
                            } else {
                                tv_no.setText("暂无浏览供稿权限");
                                notifyData();
                            }
                        }

                        @Override
                        public void initFail(String error) {
                            // No query is sent on init failure; notifyData only ends the refresh
                            // and shows whatever items are already held.
                            notifyData();
                        }
                    }).init();
                }
            }
        });
        // Starts the first load by driving the refresh listener above.
        refreshLayout.autoRefresh();
    }

    private void initData() {
        // Recycle-bin mode sends page type 1 without status or activity filters, while normal mode
        // sends page type 0 with them. The page size is fixed at 10 in both modes.
        if (isRecycler) {//供稿回收站
            GetManuscriptByPageReq3 req = new GetManuscriptByPageReq3();
            req.setCurrentPage(currentPage);
            req.setPageSize("10");
            req.setPageType(1);
            mByPageApi.getProvideRecycleBin(req);
        } else {
            GetManuscriptByPageReq3 req = new GetManuscriptByPageReq3();
            req.setCurrentPage(currentPage);
            req.setPageSize("10");
            req.setPageType(0);
            req.setCpmStatus(cpmStatus);
            // Dates are applied only as a pair; if only one is set, no date range is sent.
            if (!TextUtils.isEmpty(activity.gStartStr) && !TextUtils.isEmpty(activity.gEndStr)) {
                req.setStartDate(activity.gStartStr);
                req.setEndDate(activity.gEndStr);
            }
            // Only these two labels map to an issue status (0 and 1); any other value leaves it
            // unset.
            if (TextUtils.equals("未选用", activity.gStatuStr)) {
                req.setCpmIssueStatus(0);
            } else if (TextUtils.equals("已选用", activity.gStatuStr)) {
                req.setCpmIssueStatus(1);
            }
            // A non-empty search word is sent as the creator-name filter.
            if (!TextUtils.isEmpty(activity.gSearchWord)) {
                req.setCamCreateUserName(activity.gSearchWord);
            }
            mByPageApi.getContributions(req);
        }
    }

    private void notifyData() {
        // An empty list hides the RecyclerView and disables load-more until the next refresh turns
        // it back on.
        if (items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Clearing the flag here makes the next success append, unless a new refresh sets it
        // again.
        isRefresh = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 获取稿件列表成功
     *
     * @param info
     */
    @Override
    public void getContributionsSuccess(GetContributionsByPageInfo3 info) {
        // Old items are cleared on refresh even if the new page is empty, so an empty result shows
        // the no-data view.
        if (isRefresh) items.clear();
        // totalPage is updated only from a non-empty page; an empty or missing list keeps the
        // previous count.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            totalPage = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getContributionsFail(String msg) {
        // Keeps the existing items, steps back a failed load-more page, updates visibility and
        // stops the spinners.
        if (!isRefresh && currentPage > 1) currentPage = currentPage - 1;
        notifyData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateGonggaoEvent3 event) {
        // The view may not exist yet when an event arrives, and the event is dropped in that case.
        if (refreshLayout != null) refreshLayout.autoRefresh();
    }
}
