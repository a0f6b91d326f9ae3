/*
 * Shows one paged list of manuscripts, filtered by the search text and by a resourceType taken
 * from the arguments; tapping an item opens TelevisionModifyActivity for it. Reloads start from
 * page 1 on pull-down, on an UpdataVertEvent, or when setSearchContent is called, and load-more
 * moves forward one page up to totalPage. Each reload first makes sure TelevisionDataUtil is
 * initialised, then refresh() builds the request and GetNewsManuscriptByPageApi answers through
 * the success or failure callback. Both callbacks end in notifyData, which updates the adapter and
 * the views and stops the refresh layout.
 */
package com.dy.vertiness.dianshigao.ui.search.fragment;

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
import com.dy.vertiness.dianshigao.ui.manuscript.adapter.GetNewsManuscriptByPageAdapter;
import com.dy.vertiness.dianshigao.ui.manuscript.api.GetNewsManuscriptByPageApi;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListInfo;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListReq;
import com.dy.vertiness.dianshigao.ui.manuscript.listener.GetNewsManuscriptByPageLinstener;
import com.dy.vertiness.dianshigao.ui.modify.activity.TelevisionModifyActivity;
import com.dy.vertiness.dianshigao.ui.search.activity.TelevisionSearchActivity;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.dy.vertiness.dianshigao.util.TelevisionInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TelevisionSearchManuscriptFragment extends BaseFragment implements GetNewsManuscriptByPageLinstener {
    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;

    GetNewsManuscriptByPageApi getNewsManuscriptByPageApi;
    /**
     * Zero until the first refresh sets it to 1. totalPage is the bound taken from the last
     * non-empty reply.
     */
    int currentPage;
    int lastPage;//刷新前的页码
    int totalPage;
    LinearLayout nodata;

    TelevisionSearchActivity activity;

    /**
     * Sent unchanged with every request; stays empty when no argument is given.
     */
    private String resourceType = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (TelevisionSearchActivity) mActivity;
        // Guarded because the view, and with it this method, can be created again within one
        // fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            resourceType = getArguments().getString("resourceType", "");
        }
        getNewsManuscriptByPageApi = new GetNewsManuscriptByPageApi(this);

        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        itemAdapter = new GetNewsManuscriptByPageAdapter(mActivity, items, GetNewsManuscriptByPageAdapter.TYPE.LIST);
        itemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TelevisionManuscriptListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TelevisionManuscriptListInfo.DataBean.ListBean data, int position) {
                // Passes the tapped item's mainGuid under the "guid" extra.
                startActivity(new Intent(mActivity, TelevisionModifyActivity.class).putExtra("guid", data.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TelevisionManuscriptListInfo.DataBean.ListBean data, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        srv.setAdapter(itemAdapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the footer's no-more-data state left by an earlier last page.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                // Example: on page 2, a pull-down saves 2 and asks for page 1. If that fails, page
                // 2 is restored.
                lastPage = currentPage;
                currentPage = 1;
                // Without initialisation, TelevisionInit runs first. If it fails, the spinner
                // stops and the empty view shows, with no request sent.
                if (TelevisionDataUtil.isInit()) {
                    refresh();
                } else {
                    new TelevisionInit(new TelevisionInit.GetTelevisionInitListener() {
                        @Override
                        public void initSuccess() {
                            TelevisionDataUtil.setInit(true);
                            refresh();
                        }

                        @Override
                        public void initFail(String message) {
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
                // Sends no request once the last known page is reached; on page 3 of 3 the footer
                // shows no-more-data.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    currentPage++;
                    refresh();
                }
            }
        });
        refresh.autoRefresh();
    }

    boolean isRefresh;

    /**
     * Page number and page size go out as strings, and the fixed mainType and mainIsDeleted values
     * are sent unchanged.
     */
    private void refresh() {
        TelevisionManuscriptListReq televisionManuscriptListReq = new TelevisionManuscriptListReq();
        televisionManuscriptListReq.setTvTextState("");

        // isOld decides which column id list TelevisionDataUtil supplies.
        if (TelevisionDataUtil.isOld()) {
            televisionManuscriptListReq.setUserColumnIds(TelevisionDataUtil.getColumnJson());
        } else {
            televisionManuscriptListReq.setUserColumnIds(TelevisionDataUtil.getManuscriptColumnJson());
        }
        televisionManuscriptListReq.setCurrentPage("" + currentPage);
        televisionManuscriptListReq.setPageSize("" + 10);
        televisionManuscriptListReq.setColumnId("");
        televisionManuscriptListReq.setDateranges("");
        televisionManuscriptListReq.setMainType(3);
        televisionManuscriptListReq.setMainIsDeleted(1);
        // The current search text filters by header; before any search an empty string is sent.
        televisionManuscriptListReq.setMainHeader(searchContent);
        televisionManuscriptListReq.setResourceType(resourceType);

        getNewsManuscriptByPageApi.getNewsManuscriptByPage(televisionManuscriptListReq);
    }

    List<TelevisionManuscriptListInfo.DataBean.ListBean> items = new ArrayList<>();
    GetNewsManuscriptByPageAdapter itemAdapter;

    @Override
    public void getNewsManuscriptByPageSuccess(TelevisionManuscriptListInfo televisionManuscriptListInfo) {
        // Only a refresh drops the old items, and it does so before the reply is checked, so an
        // empty first page empties the list.
        if (isRefresh) {
            items.clear();
        }
        // Null or empty data adds nothing and leaves totalPage as it was.
        if (televisionManuscriptListInfo != null && televisionManuscriptListInfo.getData() != null && televisionManuscriptListInfo.getData().getList() != null && televisionManuscriptListInfo.getData().getList().size() != 0) {
            totalPage = televisionManuscriptListInfo.getData().getTotalPage();
            items.addAll(televisionManuscriptListInfo.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getNewsManuscriptByPageFail() {
        // Rolls back the page move made before the request. A load-more goes back one page, never
        // below 1, and a refresh returns to lastPage.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        } else if (isRefresh) {
            currentPage = lastPage;
        }
        notifyData();
    }

    /**
     * Shows either the list or the empty view and allows load-more only when there are items. It
     * also clears isRefresh so later replies append.
     */
    private void notifyData() {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        itemAdapter.setDatas(items);
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent message) {
        if (refresh != null)
            refresh.autoRefresh();
    }

    private String searchContent = "";

    /**
     * Called by the activity on each search. Before the view exists only the text is stored, and
     * the first automatic refresh then uses it.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        if (refresh != null)
            refresh.autoRefresh();
    }
}
