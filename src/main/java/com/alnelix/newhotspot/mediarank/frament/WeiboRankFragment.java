/*
 * Shows a paged Weibo ranking list with pull-to-refresh and load-more, and opens a tapped entry's
 * page in HtmlActivity. onViewCreated binds the views, builds one reusable request (period type,
 * billboard time, page size, one descending sort) and starts the first load through autoRefresh.
 * GetWeiboRankApi reports back through getWeiboRankCompleted or getWeiboRankFailed, with
 * isLoadMore telling a first page from a follow-up page. A follow-up page sends the scrollId saved
 * from the previous response. refreshData switches the period from wbDayType and reloads from the
 * first page.
 */
package com.alnelix.newhotspot.mediarank.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.main.activity.HtmlActivity;
import com.alnelix.newhotspot.mediarank.adapter.WeiboRankItemAdapter;
import com.alnelix.newhotspot.mediarank.api.GetWeiboRankApi;
import com.alnelix.newhotspot.mediarank.listener.GetWeiboRankListener;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;
import com.alnelix.newhotspot.mediarank.model.GetWeiboRankListResp;
import com.alnelix.newhotspot.utils.HotpotInfoUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WeiboRankFragment extends BaseFragment implements GetWeiboRankListener {
    /**
     * Page size sent with each request; a response with at least this many items is taken to mean
     * more pages may follow.
     */
    private static final int PAGE_SIZE = 20;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WeiboRankItemAdapter weiboRankItemAdapter;
    /**
     * Rows shown by the list. It is handed to the adapter and is also used to look up the tapped
     * item, so each change is followed by notifyDataSetChanged.
     */
    private List<GetWeiboRankListResp.ResultBean.ResourcesBean> weiboList;
    private GetWeiboRankApi getWeiboRankApi;

    private String token;
    private String billboardTimeTypeDay = "day";
    private String billboardTimeTypeWeek = "week";
    private String billboardTimeTypeMonth = "month";
    /**
     * The one request object used by every refresh, load-more and period switch; each of them
     * changes fields on it in place instead of building a new one.
     */
    private GetWechatRankReq req;
    /**
     * Cursor from the last successful response that had items; it is sent only with load-more
     * requests.
     */
    private String scrollId = "";
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    /**
     * Period picked by outside code before it calls refreshData: 0 is day, 1 is week, 2 is month.
     * Any other value leaves the request's period as it was.
     */
    public int wbDayType = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_weibo_rank;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstancd) {
        super.onViewCreated(view, savedInstancd);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);

        getWeiboRankApi = new GetWeiboRankApi(this);

        weiboList = new ArrayList<>();

        weiboRankItemAdapter = new WeiboRankItemAdapter(mActivity, weiboList);
        recyclerView.setAdapter(weiboRankItemAdapter);
        weiboRankItemAdapter.setItemClickListener(new WeiboRankItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Builds the page address from the uid of the row at the tapped position in
                // weiboList.
                startActivity(new Intent(mActivity, HtmlActivity.class).putExtra("url", "https://weibo.com/" + weiboList.get(position).getUid()));
            }
        });

        // The token is read once, when the view is created, and is reused for every later request.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");

        req = new GetWechatRankReq();
        req.setBillboardTimeType(billboardTimeTypeDay);
        // The first load always uses the day period, which matches wbDayType's starting value of
        // 0.
        req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getWeiboDayBillBoardDay());
        req.setNameLike("");
        req.setSize(PAGE_SIZE);
        List<GetWechatRankReq.SortsBean> sorts = new ArrayList<>();
        GetWechatRankReq.SortsBean sortsBean = new GetWechatRankReq.SortsBean();
        sortsBean.setSortName("poi");
        sortsBean.setSortType("desc");
        sorts.add(sortsBean);
        req.setSorts(sorts);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // Load-more stays off until a first page shows that there may be more items.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh sends an empty scroll id in place of the saved cursor, so it asks for
                // the first page again.
                req.setScrollId("");
                getWeiboRankApi.getWeiboRankList(token, req, false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                req.setScrollId(scrollId);
                getWeiboRankApi.getWeiboRankList(token, req, true);
            }
        });
        // Shows the refresh header and runs the refresh listener above, which makes the first
        // request.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getWeiboRankCompleted(GetWeiboRankListResp getWechatRankListResp, boolean isLoadMore) {
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            if (getWechatRankListResp.getResult() != null && getWechatRankListResp.getResult().getResources() != null && getWechatRankListResp.getResult().getResources().size() > 0) {
                List<GetWeiboRankListResp.ResultBean.ResourcesBean> resourcesBeans = getWechatRankListResp.getResult().getResources();
                // A refresh replaces the rows instead of adding to them.
                weiboList.clear();
                for (GetWeiboRankListResp.ResultBean.ResourcesBean resourcesBean : resourcesBeans) {
                    weiboList.add(resourcesBean);
                }
                // For example, 20 items keeps load-more on and shows the load-more footer, while
                // 13 items turns both off.
                if (resourcesBeans.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                scrollId = getWechatRankListResp.getResult().getScrollId();
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                weiboRankItemAdapter.notifyDataSetChanged();
            } else {
                // When a refresh comes back empty, weiboList keeps its old rows, but the list is
                // hidden and the no-data view is shown.
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.finishLoadMore();
            // A load-more with no items changes nothing else, so load-more stays on and scrollId
            // keeps its old value.
            if (getWechatRankListResp.getResult() != null && getWechatRankListResp.getResult().getResources() != null && getWechatRankListResp.getResult().getResources().size() > 0) {
                List<GetWeiboRankListResp.ResultBean.ResourcesBean> resourcesBeans = getWechatRankListResp.getResult().getResources();
                for (GetWeiboRankListResp.ResultBean.ResourcesBean resourcesBean : resourcesBeans) {
                    weiboList.add(resourcesBean);
                }
                weiboRankItemAdapter.notifyDataSetChanged();

                if (resourcesBeans.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                scrollId = getWechatRankListResp.getResult().getScrollId();
            }
        }
    }

    @Override
    public void getWeiboRankFailed(boolean isLoadMore) {
        // Only a failed refresh shows the no-data view; a failed load-more just stops the footer
        // animation.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The day, week and month branches differ only in the period string and the matching
     * billboard-time getter. autoRefresh then goes through the refresh listener, which clears the
     * scroll id.
     */
    public void refreshData() {

        if (wbDayType == 0) {
            req.setBillboardTimeType(billboardTimeTypeDay);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getWeiboDayBillBoardDay());
        } else if (wbDayType == 1) {
            req.setBillboardTimeType(billboardTimeTypeWeek);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getWeiboWeekBillBoardDay());
        } else if (wbDayType == 2) {
            req.setBillboardTimeType(billboardTimeTypeMonth);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getWeiboMonthBillBoardDay());
        }

        refreshLayout.autoRefresh();
    }
}
