/*
 * Shows one tab of search results as a paged, pull-to-refresh list of manuscripts. Its arguments
 * choose either the review-task query (isCensor) or the regular query for a resourceType, and the
 * search text from the activity is sent as mainHeader. A refresh resets to page 1 and replaces the
 * list when the reply succeeds. Load-more advances currentPage up to totalPage. Replies arrive
 * through the DouyinManuscriptListListener callbacks, which both end in notifyData to switch
 * between the list and the empty view. If DouyinDataUtil reports no initialisation, a DouyinInit
 * run comes before the request, and any UpdataVertEvent on EventBus starts a fresh reload.
 */
package com.dy.vertiness.douyingao.ui.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.douyingao.mian.adapter.DouyinMaunscriptListAdapter;
import com.dy.vertiness.douyingao.mian.api.DouYinManuscriptListApi;
import com.dy.vertiness.douyingao.mian.info.DouYinManuscriptByPageInfo;
import com.dy.vertiness.douyingao.mian.listener.DouyinManuscriptListListener;
import com.dy.vertiness.douyingao.ui.search.activity.DouyinSearchActivity;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.douyingao.util.DouyinInit;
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

/**
 * 抖音内容搜索
 */

public class DouYinSearchFragment extends BaseFragment implements DouyinManuscriptListListener {

    SmartRefreshLayout refresh;
    LinearLayout nodata;
    SwipeRecyclerView srv;

    private String mResourceType;

    DouyinSearchActivity activity;
    private DouYinManuscriptListApi mManuscriptListApi;
    List<DouYinManuscriptByPageInfo.DataBean.ListBean> items = new ArrayList<>();
    private DouyinMaunscriptListAdapter mMaunscriptListAdapter;
    /**
     * 1-based page of the latest request: set to 1 by a refresh, raised by load-more, and rolled
     * back if a later page fails.
     */
    int currentPage;
    /**
     * True from the start of a pull-to-refresh until its reply is handled; tells
     * getManuscriptSuccess to replace the list instead of appending to it.
     */
    boolean isRefresh;
    /**
     * Page count from the latest non-empty reply; it starts at 0 and an empty reply leaves it
     * unchanged.
     */
    int totalPage;
    private boolean isCensor;
    /**
     * Never null, because setSearchContent maps null to ""; the empty default searches with an
     * empty mainHeader.
     */
    private String searchContent = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (DouyinSearchActivity) mActivity;
        // Registration stays until onDestroy, so a recreated view would register the same instance
        // twice without this check, and EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mResourceType = getArguments().getString("resourceType");
            // Defaults to false, so a page without the flag uses the regular manuscript query.
            isCensor = getArguments().getBoolean("isCensor", false);
        }
        mManuscriptListApi = new DouYinManuscriptListApi(this);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        refresh.setHeaderInsetStart(-2);
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is given the same items list that the callbacks fill.
        mMaunscriptListAdapter = new DouyinMaunscriptListAdapter(mActivity, items, isCensor ? DouyinMaunscriptListAdapter.TYPE.CENSOR : DouyinMaunscriptListAdapter.TYPE.LIST);
        srv.setAdapter(mMaunscriptListAdapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                currentPage = 1;
                // When not initialised, DouyinInit runs first: success sets the flag and sends the
                // request; failure ends the refresh and shows the empty view without touching
                // items.
                if (DouyinDataUtil.isInit()) {
                    refresh();
                } else {
                    new DouyinInit(new DouyinInit.GetDouyinInitListener() {
                        @Override
                        public void initSuccess() {
                            DouyinDataUtil.setInit(true);
                            refresh();
                        }

                        @Override
                        public void initFail(String errorStr) {
                            // isRefresh is reset here because notifyData is not called on this
                            // path.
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
                // With totalPage 3, currentPage 3 stops here without a request, while currentPage
                // 2 goes on to request page 3.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                currentPage++;
                refresh();
            }
        });
        // autoRefresh triggers onRefresh, so the first page loads once the view exists, using any
        // search text already set.
        refresh.autoRefresh();
    }

    /**
     * Both branches request 10 rows sorted newest first by main_create_time, with the same column
     * list, search text and mainType. Only the regular query adds resourceType, mainIsDeleted and
     * the other empty filters.
     */
    private void refresh() {
        if (isCensor) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("currentPage", currentPage);
            params.put("pageSize", 10);
            params.put("sortField", "main_create_time");
            params.put("sortDirection", "desc");
            params.put("userColumnIds", DouyinDataUtil.getColumnJson());
            params.put("mainHeader", searchContent);
            params.put("columnId", "");
            params.put("dateranges", "");
            params.put("mainType", 5);
            params.put("clbCensorState", "");
            mManuscriptListApi.getCensorManuscript(params);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("currentPage", currentPage);
            params.put("pageSize", 10);
            params.put("sortField", "main_create_time");
            params.put("sortDirection", "desc");
            params.put("resourceType", mResourceType);
            params.put("mainIsDeleted", 1);
            params.put("userColumnIds", DouyinDataUtil.getColumnJson());
            params.put("mainHeader", searchContent);
            params.put("mainStatus", "");
            params.put("columnId", "");
            params.put("dateranges", "");
            params.put("mainIsOriginal", "");
            //抖音
            params.put("mainType", 5);
            mManuscriptListApi.getManuscriptByPage(params);
        }
    }

    @Override
    public void getManuscriptSuccess(DouYinManuscriptByPageInfo douYinManuscriptByPageInfo) {
        // The list is cleared only on success, so the old rows stay visible when a refresh fails.
        if (isRefresh) {
            items.clear();
        }
        // A missing or empty page adds nothing and leaves totalPage as it was.
        if (douYinManuscriptByPageInfo != null && douYinManuscriptByPageInfo.getData() != null &&
                douYinManuscriptByPageInfo.getData().getList() != null && douYinManuscriptByPageInfo.getData().getList().size() != 0) {
            totalPage = douYinManuscriptByPageInfo.getData().getTotalPage();
            items.addAll(douYinManuscriptByPageInfo.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getManusciptFail(String errorMsg) {
        // Undoes the increment from onLoadMore so the same page is requested next time; for
        // example, a failed page 3 returns currentPage to 2. Refresh failures keep page 1.
        if (!isRefresh && currentPage > 1)
            currentPage--;
        notifyData();
    }

    private void notifyData() {
        // An empty list hides the recycler view and disables load-more; any rows restore both.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        mMaunscriptListAdapter.setDatas(items);
        // Cleared after both success and failure, so the next load-more appends.
        isRefresh = false;
        // Both finish calls run because this method cannot tell which gesture is pending.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // Any matching event reloads from page one and keeps the current search text.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    public void setSearchContent(String searchContent) {
        // Before the view exists the text is only stored, and the autoRefresh in onViewCreated
        // then uses it.
        this.searchContent = searchContent == null ? "" : searchContent;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
