/*
 * Shows a pull-to-refresh, paged list of combination entries and opens WeixinCombinationActivity
 * for a tapped one. onViewCreated reads the wcStatus and isRecycle arguments, wires up the adapter
 * and refresh layout, then calls autoRefresh. That runs onRefresh, which resets paging,
 * initialises WeixinDataUtil through WeixinInit when needed, and calls refreshData. refreshData
 * builds a filter map from the arguments and from the search and column text held on
 * WeixinMainActivity, then sends it through WeixinCombinationListApi. The answers return through
 * the listener methods here, which merge the page into items and call notifyData; an
 * UpdataVertEvent restarts the cycle.
 */
package com.dy.vertiness.weixingao.mian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.weixingao.mian.adapter.WeixinCombinationListAdapter;
import com.dy.vertiness.weixingao.mian.api.WeixinCombinationListApi;
import com.dy.vertiness.weixingao.mian.info.WeixinCombinationListInfo;
import com.dy.vertiness.weixingao.mian.listener.WeixinCombinationListListener;
import com.dy.vertiness.weixingao.ui.combination.activity.WeixinCombinationActivity;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.dy.vertiness.weixingao.util.WeixinInit;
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

public class WeixinCombinationListFragment extends BaseFragment implements WeixinCombinationListListener {
    SwipeRecyclerView srv;
    LinearLayout nodata;
    SmartRefreshLayout refresh;

    WeixinCombinationListAdapter adapter;
    WeixinCombinationListApi listApi;
    WeixinMainActivity activity;

