/*
 * Shows manuscript search results in a swipe-refresh list and pages through them 15 rows at a
 * time. onViewCreated reads the query filters from the arguments, builds the list and the refresh
 * layout, and starts an automatic refresh. Every load, whether the first page or a later one, goes
 * through refreshData. Its replies come back through the MoreManuscriptListListener callbacks and
 * end in notifyData. The fields current, total and isRefresh carry the paging state between these
 * calls. New search text from the host activity and each UpdataVertEvent posted on the EventBus
 * both trigger the same refresh.
 */
package com.dy.vertiness.moremanuscript.ui.search.fragment;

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
import com.dy.vertiness.moremanuscript.main.adapter.MoreManuscriptListAdapter;
import com.dy.vertiness.moremanuscript.main.api.MoreManuscriptListApi;
import com.dy.vertiness.moremanuscript.main.info.MoreManuscriptListInfo;
import com.dy.vertiness.moremanuscript.main.listener.MoreManuscriptListListener;
import com.dy.vertiness.moremanuscript.ui.modify.activity.MoreManuscriptModifyActivity;
import com.dy.vertiness.moremanuscript.ui.search.activity.MoreManuscriptSearchActivity;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptInit;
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

public class MoreManuscriptSearchFragment extends BaseFragment implements MoreManuscriptListListener {
    /**
     * True from the start of a pull-to-refresh until notifyData runs. It tells the success
     * callback to clear items and tells the fail callback not to roll back current.
     */
    private boolean isRefresh;
    /**
     * Page number of the last request. It starts at 0 and becomes 1 once onRefresh runs.
     */
    private int current;
    /**
     * Page count reported by the server; it is only written by the success callback.
     */
    private int total;
    SwipeRecyclerView srv;
    LinearLayout nodata;
    MoreManuscriptListAdapter adapter;
    SmartRefreshLayout refresh;
    MoreManuscriptSearchActivity activity;
    MoreManuscriptListApi listApi;
    /**
     * Rows shown by the adapter. They build up across pages and are cleared only when a successful
     * reply to a refresh arrives.
     */
    private ArrayList<MoreManuscriptListInfo.DataBean.ListBean> items = new ArrayList<>();

    private String mainStatus;
    private String resourceType;
    private boolean isCensor;
    private boolean isRecycle;
    /**
     * Sent only in the censor query; it stays empty unless the arguments supply it.
     */
    private String clbCensorState = "";

    /**
     * Title filter sent as mainHeader. It is never null, because setSearchContent turns null into
     * an empty string.
     */
    private String searchContent = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (MoreManuscriptSearchActivity) mActivity;
        listApi = new MoreManuscriptListApi(this);
        // The guard stops a second onViewCreated, such as after the view is rebuilt, from
        // registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Arguments must be read before the adapter is built, because the adapter takes isCensor
        // when it is constructed.
        if(getArguments()!=null) {
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor", false);
            isRecycle = getArguments().getBoolean("isRecycle", false);
        }

        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MoreManuscriptListAdapter(activity, items, isCensor);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoreManuscriptListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MoreManuscriptListInfo.DataBean.ListBean data, int position) {
                // Opens the edit screen for the tapped row, passing that row's mainGuid under the
                // extra "guid".
                startActivity(new Intent(mActivity, MoreManuscriptModifyActivity.class)
                    .putExtra("guid", data.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MoreManuscriptListInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With total 3 and current 3, no further page exists and loading stops. With
                // current 2, the counter moves to 3 before the request is sent.
                if(current >= total){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    current ++;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and turns load-more back on, because
                // notifyData turns it off when the list comes back empty.
                current = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // Data loads only after MoreManuscriptInit has succeeded once. The flag is kept in
                // MoreManuscriptDataUtil, so later refreshes skip the init call.
                if(MoreManuscriptDataUtil.isInit())
                    refreshData();
                else
                    new MoreManuscriptInit(new MoreManuscriptInit.GetMoreMaunscriptInitListener() {
                        @Override
                        public void initSuccess() {
                            MoreManuscriptDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String error) {
                            // Init failed, so no request is sent. This branch must therefore end
                            // the refresh itself and show the no-data view; items are left as they
                            // were.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
            }
        });
        // Loads page 1 as soon as the view exists; any text passed earlier to setSearchContent is
        // already in searchContent.
        refresh.autoRefresh();
    }
    /**
     * Builds the query for page current. The censor variant filters by clbCensorState; the other
     * variant filters by resourceType, mainStatus and mainIsDeleted. Both sort newest first by
     * main_create_time, take 15 rows per page and send the search text as mainHeader.
     */
    private void refreshData() {
        if(isCensor){
            Map<String,Object> map = new HashMap<>();
            map.put("currentPage",current);
            map.put("pageSize",15);
            map.put("sortField","main_create_time");
            map.put("sortDirection","desc");
            map.put("userColumnIds", MoreManuscriptDataUtil.getColumnJson());
            map.put("mainHeader",searchContent);
            map.put("mainType",4);
            map.put("columnId","");
            map.put("dateranges","");
            map.put("clbCensorState",clbCensorState);
            listApi.getCensorTaskManuscriptByPage(map);
        }else{
            Map<String,Object> map = new HashMap<>();
            map.put("currentPage",current);
            map.put("pageSize",15);
            map.put("sortField","main_create_time");
            map.put("sortDirection","desc");
            map.put("resourceType",resourceType);
            map.put("mainIsDeleted",1);
            map.put("userColumnIds", MoreManuscriptDataUtil.getColumnJson());
            map.put("mainHeader",searchContent);
            map.put("mainType",4);
            map.put("columnId","");
            map.put("dateranges","");
            map.put("mainStatus",mainStatus);
            map.put("mainIsOriginal","");

            listApi.getMoreManuscriptList(map);
        }
    }

    public void setSearchContent(String searchContent) {
        // Null becomes an empty string, so the request always sends a string for mainHeader.
        if(searchContent != null){
            this.searchContent = searchContent;
        }else{
            this.searchContent = "";
        }
        // Before the view exists, refresh is null and no request is made; the first autoRefresh in
        // onViewCreated then uses the stored text.
        if(refresh != null)
        refresh.autoRefresh();
    }

    @Override
    public void getMoreManuListSuccess(MoreManuscriptListInfo info) {
        // A reply to a refresh replaces the list; a reply to load-more appends to it.
        if(isRefresh) {
            items.clear();
        }
        // An empty or incomplete reply adds no rows and leaves total unchanged. If it answered a
        // refresh, the list is now empty and notifyData shows the no-data view.
        if(info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            total = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }

        notifyData();
    }

    @Override
    public void getMoreManuListFail() {
        // A failed load-more undoes the increment from onLoadMore, for example from 3 back to 2,
        // so the same page is requested again next time. After a failed refresh, current stays at
        // 1.
        if(!isRefresh)
            current --;
        notifyData();
    }

    private void notifyData() {
        // An empty list hides the recycler, shows nodata and turns off load-more until the next
        // refresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Both finish calls run no matter which gesture started the load, and clearing isRefresh
        // makes later replies append.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Any UpdataVertEvent reloads from page 1 on the main thread; the null check covers an event
     * that arrives before the view is created.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event){
        if(refresh != null)
            refresh.autoRefresh();
    }
}
