/*
 * Lists the accounts on one user billboard, sorted by "poi" descending, with pull-to-refresh,
 * pull-up paging, day, week and month tabs, row deletion, and a row tap that opens
 * BoardDetailActivity. One GetWechatRankReq built in onCreate carries every query. The refresh
 * listener sends it with an empty cursor and the results replace wechatList, while the load-more
 * listener sends the saved scrollId and the results are appended. GetWechatRankDetailApi reports
 * back through getWechatRankDetailCompleted or getWechatRankDetailFailed with the same
 * isRequestMore flag it was given. Tabs and successful deletes go through autoRefresh, so both
 * restart paging from the first page.
 */
package com.alnelix.newhotspot.boardlist.activity;

import android.content.Intent;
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
import com.alnelix.newhotspot.boarddetail.activity.BoardDetailActivity;
import com.alnelix.newhotspot.boardlist.adapter.WechatRankDetailItemAdapter;
import com.alnelix.newhotspot.boardlist.api.DeleteAccountApi;
import com.alnelix.newhotspot.boardlist.api.GetWechatRankDetailApi;
import com.alnelix.newhotspot.boardlist.listener.DeleteAccountListener;
import com.alnelix.newhotspot.boardlist.listener.GetWechatRankDetailListener;
import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankListResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;
import com.alnelix.newhotspot.utils.HotpotInfoUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WechatRankDetailActivity extends BaseActivity implements GetWechatRankDetailListener, View.OnClickListener {
    private RefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private RelativeLayout backButton;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    private TextView tv_day, tv_week, tv_month;
    /**
     * Billboard time type values; onClick writes the one matching the tapped tab into req.
     */
    private String billboardTimeTypeDay = "day";
    private String billboardTimeTypeWeek = "week";
    private String billboardTimeTypeMonth = "month";
    private WechatRankDetailItemAdapter wechatRankItemAdapter;
    /**
     * Rows behind the adapter; refreshes replace them, load-mores append to them, and row tap and
     * delete both index into them by position.
     */
    private List<GetWechatRankListResp.ResultBean.ResourcesBean> wechatList;
    /**
     * Both the requested page size and the test for a full page: a reply shorter than this ends
     * paging.
     */
    private static final int PAGE_SIZE = 20;
    private GetWechatRankReq req;
    /**
     * Cursor from the most recent non-empty page, sent back by load-more; an empty refresh resets
     * it to empty.
     */
    private String scrollId = "";
    private GetWechatRankDetailApi getWechatRankDetailApi;
    private String token;
    /**
     * Billboard id from the intent, used as userBillboardId in queries and as the board argument
     * when deleting an account.
     */
    private String id = "";
    /**
     * Read from the intent (default false) and handed to the adapter once in onCreate.
     */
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
        getWechatRankDetailApi = new GetWechatRankDetailApi(this);
        wechatList = new ArrayList<>();
        wechatRankItemAdapter = new WechatRankDetailItemAdapter(this, wechatList);
        wechatRankItemAdapter.setPublic(isPublic);
        recyclerView.setAdapter(wechatRankItemAdapter);
        // Read only here, so all calls from this screen use the token stored when it opened, or an
        // empty string if none is stored.
        token = PreferenceUtils.getPrefString(this, "hotspot_token", "");
        req = new GetWechatRankReq();
        // Starts on the day period with the day billboard time, no name filter, 20 rows per page
        // and one descending sort on "poi".
        req.setBillboardTimeType(billboardTimeTypeDay);
        req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getWechatDayBillBoardDay());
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
        // Paging stays disabled until a full first page supplies a scrollId.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //设置下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks from the start, whatever cursor earlier load-mores left in
                // req.
                req.setScrollId("");
                getWechatRankDetailApi.getWechatRankDetail(token, req, false);
            }
        });
        //设置上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                req.setScrollId(scrollId);
                getWechatRankDetailApi.getWechatRankDetail(token, req, true);
            }
        });
        // Triggers the first load through the refresh listener set just above.
        refreshLayout.autoRefresh();
        wechatRankItemAdapter.setItemClickListener(new WechatRankDetailItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the row's wxBiz and the day billboard time; the time extra is the day
                // value even while the week or month tab is selected.
                startActivity(new Intent(WechatRankDetailActivity.this, BoardDetailActivity.class)
                        .putExtra("wxBiz", wechatList.get(position).getWxBiz())
                        .putExtra("time", HotpotInfoUtils.getInstance().getBoradTime(WechatRankDetailActivity.this).getWechatDayBillBoardDay()));
            }
        });
        wechatRankItemAdapter.setItemDeleteListener(new WechatRankDetailItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // Deletes by the row's wxBiz within this board. On success the list reloads
                // through autoRefresh; a null or unsuccessful reply or a failed call only shows a
                // toast, and the row stays.
                new DeleteAccountApi(new DeleteAccountListener() {
                    @Override
                    public void deleteAccountCompleted(DeleteBoardResp obj) {
                        if (obj != null && obj.isSuccess()) {
                            refreshLayout.autoRefresh();
                        } else {
                            Toast.makeText(WechatRankDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void deleteAccountFailed() {
                        Toast.makeText(WechatRankDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }).deleteAccount(token, id, wechatList.get(position).getWxBiz());
            }
        });
    }

    @Override
    public void getWechatRankDetailCompleted(GetWechatRankListResp obj, boolean isRequestMore) {
        // isRequestMore matches the flag the refresh or load-more listener passed, so it selects
        // the animation to finish and whether rows are replaced or appended.
        if (!isRequestMore) {
            refreshLayout.finishRefresh();
            // A missing or empty result shows the no-data view, keeps the rows hidden and ends
            // paging with the cursor cleared.
            if (obj.getResult() != null && obj.getResult().getResources() != null && obj.getResult().getResources().size() > 0) {
                List<GetWechatRankListResp.ResultBean.ResourcesBean> list = obj.getResult().getResources();
                wechatList.clear();
                for (GetWechatRankListResp.ResultBean.ResourcesBean gzhListBean : list) {
                    wechatList.add(gzhListBean);
                }
                // Example: a page of 20 rows turns on load-more and shows rl_loadmore; a page of 7
                // rows is taken as the last one and turns both off.
                if (list.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                scrollId = obj.getResult().getScrollId();
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                wechatRankItemAdapter.notifyDataSetChanged();
            } else {
                // Unlike the non-empty branch, this one leaves wechatList and the adapter
                // unchanged, so the earlier rows stay in the list, hidden, until a later non-empty
                // refresh clears them.
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
                scrollId = "";
            }
        } else {
            refreshLayout.finishLoadMore();
            // An empty extra page keeps the rows and cursor and ends paging.
            if (obj.getResult() != null && obj.getResult().getResources() != null && obj.getResult().getResources().size() > 0) {
                List<GetWechatRankListResp.ResultBean.ResourcesBean> list = obj.getResult().getResources();
                // Appending keeps existing positions unchanged, so taps and deletes on rows
                // already shown still reach the same entries.
                for (GetWechatRankListResp.ResultBean.ResourcesBean gzhListBean : list) {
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
                // Moves the cursor past the page just appended for the next pull-up.
                scrollId = obj.getResult().getScrollId();
            } else {
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getWechatRankDetailFailed(boolean isRequestMore) {
        // On a failed refresh the header stops and rl_nodata is shown while the rows, cursor and
        // paging switch are left as they were. On a failed load-more only the footer stops, and
        // the kept cursor lets the next pull-up retry the same page.
        if (!isRequestMore) {
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch marks the tapped tab as selected and the other two as unselected, writes
        // that period's type and billboard time from HotpotInfoUtils into req, and calls
        // autoRefresh, which empties the cursor and reloads from the first page.
        if (v.getId() == R.id.tv_day) {
            tv_day.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_day.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_week.setTextColor(getResources().getColor(R.color.color_666666));
            tv_week.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            tv_month.setTextColor(getResources().getColor(R.color.color_666666));
            tv_month.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            req.setBillboardTimeType(billboardTimeTypeDay);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getWechatDayBillBoardDay());
            refreshLayout.autoRefresh();
        } else if (v.getId() == R.id.tv_week) {
            tv_week.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_week.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_day.setTextColor(getResources().getColor(R.color.color_666666));
            tv_day.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            tv_month.setTextColor(getResources().getColor(R.color.color_666666));
            tv_month.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            req.setBillboardTimeType(billboardTimeTypeWeek);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getWechatWeekBillBoardDay());
            refreshLayout.autoRefresh();
        } else if (v.getId() == R.id.tv_month) {
            tv_month.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_month.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_week.setTextColor(getResources().getColor(R.color.color_666666));
            tv_week.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            tv_day.setTextColor(getResources().getColor(R.color.color_666666));
            tv_day.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            req.setBillboardTimeType(billboardTimeTypeMonth);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getWechatMonthBillBoardDay());
            refreshLayout.autoRefresh();
        }  else if (v.getId() == R.id.backButton) {
            finish();
        }
    }
}
