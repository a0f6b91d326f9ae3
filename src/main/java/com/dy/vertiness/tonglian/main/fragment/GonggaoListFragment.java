/*
 * Shows one status-filtered, paged list of contributions with pull-to-refresh and load-more. A
 * refresh resets to page 1 and, if TLDataUtil reports the module as not initialised, runs TLInit
 * first. initData then builds the query from this page's mainStatus, the host activity's keyword,
 * and the organisation and time filters; GetContributionsByPageApi reports back through the
 * listener methods. Both callbacks end in notifyData, which updates the shared items list, toggles
 * the empty view and stops the spinners. An UpdateGonggaoEvent recomputes the filters and triggers
 * a new refresh.
 */
package com.dy.vertiness.tonglian.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.main.activity.TonglianMainActivity;
import com.dy.vertiness.tonglian.main.adapter.GonggaoListAdapter;
import com.dy.vertiness.tonglian.main.api.GetContributionsByPageApi;
import com.dy.vertiness.tonglian.main.event.UpdateGonggaoEvent;
import com.dy.vertiness.tonglian.main.info.GetContributionsByPageInfo;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;
import com.dy.vertiness.tonglian.main.listener.GetContributionsByPageListener;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GonggaoListFragment extends BaseFragment implements GetContributionsByPageListener {
    GetContributionsByPageApi mByPageApi;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout nodata;

    String mainStatus;
    /**
     * The 1-based page last requested. Load-more increases it before requesting, and a failed
     * load-more steps it back.
     */
    int currentPage;
    /**
     * Total page count from the last non-empty response. It stays 0 until one arrives, so a
     * load-more before that (currentPage 1 >= 0) reports no more data.
     */
    int totalPage;

    /**
     * True from onRefresh until notifyData. It tells the success callback to replace rather than
     * append, and tells the fail callback not to roll back the page.
     */
    boolean isRefresh;

    GonggaoListAdapter adapter;
    TonglianMainActivity activity;
    /**
     * JSON array of organisation IDs sent as listScopId; it is "[]" when the activity has no
     * organisation choice.
     */
    private String listScopId = "[]";
    private String sortField = "";
    /**
     * Time-range code sent as supplyPublishTimEunm; it is empty when the activity has no time
     * choice.
     */
    private String supplyPublishTimEunm = "";
    /**
     * The same list instance is handed to the adapter and changed in place by the callbacks.
     */
    private List<GetContributionsByPageInfo.DataBean.ListBean> items = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard is needed because EventBus throws if the same subscriber registers twice.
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
        activity = (TonglianMainActivity) mActivity;
        if (getArguments() != null) {
            // A missing key yields "", which is the all-status tab. If there are no arguments at
            // all, mainStatus stays null.
            mainStatus = getArguments().getString("mainStatus", "");
        }

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.srv);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GonggaoListAdapter(mActivity, items);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        mByPageApi = new GetContributionsByPageApi(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with totalPage 3, pages 1 and 2 allow another request. On page 3
                // the footer switches to no-more-data and nothing is sent.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page is advanced before the request so that initData reads the new
                    // value; getContributionsFail undoes it.
                    currentPage++;
                    initData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                currentPage = 1;
                // Clears any no-more-data or disabled-footer state left by an earlier last page or
                // empty result.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                // TLInit must succeed before querying. If it fails, notifyData still runs so the
                // refresh spinner stops, and the list keeps its old items.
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
        });

        // Starts the first load by firing onRefresh from code.
        refreshLayout.autoRefresh();
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("supplyStatus", mainStatus);
        params.put("supplyCreateUserId", BizInfos.getUserId());
        params.put("privilege2", 1);
        params.put("supplyPublishTimEunm", supplyPublishTimEunm);
        // The keyword is read from the host activity at request time, so each reload picks up its
        // current value.
        params.put("supplySubtitle", activity.keyWordGG);
        params.put("currentPage", currentPage);
        params.put("listScopId", listScopId);
        // Page size is fixed at 10. Together with totalPage, it drives the load-more check.
        params.put("pageSize", 10);
        params.put("supplyUserOrganizationIdtwo", TLDataUtil.getOrganizationId());
        // Super-admin privilege wins over browse when both are held. If neither is held, an empty
        // privilege is sent.
        if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_SUPURADMIN")) {
            params.put("privilege", "PID_TONGL_SUPURADMIN");
        } else if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Browse")) {
            params.put("privilege", "PID_TONGL_Browse");
        } else {
            params.put("privilege", "");
        }
        params.put("tenantId", BizInfos.getTenantId());
        params.put("sortDirection", "desc");
        mByPageApi.getContributions(params);
    }

    private void notifyData() {
        // An empty list also disables load-more; onRefresh turns it back on.
        if (items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        // Rebinds the adapter even when nothing changed, for example after a failure.
        adapter.setDatas(items);
        isRefresh = false;
        // Both finish calls are made because this one method ends both the refresh path and the
        // load-more path.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getContributionsSuccess(GetContributionsByPageInfo info) {
        if (isRefresh) {
            // The list is cleared only on refresh, so a load-more response appends to the pages
            // already shown.
            items.clear();
        }

        // A missing or empty page adds nothing and leaves totalPage as it was. After a refresh
        // this leaves items empty, so the no-data view shows.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            totalPage = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }


    @Override
    public void getContributionsFail(String msg) {
        // On a failed load-more, stepping back lets the next pull retry the same page; for
        // example, if page 3 fails, currentPage returns to 2. On a failed refresh the old items
        // stay visible.
        if (!isRefresh) {
            currentPage--;
        }
        notifyData();
    }

    /*
     *
     * 筛选事件
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateGonggaoEvent event) {
        // Organisation filter: "全部组织" collects every ID from the activity's organisation list into
        // a JSON array, for example ["a","b"]. Any other name selects the single matching ID. A
        // name with no match leaves the previous listScopId.
        if (!TextUtils.isEmpty(activity.unitStrGG)) {
            if (activity.unitStrGG.equals("全部组织")) {
                List<String> strings = new ArrayList<>();
                for (GetCreOrganization.DataBean.OrganizationListBean oneEntity : activity.organizationListBeans) {
                    strings.add(oneEntity.getId());
                }
                Gson gson = new Gson();
                listScopId = gson.toJson(strings);
            } else {
                for (GetCreOrganization.DataBean.OrganizationListBean oneEntity : activity.organizationListBeans) {
                    if (activity.unitStrGG.equals(oneEntity.getName())) {
                        listScopId = "[\"" + oneEntity.getId() + "\"]";
                        break;
                    }
                }
            }
        } else {
            listScopId = "[]";
        }

        // Each recognised label maps to a fixed code. A non-empty label not listed here leaves the
        // previous code in place.
        if (!TextUtils.isEmpty(activity.sortStrGG)) {
            if (activity.sortStrGG.equals("今日")) {
                supplyPublishTimEunm = "10";
            } else if (activity.sortStrGG.equals("近三天")) {
                supplyPublishTimEunm = "30";
            } else if (activity.sortStrGG.equals("近一周")) {
                supplyPublishTimEunm = "70";
            }
        } else {
            supplyPublishTimEunm = "";
        }
        // Reloads from page 1 with the new filters through the same onRefresh path.
        refreshLayout.autoRefresh();
    }
}
