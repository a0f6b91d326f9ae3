/*
 * Shows a paged, pull-to-refresh list of entries loaded through BaoliaoListApi and filtered by
 * source tab, a date range and two flags. onViewCreated wires the views, the adapter and the
 * refresh listener, then calls autoRefresh, which fires onRefresh and sends the first request. The
 * API answers through baoliaoListSuccess or baoliaoListFail on this listener; both update the
 * shared items list and end in notifyData, which switches between the list and the empty view and
 * stops the refresh or load-more animation. The filter fields are read by every request, and tab
 * clicks and UpdateBaoliaoListEvent change them and start a new refresh.
 */
package com.alnelix.newhotspot.baoliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.baoliao.activity.BaoliaoCreateActivity;
import com.alnelix.newhotspot.baoliao.activity.BaoliaoDetailActivity;
import com.alnelix.newhotspot.baoliao.adapter.BaoliaoListAdapter;
import com.alnelix.newhotspot.baoliao.api.BaoliaoListApi;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoListListener;
import com.alnelix.newhotspot.baoliao.model.BaoliaoListInfo;
import com.alnelix.newhotspot.baoliao.model.BaoliaoListReq;
import com.alnelix.newhotspot.baoliao.model.OpenBaoliaoDrawerEvent;
import com.alnelix.newhotspot.baoliao.model.UpdateBaoliaoListEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaoliaoFragment extends BaseFragment implements BaoliaoListListener, View.OnClickListener {

    private BaoliaoListApi listApi;
    private String token;
    private TextView tvAll, tvBs, tvWechat, tvXiaochengxu, tvNew, tvShaixuan;
    private ImageView ivNodata;
    private RelativeLayout rlNodata;

    private ImageView viewShadow;
    /**
     * Total reported by the last non-empty response; load-more stops once items.size() reaches it.
     * It starts at 0, so a load-more before any response ends at once with no more data.
     */
    private int totalCount;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    BaoliaoListAdapter adapter;
    private RelativeLayout rlTab;
    private HorizontalScrollView hscroll;

    /**
     * Cursor from the last non-empty response; only load-more sends it, so a refresh carries no
     * cursor from the previous page.
     */
    private String scrollId;
    /**
     * The defaults give a window from seven days back at 00:00:00 to 23:59:59 today, computed once
     * when the fragment is constructed; they change only when a tab event arrives. If today is day
     * D, startTime is D minus 7.
     */
    private String endTime = getPastDateYMD(0) + " 23:59:59";
    private String startTime = getPastDateYMD(7) + " 00:00:00";
    /**
     * Source filter; null means all sources, and the request field is then left unset. Only the
     * source tabs change it.
     */
    private String from;
    /**
     * Copied into each request only when it is non-null.
     */
    private String mode;
    /**
     * The adapter gets this same list, so every change to it must be followed by
     * notifyDataSetChanged, which notifyData does.
     */
    private ArrayList<BaoliaoListInfo.ResultBean.ListBean> items = new ArrayList<>();
    /**
     * select and self are both false by default and are set together from the event type in
     * onEventMainThread.
     */
    private boolean select;
    private boolean self;

    @Override
    protected int setLayoutId() {
        return R.layout.hot_fragment_baoliao;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if a subscriber registers twice, and onViewCreated can run again for the
        // same fragment instance when its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listApi = new BaoliaoListApi(this);
        // Read once per view creation with an empty default, so a token stored later is not seen
        // until the view is rebuilt.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");

        tvAll = (TextView) view.findViewById(R.id.tv_all);
        tvBs = (TextView) view.findViewById(R.id.tv_bs);
        tvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        tvXiaochengxu = (TextView) view.findViewById(R.id.tv_xiaochengxu);
        viewShadow = (ImageView) view.findViewById(R.id.view_shadow);
        tvShaixuan = (TextView) view.findViewById(R.id.tv_shaixuan);
        tvNew = (TextView) view.findViewById(R.id.tv_new);
        rlTab = (RelativeLayout) view.findViewById(R.id.rl_tab);
        hscroll = (HorizontalScrollView) view.findViewById(R.id.hscroll);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new BaoliaoListAdapter(mActivity, items);
        recyclerView.setAdapter(adapter);

        //设置itemclick事件
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BaoliaoListInfo.ResultBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BaoliaoListInfo.ResultBean.ListBean listBean, int position) {
                //进入详情
                Intent intent = new Intent(mActivity, BaoliaoDetailActivity.class);
                // The detail screen gets only the resource_id of the tapped entry.
                intent.putExtra("resource_id", listBean.getResource_id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BaoliaoListInfo.ResultBean.ListBean listBean, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        ivNodata = (ImageView) view.findViewById(R.id.iv_nodata);
        rlNodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);

        //注册点击事件
        tvAll.setOnClickListener(this);
        tvBs.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvXiaochengxu.setOnClickListener(this);
        tvNew.setOnClickListener(this);
        tvShaixuan.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with totalCount 23 and pages of 10, loads bring items to 10, 20 and
                // 23, and the next attempt stops here because 23 >= 23.
                if (items.size() >= totalCount) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                BaoliaoListReq req = new BaoliaoListReq();
                req.setEndTime(endTime);
                req.setStartTime(startTime);
                if (from != null) {
                    req.setFrom(from);
                }
                req.setSize(10);
                if (mode != null) {
                    req.setMode(mode);
                }
                // Continues from the cursor of the last page, while every filter field is sent as
                // in onRefresh so the pages belong to the same query.
                req.setScrollId(scrollId);
                req.setSelected(select);
                req.setSelf(self);
                listApi.baoliaoList(token, req);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Undoes finishLoadMoreWithNoMoreData and the load-more disabling done by
                // notifyData on an empty result, so a new query can page again.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                BaoliaoListReq req = new BaoliaoListReq();
                req.setEndTime(endTime);
                req.setStartTime(startTime);
                if (from != null) {
                    req.setFrom(from);
                }
                req.setSize(10);
                if (mode != null) {
                    req.setMode(mode);
                }
                req.setSelected(select);
                req.setSelf(self);
                listApi.baoliaoList(token, req);
            }

        });
        // Triggers onRefresh, so the first page loads as soon as the view exists.
        refreshLayout.autoRefresh();
    }

    @Override
    public void baoliaoListSuccess(BaoliaoListInfo baoliaoListInfo) {
        // Only a refresh replaces the list; a load-more response arrives in the loading state and
        // is appended. Scrolling to the top keeps the view from pointing past the new, shorter
        // list.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            recyclerView.scrollToPosition(0);
            items.clear();
        }
        // A missing or empty list leaves items, totalCount and scrollId unchanged; after a refresh
        // the list was already cleared, so the empty view shows.
        if (baoliaoListInfo != null && baoliaoListInfo.getResult() != null && baoliaoListInfo.getResult().getList() != null && baoliaoListInfo.getResult().getList().size() != 0) {
            items.addAll(baoliaoListInfo.getResult().getList());
            totalCount = baoliaoListInfo.getResult().getTotalCount();
            scrollId = baoliaoListInfo.getResult().getScrollId();
        }
        notifyData();
    }

    @Override
    public void baoliaoListFail() {
        // A failure keeps the current items, so a failed load-more leaves the loaded pages in
        // place and only stops the animation.
        notifyData();
    }

    private void notifyData() {
        // Load-more is disabled when nothing is shown; onRefresh turns it back on.
        if (items == null || items.size() == 0) {
            rlNodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            rlNodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Both finish calls are made because this method ends both the refresh and the load-more
        // path, and the one not running has nothing to stop.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_all) {
            // Taps are ignored unless the layout is idle, so a filter cannot change while a
            // response for the old one is still pending.
            if (refreshLayout.getState() != RefreshState.None) return;
            tvAll.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tvAll.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tvWechat.setTextColor(getResources().getColor(R.color.color_666666));
            tvWechat.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tvBs.setTextColor(getResources().getColor(R.color.color_666666));
            tvBs.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tvXiaochengxu.setTextColor(getResources().getColor(R.color.color_666666));
            tvXiaochengxu.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            // Clearing the source selects all sources, and the tab strip scrolls back to its
            // start.
            from = null;
            refreshLayout.autoRefresh();
            hscroll.smoothScrollTo(0, 0);
        } else if (id == R.id.tv_bs) {
            if (refreshLayout.getState() != RefreshState.None) return;
            tvBs.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tvBs.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tvWechat.setTextColor(getResources().getColor(R.color.color_666666));
            tvWechat.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tvAll.setTextColor(getResources().getColor(R.color.color_666666));
            tvAll.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tvXiaochengxu.setTextColor(getResources().getColor(R.color.color_666666));
            tvXiaochengxu.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            from = "BS";
            refreshLayout.autoRefresh();
        } else if (id == R.id.tv_wechat) {
            if (refreshLayout.getState() != RefreshState.None) return;
            tvWechat.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tvWechat.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tvAll.setTextColor(getResources().getColor(R.color.color_666666));
            tvAll.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tvBs.setTextColor(getResources().getColor(R.color.color_666666));
            tvBs.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tvXiaochengxu.setTextColor(getResources().getColor(R.color.color_666666));
            tvXiaochengxu.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            from = "WECHAT_ACCOUNT";
            refreshLayout.autoRefresh();
        } else if (id == R.id.tv_xiaochengxu) {
            if (refreshLayout.getState() != RefreshState.None) return;
            tvXiaochengxu.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tvXiaochengxu.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tvWechat.setTextColor(getResources().getColor(R.color.color_666666));
            tvWechat.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tvAll.setTextColor(getResources().getColor(R.color.color_666666));
            tvAll.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tvBs.setTextColor(getResources().getColor(R.color.color_666666));
            tvBs.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            from = "WECHAT_MINI_PROGRAM";
            refreshLayout.autoRefresh();
            // The last tab scrolls the strip to its far end so it stays in view.
            hscroll.smoothScrollTo(hscroll.getRight(), 0);
        } else if (id == R.id.tv_new) {
            Intent intent = new Intent(mActivity, BaoliaoCreateActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_shaixuan) {
            // Posts an event and returns; this fragment does not subscribe to that event and
            // starts no request here.
            EventBus.getDefault().post(new OpenBaoliaoDrawerEvent());
        }
    }

    @Override
    public void onDestroy() {
        // Registration lasts until onDestroy rather than onDestroyView, so events can still arrive
        // while the fragment has no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handler starts a refresh on a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateBaoliaoListEvent event) {
        // Events not from the tab only reload with the current filters.
        if (event.isFormTab()) {
            // Type 0 clears both flags, 1 sets only select and 2 sets only self; any other type
            // leaves both flags as they were.
            if (event.getBaoliaoType() == 0) {
                select = false;
                self = false;
            } else if (event.getBaoliaoType() == 1) {
                select = true;
                self = false;
            } else if (event.getBaoliaoType() == 2) {
                select = false;
                self = true;
            }
            // Presets 0, 1 and 2 start today, 7 days ago and 30 days ago, and end at the end of
            // today. Any other value takes both bounds from the event.
            endTime = getPastDateYMD(0) + " 23:59:59";
            if (event.getBaoliaoTime() == 0) {
                startTime = getPastDateYMD(0) + " 00:00:00";
            } else if (event.getBaoliaoTime() == 1) {
                startTime = getPastDateYMD(7) + " 00:00:00";
            } else if (event.getBaoliaoTime() == 2) {
                startTime = getPastDateYMD(30) + " 00:00:00";
            } else {
                // Custom bounds are taken as given, so their format must match the yyyy-MM-dd
                // HH:mm:ss form the presets build.
                startTime = event.getBaoliaoStart();
                endTime = event.getBaoliaoEnd();
            }
            // Guards against the view not being set up yet, since a refresh needs refreshLayout.
            if (refreshLayout != null) {

                refreshLayout.autoRefresh();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Returns the date past days before today as yyyy-MM-dd. Setting DAY_OF_YEAR below 1 is
     * normalized by the lenient Calendar into the previous year: on January 3, subtracting 7 gives
     * day -4, which becomes December 27 of the year before.
     */
    private static String getPastDateYMD(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        // Uses the default time zone and locale and a new formatter per call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(today);
    }
}
