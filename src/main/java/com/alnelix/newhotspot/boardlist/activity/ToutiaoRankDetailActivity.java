/*
 * Shows one user billboard's ranked accounts as a pull-to-refresh list with day, week and month
 * tabs and a delete action per row. onCreate builds one GetWechatRankReq that every load reuses. A
 * pull or autoRefresh sends it with an empty scroll cursor and replaces the rows, while a pull-up
 * sends the stored scrollId and appends. Results come back through getToutiaoRankDetailCompleted
 * or getToutiaoRankDetailFailed, where isRequestMore tells which of the two loads finished. Tab
 * clicks and successful deletes end in autoRefresh, so every change restarts from the first page.
 */
package com.alnelix.newhotspot.boardlist.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.boardlist.adapter.ToutiaoRankDetailItemAdapter;
import com.alnelix.newhotspot.boardlist.api.DeleteAccountApi;
import com.alnelix.newhotspot.boardlist.api.GetToutiaoRankDetailApi;
import com.alnelix.newhotspot.boardlist.listener.DeleteAccountListener;
import com.alnelix.newhotspot.boardlist.listener.GetToutiaoRankDetailListener;
import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;
import com.alnelix.newhotspot.mediarank.model.GetToutiaoRankListResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;
import com.alnelix.newhotspot.utils.HotpotInfoUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoRankDetailActivity extends BaseActivity implements GetToutiaoRankDetailListener, View.OnClickListener {
    private RefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private RelativeLayout backButton;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    private TextView tv_day, tv_week, tv_month;
    /**
     * Values sent as the billboard time type; each tab in onClick picks one of them.
     */
    private String billboardTimeTypeDay = "day";
    private String billboardTimeTypeWeek = "week";
    private String billboardTimeTypeMonth = "month";
    private ToutiaoRankDetailItemAdapter wechatRankItemAdapter;
    /**
     * Backing rows for the adapter: a refresh replaces its contents, a load-more appends, and
     * delete reads the row at the tapped position from it.
     */
    private List<GetToutiaoRankListResp.ResultBean.ResourcesBean> wechatList;
    /**
     * Serves as both the page size asked of the server and the full-page threshold; a reply with
     * fewer rows is treated as the last page and paging is switched off.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One request object, changed in place by tab clicks and by the refresh and load-more
     * listeners; between a refresh and a load-more of the same tab only its scrollId differs.
     */
    private GetWechatRankReq req;
    /**
     * Cursor taken from the latest non-empty page; load-more sends it back to fetch the rows after
     * that page.
     */
    private String scrollId = "";
    private GetToutiaoRankDetailApi getWechatRankDetailApi;
    private String token;
    /**
     * Board id from the launching intent, sent both as userBillboardId in every query and as the
     * board argument of deleteAccount.
     */
    private String id = "";
    private boolean isPublic;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wechat_rank_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        rl_loadmore = findViewById(R.id.rl_loadmore);
        rl_nodata = findViewById(R.id.rl_nodata);
        tv_day = findViewById(R.id.tv_day);
        tv_week = findViewById(R.id.tv_week);
        tv_month = findViewById(R.id.tv_month);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        isPublic = getIntent().getBooleanExtra("isPublic",false);
        getWechatRankDetailApi = new GetToutiaoRankDetailApi(this);
        wechatList = new ArrayList<>();
        wechatRankItemAdapter = new ToutiaoRankDetailItemAdapter(this, wechatList);
        wechatRankItemAdapter.setPublic(isPublic);
        recyclerView.setAdapter(wechatRankItemAdapter);
        // Read once here, so every query and delete from this screen uses the value stored when it
        // opened; an absent preference gives an empty string.
        token = PreferenceUtils.getPrefString(this, "hotspot_token", "");
        req = new GetWechatRankReq();
        // Initial state matches the day tab: day type with the day billboard time from
        // HotpotInfoUtils, no name filter, 20 rows per page and a single sort on "poi" descending.
        req.setBillboardTimeType(billboardTimeTypeDay);
        req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getToutiaoDayBillBoardDay());
        req.setNameLike("");
        req.setSize(PAGE_SIZE);
        List<GetWechatRankReq.SortsBean> sortsBeanList = new ArrayList<>();
        GetWechatRankReq.SortsBean sortsBean = new GetWechatRankReq.SortsBean();
        sortsBean.setSortName("poi");
        sortsBean.setSortType("desc");
        sortsBeanList.add(sortsBean);
        req.setSorts(sortsBeanList);
        req.setUserBillboardId(id);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more stays off until a full page has arrived, so a pull-up cannot fire before a
        // scrollId exists.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //设置下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the cursor means a refresh never sends a cursor left over from an
                // earlier load-more.
                req.setScrollId("");
                getWechatRankDetailApi.getWeiboRankDetail(token, req, false);
            }
        });
        //设置上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                req.setScrollId(scrollId);
                getWechatRankDetailApi.getWeiboRankDetail(token, req, true);
            }
        });
        // Starts the first load through the refresh listener registered above, with the header
        // shown while it runs.
        refreshLayout.autoRefresh();
        wechatRankItemAdapter.setItemClickListener(new ToutiaoRankDetailItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        wechatRankItemAdapter.setItemDeleteListener(new ToutiaoRankDetailItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // The row's uid is read from wechatList by position when the delete is sent. On
                // success the whole list reloads from the first page instead of removing the row
                // locally, and a null or unsuccessful reply or a failed call only shows a toast.
                new DeleteAccountApi(new DeleteAccountListener() {
                    @Override
                    public void deleteAccountCompleted(DeleteBoardResp obj) {
                        if (obj != null && obj.isSuccess()) {
                            refreshLayout.autoRefresh();
                        } else {
                            Toast.makeText(ToutiaoRankDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void deleteAccountFailed() {
                        Toast.makeText(ToutiaoRankDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }).deleteAccount(token, id, wechatList.get(position).getUid());
            }
        });
    }

    @Override
    public void getToutiaoRankDetailCompleted(GetToutiaoRankListResp obj, boolean isRequestMore) {
        // isRequestMore carries back the flag passed by the listener that started the request. It
        // decides which refresh-layout animation to finish and whether rows are replaced or
        // appended.
        if (!isRequestMore) {
            refreshLayout.finishRefresh();
            // A missing or empty result shows the no-data view and clears wechatList, scrollId and
            // the paging switch.
            if (obj.getResult() != null && obj.getResult().getResources() != null && obj.getResult().getResources().size() > 0) {
                List<GetToutiaoRankListResp.ResultBean.ResourcesBean> list = obj.getResult().getResources();
                // The list is cleared and refilled with the new page.
                wechatList.clear();
                for (GetToutiaoRankListResp.ResultBean.ResourcesBean gzhListBean : list) {
                    wechatList.add(gzhListBean);
                }
                // Example: 20 rows (PAGE_SIZE) turn load-more on and show rl_loadmore; 13 rows
                // mean no further page is expected, so paging is switched off.
                if (list.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                // The new cursor is used only by the next load-more; the refresh listener always
                // sends an empty one.
                scrollId = obj.getResult().getScrollId();
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                wechatRankItemAdapter.notifyDataSetChanged();
            } else {
                wechatList.clear();
                scrollId = "";
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
                wechatRankItemAdapter.notifyDataSetChanged();
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } else {
            refreshLayout.finishLoadMore();
            // An empty extra page keeps the rows and cursor and ends paging.
            if (obj.getResult() != null && obj.getResult().getResources() != null && obj.getResult().getResources().size() > 0) {
                List<GetToutiaoRankListResp.ResultBean.ResourcesBean> list = obj.getResult().getResources();
                // New rows go after the existing ones, so positions already on screen still index
                // the same entries for delete.
                for (GetToutiaoRankListResp.ResultBean.ResourcesBean gzhListBean : list) {
                    wechatList.add(gzhListBean);
                }
                wechatRankItemAdapter.notifyDataSetChanged();
                if (list.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                // Advances the cursor so the next pull-up starts after the page just appended.
                scrollId = obj.getResult().getScrollId();
            } else {
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getToutiaoRankDetailFailed(boolean isRequestMore) {
        // A failed refresh only stops the header and shows rl_nodata; the rows, scrollId and
        // load-more switch keep their earlier state. A failed load-more only ends the footer
        // animation and keeps the cursor, so another pull-up asks for the same page again.
        if (!isRequestMore) {
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab marks itself as selected and the other two as unselected. It then sets the time
        // type and the matching billboard time from HotpotInfoUtils and calls autoRefresh, which
        // clears the cursor and replaces the rows for the new period.
        if (v.getId() == R.id.tv_day) {
            tv_day.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_day.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_week.setTextColor(getResources().getColor(R.color.color_666666));
            tv_week.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            tv_month.setTextColor(getResources().getColor(R.color.color_666666));
            tv_month.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            req.setBillboardTimeType(billboardTimeTypeDay);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getToutiaoDayBillBoardDay());
            refreshLayout.autoRefresh();

        } else if (v.getId() == R.id.tv_week) {
            tv_week.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_week.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_day.setTextColor(getResources().getColor(R.color.color_666666));
            tv_day.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            tv_month.setTextColor(getResources().getColor(R.color.color_666666));
            tv_month.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            req.setBillboardTimeType(billboardTimeTypeWeek);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getToutiaoWeekBillBoardDay());
            refreshLayout.autoRefresh();
        } else if (v.getId() == R.id.tv_month) {
            tv_month.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_month.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_week.setTextColor(getResources().getColor(R.color.color_666666));
            tv_week.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            tv_day.setTextColor(getResources().getColor(R.color.color_666666));
            tv_day.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            req.setBillboardTimeType(billboardTimeTypeMonth);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getToutiaoMonthBillBoardDay());
            refreshLayout.autoRefresh();
        }  else if (v.getId() == R.id.backButton) {
            finish();
        }
    }
}
