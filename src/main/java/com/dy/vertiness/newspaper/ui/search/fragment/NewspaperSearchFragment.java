/*
 * Paged manuscript list for the search screen, filtered by the arguments it was created with and
 * by the current search text. Pull-to-refresh resets to page 1, while load-more advances current
 * until it reaches total; both paths build a request map in refreshData and send it through
 * NewspaperListApi. Results come back through the NewspaperListListener callbacks, which merge
 * them into items and call notifyData to update the views and end the refresh or load-more
 * gesture. The isRefresh flag, set in onRefresh and cleared in notifyData, decides whether a
 * result replaces the list or is appended to it. A reload is triggered when the view is created,
 * when setSearchContent is called, and when an UpdataVertEvent is posted.
 */
package com.dy.vertiness.newspaper.ui.search.fragment;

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
import com.dy.vertiness.newspaper.main.adapter.NewspaperListAdapter;
import com.dy.vertiness.newspaper.main.api.NewspaperListApi;
import com.dy.vertiness.newspaper.main.info.NewspaperListInfo;
import com.dy.vertiness.newspaper.main.listener.NewspaperListListener;
import com.dy.vertiness.newspaper.ui.modify.activity.NewspaperModifyActivity;
import com.dy.vertiness.newspaper.ui.search.activity.NewspaperSearchActivity;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.newspaper.util.NewspaperInit;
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

public class NewspaperSearchFragment extends BaseFragment implements NewspaperListListener {

    SwipeRecyclerView srv;
    SmartRefreshLayout refresh;
    LinearLayout nodata;

    NewspaperListAdapter adapter;
    NewspaperSearchActivity activity;
    NewspaperListApi listApi;

    /**
     * This same list is handed to the adapter and filled or cleared by the callbacks.
     */
    private ArrayList<NewspaperListInfo.DataBean.ListBean> items = new ArrayList<>();
    private boolean isRefresh;
    /**
     * 1-based page number that is sent as currentPage.
     */
    private int current;
    /**
     * Page count from the last non-empty response; it stays 0 until one arrives, so an early
     * load-more reports no more data.
     */
    private int total;
    private String mainStatus; //稿件状态
    private String clbCensorState = "";

    private boolean isCensor;
    private boolean isRecycle;
    private String resourceType; //内容类型
    /**
     * Starts empty, so the automatic refresh in onViewCreated queries with an empty mainHeader.
     */
    private String searchContent = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (NewspaperSearchActivity) mActivity;
        listApi = new NewspaperListApi(this);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Any missing key falls back to "" or false; the activity sets only mainStatus and
        // resourceType.
        if (getArguments() != null) {
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor", false);
            isRecycle = getArguments().getBoolean("isRecycle", false);
        }
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        // Created after the arguments are read so the adapter receives the final isCensor value.
        adapter = new NewspaperListAdapter(activity, items, isCensor);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<NewspaperListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, NewspaperListInfo.DataBean.ListBean data, int position) {
                startActivity(new Intent(mActivity, NewspaperModifyActivity.class)
                        .putExtra("guid", data.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, NewspaperListInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with total 3 and current 2, current becomes 3 and that page is
                // fetched; at current 3, no more data is reported.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    current++;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Page 1 plus isRefresh makes the result replace the list; load-more is re-enabled
                // because notifyData turns it off on an empty list.
                current = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // If the NewspaperDataUtil flag is unset, NewspaperInit runs first, and a request
                // is sent only after initSuccess sets the flag.
                if (NewspaperDataUtil.isInit()) {
                    refreshData();
                } else {
                    new NewspaperInit(new NewspaperInit.GetNewspaperInitListener() {
                        @Override
                        public void initSuccess() {
                            NewspaperDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String mes) {
                            // Here the failure is handled directly, so isRefresh is cleared and
                            // the refresh is ended by hand; items are not cleared but stay hidden
                            // behind the empty view.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Starts the first load by going through onRefresh.
        refresh.autoRefresh();
    }

    private void refreshData() {
        // Both query shapes request 15 rows per page sorted newest first by main_create_time and
        // pass searchContent as mainHeader. The censor query adds clbCensorState; the other adds
        // resourceType, mainStatus and mainIsDeleted 1.
        if (isCensor) {
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("userColumnIds", NewspaperDataUtil.getColumnJson());
            map.put("mainHeader", searchContent);
            map.put("mainType", 14);
            map.put("columnId", "");
            map.put("dateranges", "");
            map.put("clbCensorState", clbCensorState);
            listApi.getCensorTaskManuscriptByPage(map);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("resourceType", resourceType);
            map.put("mainIsDeleted", 1);
            map.put("userColumnIds", NewspaperDataUtil.getColumnJson());
            map.put("mainHeader", searchContent);
            map.put("mainType", 14);
            map.put("columnId", "");
            map.put("dateranges", "");
            map.put("mainStatus", mainStatus);
            map.put("mainIsOriginal", "");
            listApi.getNewspaperList(map);
        }
    }

    public void setSearchContent(String searchContent) {
        // A null query becomes "". Before the view exists refresh is null, so the text is only
        // stored and is then used by the first automatic refresh.
        this.searchContent = searchContent == null ? "" : searchContent;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    @Override
    public void getNewspaperListSuccess(NewspaperListInfo newspaperListInfo) {
        // Cleared before adding, so an empty first page leaves the list empty and shows the
        // no-data view.
        if (isRefresh) {
            items.clear();
        }
        if (newspaperListInfo != null && newspaperListInfo.getData() != null && newspaperListInfo.getData().getList() != null && newspaperListInfo.getData().getList().size() != 0) {
            // total changes only on a non-empty page; an empty load-more page leaves both total
            // and items unchanged.
            total = newspaperListInfo.getData().getTotalPage();
            items.addAll(newspaperListInfo.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getNewspaperListFail() {
        // On failure the current items are kept, a failed load-more page is requested again next
        // time, and the UI state is reset.
        if (!isRefresh && current > 1) {
            // For example, if loading page 3 fails, current drops back to 2, so the next load-more
            // asks for page 3 again.
            current--;
        }
        notifyData();
    }

    private void notifyData() {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            // Turned back on by onRefresh.
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Cleared so later pages append. Both finish calls are made because the callbacks do not
        // know which gesture started the request.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Paired with the registration in onViewCreated, so that posted events stop reaching
            // this fragment once it is destroyed.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // The null check covers events that arrive before the view is created; otherwise the event
        // reloads page 1 with the current search text.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
