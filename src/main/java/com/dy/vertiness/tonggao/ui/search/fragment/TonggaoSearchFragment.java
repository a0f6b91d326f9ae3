/*
 * Shows a manuscript list that loads page by page, is filtered by the text set through
 * setSearchContent, and sits inside a pull-to-refresh layout. A refresh resets current to 1. If
 * TonggaoDataUtil reports that init has not run yet, TonggaoInit runs first; refreshData then
 * sends TonggaoListApi either a censor-task query or a general list query, depending on the
 * isCensor argument. Results come back through the TonggaoListListener callbacks, which replace or
 * extend items, and notifyData switches visibility and stops the spinner. A new search text or an
 * UpdataVertEvent triggers a fresh refresh, and tapping a row opens TonggaoModifyActivity for that
 * row's guid.
 */
package com.dy.vertiness.tonggao.ui.search.fragment;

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
import com.dy.vertiness.tonggao.main.adapter.TonggaoListAdapter;
import com.dy.vertiness.tonggao.main.api.TonggaoListApi;
import com.dy.vertiness.tonggao.main.info.TonggaoListInfo;
import com.dy.vertiness.tonggao.main.listener.TonggaoListListener;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.ui.search.activity.TonggaoSearchActivity;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.dy.vertiness.tonggao.util.TonggaoInit;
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

public class TonggaoSearchFragment extends BaseFragment implements TonggaoListListener {

    LinearLayout nodata;
    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;
    TonggaoListApi listApi;
    TonggaoSearchActivity activity;
    /**
     * Backing list shared with the adapter through setDatas; a refresh clears it and load-more
     * pages are appended to it.
     */
    private ArrayList<TonggaoListInfo.DataBean.ListBean> items = new ArrayList<>();
    TonggaoListAdapter adapter;
    /**
     * Page count taken from the last non-empty response; load-more stops once current reaches it.
     */
    private int total;
    /**
     * True from the start of a pull-to-refresh until its response is handled; it tells the success
     * callback to replace the rows rather than append to them.
     */
    private boolean isRefresh;
    /**
     * 1-based page number of the most recent request.
     */
    private int current;
    private String mainStatus;
    private String resourceType;
    /**
     * Read only by the censor query; it stays empty unless the arguments set it.
     */
    private String clbCensorState = "";
    private boolean isCensor;
    private boolean isRecycle;
    /**
     * Sent as mainHeader in both queries; it starts empty and never becomes null, because
     * setSearchContent maps null to an empty string.
     */
    private String searchContent = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The cast requires the host to be TonggaoSearchActivity; any other host throws a
        // ClassCastException here.
        activity = (TonggaoSearchActivity) mActivity;
        listApi = new TonggaoListApi(this);
        // The guard stops a repeated onViewCreated from registering twice, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Arguments are read before the adapter is built, because isCensor is passed to the
        // adapter's constructor.
        if (getArguments() != null) {
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor", false);
            isRecycle = getArguments().getBoolean("isRecycle", false);
        }

        srv = (SwipeRecyclerView) rootView.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TonggaoListAdapter(activity, items, isCensor);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TonggaoListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TonggaoListInfo.DataBean.ListBean item, int position) {
                // The row's main guid is the only extra passed to the edit screen.
                startActivity(new Intent(mActivity, TonggaoModifyActivity.class).putExtra("guid", item.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TonggaoListInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });
        nodata = (LinearLayout) rootView.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        ClassicsHeader header = new ClassicsHeader(activity);
        refresh.setRefreshHeader(header);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and current 3, every page is already loaded, so the
                // footer switches to its no-more-data state without sending a request.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // current advances before the request is sent; getTonggaoListFail steps it back if
                // this page fails.
                current++;
                refreshData();
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Resets paging and re-enables load-more, which notifyData may have disabled after
                // an empty result or which an earlier no-more-data state was blocking.
                current = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                //检查是否初始化
                if (TonggaoDataUtil.isInit()) {
                    // When init has already succeeded, the list is requested at once.
                    refreshData();
                } else {
                    new TonggaoInit(new TonggaoInit.GetTonggaoInitListener() {
                        @Override
                        public void initSuccess() {
                            // The flag is set before loading, so later refreshes skip TonggaoInit.
                            TonggaoDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String msg) {
                            // Without init no list request is sent, so the spinner is stopped and
                            // the empty view is shown here.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Starts the first load through onRefresh, and picks up any search text that was stored
        // before the view existed.
        refresh.autoRefresh();
    }

    private void refreshData() {
        // Both branches ask for 15 rows per page, newest first by main_create_time, filtered by
        // searchContent. Only the censor branch sends clbCensorState; only the other branch sends
        // resourceType, mainIsDeleted, mainStatus and mainIsOriginal.
        if (isCensor) {
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("userColumnIds", TonggaoDataUtil.getColumnJson());
            map.put("mainHeader", searchContent);
            map.put("mainType", 4); //稿件类型
            map.put("columnId", ""); //栏目id为空
            map.put("dateranges", ""); //时间段为空
            map.put("clbCensorState", clbCensorState); //审核类型
            listApi.getCensorTaskManuscriptByPage(map);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("resourceType", resourceType); //稿源
            map.put("mainIsDeleted", 1);
            map.put("userColumnIds", TonggaoDataUtil.getColumnJson());
            map.put("mainHeader", searchContent);
            map.put("mainType", 4); //稿件类型
            map.put("columnId", ""); //栏目id为空
            map.put("dateranges", ""); //时间段为空
            map.put("mainStatus", mainStatus); //稿件状态
            map.put("mainIsOriginal", "");//是否原创
            listApi.getTonggaoList(map);
        }
    }

    public void setSearchContent(String s) {
        if (s == null)
            s = "";
        searchContent = s;
        // Before onViewCreated runs, refresh is still null, so the text is only stored and the
        // first autoRefresh uses it.
        if (refresh != null)
            refresh.autoRefresh();
    }

    /**
     * Delivered on the main thread because the handler touches the refresh view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        if (refresh != null)
            refresh.autoRefresh();
    }

    @Override
    public void getTonggaoListSuccess(TonggaoListInfo info) {
        // On a refresh the old rows are dropped even when the response is empty, so an empty
        // search result clears the list.
        if (isRefresh)
            items.clear();
        // total changes only when a page is non-empty; an empty or null response keeps the
        // previous value.
        if (info != null &&
                info.getData() != null &&
                info.getData().getList() != null &&
                info.getData().getList().size() != 0) {
            total = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getTonggaoListFail() {
        // A failed load-more leaves its page unloaded, so the next load-more requests it again.
        if (!isRefresh && current > 1)
            current--;
        notifyData();
    }

    private void notifyData() {
        // With no rows, load-more is disabled; the next onRefresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Both spinners are stopped whichever request was running, and the refresh flag is cleared
        // so that later pages are appended.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onViewCreated and stops events from
        // reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
