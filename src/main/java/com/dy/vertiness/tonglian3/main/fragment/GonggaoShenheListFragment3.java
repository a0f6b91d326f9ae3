/*
 * Shows one paged, pull-to-refresh list of contributions under review, filtered by the
 * clbCensorState argument and by the host activity's date range. A refresh resets to page 1 and
 * checks that the privilege list allows browsing, running TLInit3 first if needed. It then
 * requests a page through GetContributionsByPageApi3, which answers through the listener methods
 * this class implements. Those callbacks update items, and notifyData redraws the list or the
 * empty view and ends whichever spinner was running. An UpdateShenheEvent3 posted on EventBus
 * triggers the same refresh.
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
import com.dy.vertiness.tonglian3.main.adapter.GonggaoShenheListAdapter3;
import com.dy.vertiness.tonglian3.main.api.GetContributionsByPageApi3;
import com.dy.vertiness.tonglian3.main.event.UpdateShenheEvent3;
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
 * @desc 供稿审核列表
 */
public class GonggaoShenheListFragment3 extends BaseFragment implements GetContributionsByPageListener3 {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    GonggaoShenheListAdapter3 adapter;
    private String listScopId = "[]";
    private String sortField = "";
    private String supplyPublishTimEunm = "";
    /**
     * Backing list handed to the adapter: a refresh clears it and each load-more page appends to
     * it.
     */
    private List<GetContributionsByPageInfo3.DataBean.ListBean> items = new ArrayList<>();
    /**
     * currentPage is the page last requested. totalPage comes from the last non-empty response and
     * stays 0 until one arrives, so load-more is refused before then.
     */
    int currentPage;
    int totalPage;
    /**
     * Set by onRefresh and cleared in notifyData, it tells getContributionsSuccess to replace
     * items instead of appending.
     */
    boolean isRefresh;
    GetContributionsByPageApi3 mByPageApi;

    LinearLayout nodata;
    TextView tv_no;

    TonglianMainActivity3 activity;
    /**
     * Stays null when the argument is empty or not a number.
     */
    Integer clbCensorState;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before the view exists, so the event handler must
        // null-check refreshLayout. The isRegistered guard avoids a second register call, which
        // EventBus rejects.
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
        activity = ((TonglianMainActivity3) mActivity);
        if (getArguments() != null) {
            try{
                // For example "2" gives 2, while the empty string throws NumberFormatException,
                // which is swallowed and leaves clbCensorState null.
                clbCensorState = Integer.parseInt(getArguments().getString("clbCensorState", ""));
            }catch (Exception e){
            }
        }

        tv_no = view.findViewById(R.id.tv_no);

        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.srv);
        nodata = view.findViewById(R.id.nodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GonggaoShenheListAdapter3(mActivity, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<GetContributionsByPageInfo3.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, GetContributionsByPageInfo3.DataBean.ListBean target, int position) {

                // The detail screen receives only the tapped item's cpmId.
                startActivity(new Intent(mActivity, GonggaoDetailActivity3.class).putExtra("cpmId", target.getCpmId()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, GetContributionsByPageInfo3.DataBean.ListBean target, int position) {
                return false;
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        mByPageApi = new GetContributionsByPageApi3(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 3 the footer shows no more data and no
                // request is sent; with currentPage 2 it moves to page 3 and requests it.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    currentPage++;
                    initData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is re-enabled here because notifyData switches it off after an empty
                // result.
                isRefresh = true;
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                // The privilege is checked only once TLDataUtil3 is initialised. Otherwise TLInit3
                // runs first and marks it initialised on success.
                if (TLDataUtil3.isInit()) {
                    if(TLDataUtil3.getPrivilegeList().contains("PID_TongL_browsegong")) {
                        initData();
                    }else{
                        // Without the privilege no request is made: notifyData shows the current
                        // items, or the empty view with this text, and stops the spinner.
                        tv_no.setText("暂无浏览供稿权限");
                        notifyData();
                    }
                } else {
                    TLInit3 tlInit = new TLInit3(new TLInit3.GetTLInitListener() {
                        @Override
                        public void initSuccess() {
                            TLDataUtil3.setInit(true);
                            if(TLDataUtil3.getPrivilegeList().contains("PID_TongL_browsegong")) {
                                initData();
                            }else{
                                tv_no.setText("暂无浏览供稿权限");
                                notifyData();
                            }
                        }

                        @Override
                        public void initFail(String msg) {
                            // On init failure nothing is loaded, but notifyData still ends the
                            // refresh animation.
                            notifyData();
                        }
                    });
                    tlInit.init();
                }
            }
        });
        // Starts the first load by running onRefresh.
        refreshLayout.autoRefresh();
    }

    private void initData() {
        GetManuscriptByPageReq3 req = new GetManuscriptByPageReq3();
        req.setCurrentPage(currentPage);
        req.setPageSize("10");
        req.setPageType(1);
        req.setClbCensorState(clbCensorState);
        // Start and end dates are sent only when both are set on the host activity; the page size
        // goes as the string "10".
        if(!TextUtils.isEmpty(activity.sStartStr) && !TextUtils.isEmpty(activity.sEndStr)) {
            req.setStartDate(activity.sStartStr);
            req.setEndDate(activity.sEndStr);
        }
        mByPageApi.getCensorTaskManuscriptByPage(req);
    }

    private void notifyData() {
        // An empty list hides the RecyclerView, shows the no-data view and disables load-more
        // until the next refresh turns it back on.
        if (items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        isRefresh = false;
        // Both finish calls run because this method ends a refresh and a load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getContributionsSuccess(GetContributionsByPageInfo3 info) {
        if (isRefresh) {
            items.clear();
        }
        // An empty or missing page leaves totalPage and the existing items unchanged, so a
        // load-more that returns nothing keeps what was already shown.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            totalPage = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getContributionsFail(String msg) {
        // A failed load-more steps currentPage back so that the same page is requested again: if
        // page 3 fails, currentPage returns to 2 and the next load-more asks for 3 again.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        notifyData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateShenheEvent3 event) {
        // The event can arrive before onViewCreated has set refreshLayout, since registration
        // happens in onCreate.
        if(refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
