/*
 * Shows a paged, searchable list of web manuscripts with pull-to-refresh and a no-data
 * placeholder. A refresh resets to page 1, makes sure shared init data is ready, and then
 * refreshData sends either a censor-task request or a regular list request of 15 items per page.
 * Results come back through the WangyeListListener callbacks, which merge the page into items and
 * call notifyData to update the views and stop the spinners. isRefresh, current and total are
 * shared by the refresh listener, the request builder and those callbacks. setSearchContent and
 * the update event both just restart the refresh.
 */
package com.dy.vertiness.wangyegao.ui.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.wangyegao.main.adapter.WangyeListAdapter;
import com.dy.vertiness.wangyegao.main.api.WangyeListApi;
import com.dy.vertiness.wangyegao.main.info.WangyeListInfo;
import com.dy.vertiness.wangyegao.main.listener.WangyeListListener;
import com.dy.vertiness.wangyegao.ui.modify.activity.WangyeModifyActivity;
import com.dy.vertiness.wangyegao.ui.search.activity.WangyeSearchActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.dy.vertiness.wangyegao.util.WangyeInit;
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

public class WangyeSearchFragment extends BaseFragment implements WangyeListListener {

    SwipeRecyclerView srv;
    SmartRefreshLayout refresh;
    LinearLayout nodata;

    /**
     * isRefresh marks that the pending response starts a new list, so it must replace items rather
     * than append to them.
     */
    private boolean isCensor, isRecycle, isRefresh;
    private String mainStatus, resourceType, clbCensorState = "";
    /**
     * current is the 1-based page last requested; total is the page count from the last non-empty
     * response.
     */
    private int current, total;
    private ArrayList<WangyeListInfo.DataBean.ListBean> items = new ArrayList<>();

    WangyeListAdapter adapter;
    WangyeSearchActivity activity;
    private String searchContent = "";

    WangyeListApi listApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is always WangyeSearchActivity.
        activity = (WangyeSearchActivity) mActivity;
        listApi = new WangyeListApi(this);

        // Guarded because the view can be recreated for the same fragment instance, and EventBus
        // throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Keys missing from the arguments fall back to empty strings and false, so without
        // isCensor the regular list request is used.
        if (getArguments() != null) {
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor", false);
            isRecycle = getArguments().getBoolean("isRecycle", false);
        }

        srv = view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WangyeListAdapter(activity, items, isCensor);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WangyeListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, WangyeListInfo.DataBean.ListBean item, int position) {
                startActivity(new Intent(mActivity, WangyeModifyActivity.class)
                        .putExtra("guid", item.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, WangyeListInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });

        nodata = view.findViewById(R.id.nodata);
        refresh = view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                current = 1;
                isRefresh = true;
                // Load-more is re-enabled here because notifyData turns it off whenever a result
                // is empty.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // The request sends WangyeDataUtil.getColumnJson(), so the shared init must
                // succeed first. If it fails, no request is made: the list is swapped for the
                // no-data view and the spinner stops.
                if (WangyeDataUtil.isInit()) {
                    refreshData();
                } else {
                    WangyeInit init = new WangyeInit(new WangyeInit.GetWangyeInitListener() {
                        @Override
                        public void initSuccess() {
                            WangyeDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String msg) {
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    });
                    init.init();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with total 3, after pages 1 and 2 a pull loads page 3; the next pull
                // finds 3 >= 3 and shows no more data.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    current++;
                    refreshData();
                }
            }
        });

        refresh.autoRefresh();
    }

    private void refreshData() {
        if (isCensor) {
            Map<String, Object> param = new HashMap<>();
            param.put("currentPage", current);
            param.put("pageSize", 15);
            param.put("sortField", "main_create_time");
            param.put("sortDirection", "desc");
            param.put("userColumnIds", WangyeDataUtil.getColumnJson());
            // mainHeader carries the search text. The censor branch filters by clbCensorState
            // instead of resourceType and mainStatus.
            param.put("mainHeader", searchContent);
            param.put("mainType", 0);
            param.put("columnId", "");
            param.put("dateranges", "");
            param.put("clbCensorState", clbCensorState);
            listApi.getCensorTaskManuscriptByPage(param);
        } else {
            Map<String, Object> param = new HashMap<>();
            param.put("currentPage", current);
            param.put("pageSize", 15);
            param.put("sortField", "main_create_time");
            param.put("sortDirection", "desc");
            param.put("resourceType", resourceType);
            param.put("mainIsDeleted", 1);
            param.put("userColumnIds", WangyeDataUtil.getColumnJson());
            param.put("mainHeader", searchContent);
            param.put("mainType", 0);
            param.put("columnId", "");
            param.put("dateranges", "");
            param.put("mainStatus", mainStatus);
            param.put("mainIsOriginal", "");
            listApi.getWangyeList(param);
        }
    }

    public void setSearchContent(String str){
        // Null becomes empty. If the view does not exist yet, only the text is stored, and the
        // autoRefresh in onViewCreated then uses it.
        searchContent = str == null ? "" : str;
        if (refresh != null){
            refresh.autoRefresh();
        }
    }

    @Override
    public void getWangyeSuccess(WangyeListInfo listInfo) {
        if (isRefresh) {
            // Cleared only on a refresh; a load-more appends its page to the existing items.
            items.clear();
        }
        // An empty or missing page adds nothing and leaves total at its previous value.
        if (listInfo != null && listInfo.getData() != null
                && listInfo.getData().getList() != null &&
                listInfo.getData().getList().size() != 0) {
            total = listInfo.getData().getTotalPage();
            items.addAll(listInfo.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getWangyeListFail() {
        // Undoes the increment from onLoadMore so the next pull retries the same page. Example:
        // loading page 3 fails, current falls back to 2, and the next pull requests 3 again.
        if (!isRefresh && current > 1) {
            current--;
        }
        notifyData();
    }

    private void notifyData() {
        // An empty list also disables load-more until the next refresh re-enables it.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        isRefresh = false;
        // Both finish calls run, since this method ends either a refresh or a load-more and does
        // not track which one.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Matches the guarded registration in onViewCreated, so a stale fragment stops receiving
        // update events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Any posted UpdataVertEvent reloads from page 1 with the current search text; it runs on the
     * main thread because the refresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程执行
    public void onEventMainThread(UpdataVertEvent event) {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
