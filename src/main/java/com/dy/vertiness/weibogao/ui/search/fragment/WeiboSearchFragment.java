/*
 * One page of paged search results, used for the search screen's tabs. Arguments choose the mode:
 * isCensor sends a censor-task query, otherwise a list query filtered by resourceType and
 * mainStatus, and WeiboDataUtil.isOld chooses which of two API calls is used. A refresh restarts
 * from page 1, running WeiboInit first if it has not yet succeeded; load-more steps current up
 * until it reaches total. Results return through the WeiboListListener callbacks, which replace or
 * append to items; notifyData then updates the views and closes the loading states.
 * setSearchContent and each UpdataVertEvent start a fresh refresh.
 */
package com.dy.vertiness.weibogao.ui.search.fragment;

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
import com.dy.vertiness.weibogao.mian.adapter.WeiboListAdapter;
import com.dy.vertiness.weibogao.mian.api.WeiboListApi;
import com.dy.vertiness.weibogao.mian.info.WeiboListInfo;
import com.dy.vertiness.weibogao.mian.listener.WeiboListListener;
import com.dy.vertiness.weibogao.ui.modify.acitivity.WeiboModifyActivity;
import com.dy.vertiness.weibogao.ui.search.activity.WeiboSearchActivity;
import com.dy.vertiness.weibogao.ui.toutiao.activity.ToutiaoModifyActivity;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.dy.vertiness.weibogao.util.WeiboInit;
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

public class WeiboSearchFragment extends BaseFragment implements WeiboListListener {
    WeiboSearchActivity activity;
    SwipeRecyclerView srv;
    LinearLayout nodata;
    SmartRefreshLayout refresh;
    private ArrayList<WeiboListInfo.DataBean.ListBean> items = new ArrayList<>();
    WeiboListAdapter adapter;
    /**
     * True from the start of a refresh until the next result callback, so getWeiboSuccess clears
     * items before adding; notifyData and initFail reset it.
     */
    private boolean isRefresh;
    /**
     * current is the 1-based page last requested; total is the page count from the last non-empty
     * response, and load-more stops once current reaches it.
     */
    private int total, current;
    private String mainStatus, resourceType;
    private boolean isCensor;
    private String clbCensorState = "";
    /**
     * Sent as mainHeader; starts empty, so the first automatic refresh runs with an empty header.
     */
    private String searchContent = "";
    WeiboListApi listApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a WeiboSearchActivity, or this cast throws ClassCastException.
        activity = (WeiboSearchActivity) mActivity;
        listApi = new WeiboListApi(this);
        // The guard avoids a second registration when the view is rebuilt for the same instance,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Missing keys fall back to "" and false; with no arguments at all, mainStatus and
        // resourceType stay null.
        if (getArguments() != null) {
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor", false);
        }
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        // isCensor must be read from the arguments first, because the adapter receives it here;
        // the adapter is also given the same items list.
        adapter = new WeiboListAdapter(activity, items, isCensor);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeiboListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, WeiboListInfo.DataBean.ListBean listBean, int i) {
                // mbType 0 opens WeiboModifyActivity and any other value opens
                // ToutiaoModifyActivity; both get mainGuid under the "guid" key.
                if (listBean.getMbType() == 0) {
                    startActivity(new Intent(mActivity, WeiboModifyActivity.class).putExtra("guid",
                            listBean.getMainGuid()));
                } else {
                    startActivity(new Intent(mActivity, ToutiaoModifyActivity.class).putExtra("guid",
                            listBean.getMainGuid()));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, WeiboListInfo.DataBean.ListBean listBean, int i) {
                return false;
            }
        });
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: total 3 and current 3 ends load-more with no-more-data; with current 2
                // it asks for page 3.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // current is raised before the request; getWeiboListFail lowers it again if
                    // the page fails.
                    current += 1;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                current = 1;
                isRefresh = true;
                // Load-more is turned back on here because notifyData turns it off after an empty
                // result.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // WeiboInit runs only while the shared flag is unset; on success it sets the flag
                // and the request proceeds.
                if (WeiboDataUtil.isInit()) {
                    refreshData();
                } else {
                    new WeiboInit(new WeiboInit.GetWeiboInitListener() {
                        @Override
                        public void initSuccess() {
                            WeiboDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String message) {
                            // No request is made after a failed init, so the loading state is
                            // closed here and the empty view shown, with items left unchanged.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Starts the first load as soon as the view exists; refreshes ask for page 1 and the
        // 15-per-page size is fixed below.
        refresh.autoRefresh();
    }

    private void refreshData() {
        // The censor query drops resourceType, mainStatus, mainIsDeleted and mainIsOriginal, and
        // adds clbCensorState.
        if (isCensor) {
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("userColumnIds", WeiboDataUtil.getColumnJson());
            map.put("mainHeader", searchContent);
            map.put("mainType", 2);
            map.put("columnId", "");
            map.put("dateranges", "");
            map.put("clbCensorState", clbCensorState);
            if (WeiboDataUtil.isOld()) {
                listApi.getCensorTaskManuscriptByPage(map);
            } else {
                listApi.getMbCensorTaskManuscriptByPage(map);
            }
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("resourceType", resourceType);
            map.put("mainIsDeleted", 1);
            map.put("userColumnIds", WeiboDataUtil.getColumnJson());
            map.put("mainHeader", searchContent);
            map.put("mainType", 2);
            map.put("columnId", "");
            map.put("dateranges", "");
            map.put("mainStatus", mainStatus);
            map.put("mainIsOriginal", "");
            if (WeiboDataUtil.isOld()) {
                listApi.getWeiboList(map);
            } else {
                listApi.getMbWeiboList(map);
            }
        }
    }

    public void setSearchContent(String text) {
        // Null becomes "". If the view is not built yet, the text is only stored and is used by
        // the automatic refresh in onViewCreated.
        this.searchContent = text == null ? "" : text;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    @Override
    public void getWeiboSuccess(WeiboListInfo info) {
        // A refresh replaces the list, while a load-more result is appended to what is already
        // shown.
        if (isRefresh) {
            items.clear();
        }
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData()
                .getList().size() != 0) {
            // total changes only on a non-empty page, so an empty page leaves the earlier count in
            // place.
            total = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getWeiboListFail() {
        // On failure the list is left as it was and the refresh and load-more states are still
        // closed. A failed load-more steps the page back so the same page is asked for again.
        if (!isRefresh && current > 1) {
            // Example: a load-more from page 2 to 3 fails, current drops back to 2, and the next
            // load-more asks for page 3 again.
            current -= 1;
        }
        notifyData();
    }

    private void notifyData() {
        // An empty list turns off load-more until the next onRefresh turns it back on.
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
        // Both states are closed whichever action started the request, so one path serves refresh
        // and load-more.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN delivery lets autoRefresh touch views on the UI thread; every UpdataVertEvent reloads
     * this page from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent upd) {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