    /**
     * Backing list handed to the adapter; a refresh clears it and each load-more page appends to
     * it.
     */
    private ArrayList<WeixinCombinationListInfo.DataBean.ListBean> items = new ArrayList<>();
    /**
     * True from onRefresh until notifyData runs. It tells getWeixinCombinationSuccess to replace
     * the list rather than append, and tells the failure handler not to step current back.
     */
    private boolean isRefresh;
    private boolean isRecycle;
    /**
     * Page number sent as currentPage, starting at 1; set to 1 on refresh and incremented on
     * load-more.
     */
    private int current;
    /**
     * Page count from the last non-empty response; compared with current to decide whether more
     * pages exist.
     */
    private int total;
    /**
     * Status filter taken from the arguments; sent as wcStatus only outside the recycle view.
     */
    private String wcStatus = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity must be a WeixinMainActivity or this cast throws; refreshData later
        // reads its combSearch and combColumn fields.
        activity = (WeixinMainActivity) mActivity;
        listApi = new WeixinCombinationListApi(this);
        // Registered here and unregistered in onDestroy. The isRegistered check avoids EventBus
        // rejecting a second registration when the view is recreated while the fragment lives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            wcStatus = getArguments().getString("wcStatus", "");
            isRecycle = getArguments().getBoolean("isRecycle", false);
        }
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WeixinCombinationListAdapter(activity, items);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeixinCombinationListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, WeixinCombinationListInfo.DataBean.ListBean listBean, int i) {
                // Only the tapped entry's wcCtGuid is passed, under the extra key guid.
                startActivity(new Intent(mActivity, WeixinCombinationActivity.class)
                        .putExtra("guid", listBean.getWcCtGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, WeixinCombinationListInfo.DataBean.ListBean listBean, int i) {
                return false;
            }
        });

        nodata = (LinearLayout) view.findViewById(R.id.nodata);

        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after a response with totalPage 3, load-more at current 3 stops with
                // no-more-data, while at current 2 it asks for page 3. Before any non-empty page
                // total is 0, so load-more stops at once.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // current is advanced before the request; a failed load-more steps it back in
                    // getWeixinCombinationListFail.
                    current++;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                current = 1;
                isRefresh = true;
                // Load-more may have been disabled by an empty result or marked as finished; a
                // refresh turns both back on.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                if (WeixinDataUtil.isInit()) {
                    refreshData();
                } else {
                    //未初始化时先初始化
                    new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                        @Override
                        public void initSuccess() {
                            // Marks WeixinDataUtil as initialised so later refreshes skip
                            // WeixinInit, then continues with the page-1 request.
                            WeixinDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String msg) {
                            // isRefresh is cleared here because no request was made and notifyData
                            // will not run. The list is hidden even if items from earlier pages
                            // are still held.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Fires onRefresh, which loads the first page.
        refresh.autoRefresh();
    }

    private void refreshData() {
        // Recycle view: asks for wcIsDeleted 0 with the current user's id as ctLastModifier, and
        // ignores the activity's search and column filters.
        if (isRecycle) {
            Map<String, Object> params = new HashMap<>();
            params.put("currentPage", current);
            // Both branches use a fixed page size of 15.
            params.put("pageSize", 15);
            params.put("sortField", "");
            params.put("sortDirection", "desc");
            params.put("userColumnIds", WeixinDataUtil.getColumnJson());
            params.put("wcCtName", "");
            params.put("wcColumnId", "");
            params.put("wcStatus", "");
            params.put("dateranges", "");
            params.put("wcIsDeleted", 0);
            params.put("ctLastModifier", BizInfos.getUserId());

            //请求列表信息
            if (WeixinDataUtil.isOld()) {
                listApi.getWechatCombinationByPage(params);
            } else {
                listApi.getWechatCombinationWithDetailByPage(params);
            }
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("currentPage", current);
            params.put("pageSize", 15);
            params.put("sortField", "");
            params.put("sortDirection", "desc");
            params.put("userColumnIds", WeixinDataUtil.getColumnJson());
            params.put("wcCtName", activity.combSearch == null ? "" : activity.combSearch);

            // An empty or 全部 column selection sends an empty wcColumnId; any other selection is
            // mapped from its name to an id.
            if (TextUtils.isEmpty(activity.combColumn) || TextUtils.equals("全部", activity.combColumn)) {
                params.put("wcColumnId", "");
            } else {
                if (WeixinDataUtil.getUserColumn() != null && WeixinDataUtil.getUserColumn().size() != 0) {
                    // The first MoldInfo whose name equals the selected column wins. If none
                    // matches, the loop ends without putting wcColumnId, so the key is absent from
                    // the map.
                    for (MoldInfo it : WeixinDataUtil.getUserColumn()) {
                        if (TextUtils.equals(it.getName(), activity.combColumn)) {
                            params.put("wcColumnId", it.getId());
                            break;
                        }
                    }
                } else {
                    params.put("wcColumnId", "");
                }
            }

            params.put("wcStatus", wcStatus);
            params.put("dateranges", "");
            // Outside the recycle view wcIsDeleted is 1, the opposite value from the recycle
            // branch.
            params.put("wcIsDeleted", 1);

            //请求列表信息
            if (WeixinDataUtil.isOld()) {
                listApi.getWechatCombinationByPage(params);
            } else {
                listApi.getWechatCombinationWithDetailByPage(params);
            }
        }
    }

    @Override
    public void getWeixinCombinationSuccess(WeixinCombinationListInfo bean) {
        // The list is cleared only when the response arrives, so the old entries stay visible
        // while a pull-to-refresh is loading.
        if (isRefresh) items.clear();
        // An empty or missing page adds nothing and leaves total at its earlier value, though on a
        // refresh items were already emptied above.
        if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() != 0) {
            total = bean.getData().getTotalPage();
            items.addAll(bean.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getWeixinCombinationListFail() {
        // A failure keeps the items already loaded. notifyData resets isRefresh, so a failed
        // refresh does not clear the list. A failed load-more steps back so the page is requested again.
        if (!isRefresh && current > 1) current--;
        notifyData();
    }

    private void notifyData() {
        // An empty list also disables load-more, which onRefresh turns back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Resetting isRefresh here ends the refresh cycle on both the success and failure paths.
        isRefresh = false;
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

    /**
     * 收到更新事件时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // refresh stays null until onViewCreated assigns it, so an event arriving before then is
        // ignored.
        if (null != refresh) {
            refresh.autoRefresh();
        }
    }
}
