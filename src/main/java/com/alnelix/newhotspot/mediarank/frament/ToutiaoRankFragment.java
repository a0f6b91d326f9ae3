/*
 * Shows a paged, pull-to-refresh ranking list fetched through GetToutiaoRankApi, with this
 * fragment as the api's listener. onViewCreated builds one GetWechatRankReq (day period, empty
 * name filter, 20 rows, "poi" descending) and reuses it for every call. A pull-down sends it with
 * an empty scroll id and the reply replaces weiboList, while load-more sends the scrollId saved
 * from the last reply and appends. The row count of each reply decides whether load-more stays on,
 * and refreshData switches the request between day and week before reloading.
 */
package com.alnelix.newhotspot.mediarank.frament;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.mediarank.adapter.ToutiaoRankItemAdapter;
import com.alnelix.newhotspot.mediarank.api.GetToutiaoRankApi;
import com.alnelix.newhotspot.mediarank.listener.GetToutiaoRankListener;
import com.alnelix.newhotspot.mediarank.model.GetToutiaoRankListResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;
import com.alnelix.newhotspot.utils.HotpotInfoUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 头条排行榜板块
 */
public class ToutiaoRankFragment extends BaseFragment implements GetToutiaoRankListener {

    /**
     * Rows shown by the adapter; a refresh clears and refills this same list object and load-more
     * appends to it, each followed by notifyDataSetChanged.
     */
    private List<GetToutiaoRankListResp.ResultBean.ResourcesBean> weiboList;
    private RecyclerView recyclerView;
    private ToutiaoRankItemAdapter weiboRankItemAdapter;
    private RefreshLayout refreshLayout;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;

    private String token;
    private GetToutiaoRankApi getToutiaoRankApi;
    /**
     * Single request shared by both listeners and refreshData; its fields persist between calls,
     * so each call only changes the scroll id or period.
     */
    private GetWechatRankReq req;

    private String billboardTimeTypeDay = "day"; // 今日
    private String billboardTimeTypeWeek = "week"; // 本周
    private String billboardTimeTypeMonth = "month"; // 本月

    /**
     * Cursor from the last non-empty reply, sent by load-more so the next page follows it; a
     * refresh overwrites it only when rows come back.
     */
    private String scrollId = "";

    /**
     * Rows asked for per page and the load-more threshold: a reply of 20 rows enables load-more,
     * one of 13 turns it off as the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 0 makes refreshData request the day board and 1 the week board; any other value leaves the
     * request's period unchanged.
     */
    public int ttDayType =0; // 0 今日  1本周


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_weibo_rank;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        rl_loadmore =(RelativeLayout)view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout)view.findViewById(R.id.rl_nodata);
        getToutiaoRankApi = new GetToutiaoRankApi(this);

        weiboList = new ArrayList<>();
        weiboRankItemAdapter = new ToutiaoRankItemAdapter(mActivity, weiboList);
        recyclerView.setAdapter(weiboRankItemAdapter);

        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");

        req = new GetWechatRankReq();
        req.setBillboardTimeType(billboardTimeTypeDay);
        // 获取日期时间
        req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getToutiaoDayBillBoardDay());
        req.setNameLike("");
        req.setSize(PAGE_SIZE);
        List<GetWechatRankReq.SortsBean> list  = new ArrayList<>();
        GetWechatRankReq.SortsBean sortsBean1 = new GetWechatRankReq.SortsBean();
        sortsBean1.setSortName("poi");
        sortsBean1.setSortType("desc");
        list.add(sortsBean1);
        req.setSorts(list);


        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // Load-more stays off until a full first page arrives.
        refreshLayout.setEnableLoadMore(false);
        //create a layoutmanager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        //set layoutmanager
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over from the first page, so the cursor is cleared first.
                req.setScrollId("");
                getToutiaoRankApi.getToutiaoRankList(token,req,false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Continue from the saved cursor; the true flag marks the call as load-more so its
                // rows are appended.
                req.setScrollId(scrollId);
                getToutiaoRankApi.getToutiaoRankList(token,req,true);
            }
        });
        // Shows the refresh header and fires the refresh listener above, which makes the first
        // request.
        refreshLayout.autoRefresh();

    }

    /**
     * Split by isMore. A refresh with rows replaces the list, sets load-more and the cursor and
     * shows the list; a refresh whose result or resources are null or empty shows the no-data view
     * instead. A load-more with rows appends; an empty one only stops the footer animation,
     * leaving cursor and load-more state as they were.
     */
    @Override
    public void getToutiaoRankCompleted(GetToutiaoRankListResp listResp, boolean isMore) {
        if (!isMore) {
            refreshLayout.finishRefresh();
            if (listResp.getResult()!=null && listResp.getResult().getResources()!=null  && listResp.getResult().getResources().size()>0) {
                List<GetToutiaoRankListResp.ResultBean.ResourcesBean> resourcesBeans = listResp.getResult().getResources();
                // Cleared only after the non-empty check, so an empty reply keeps the old rows in
                // the list while the list view is hidden.
                weiboList.clear();
                for (GetToutiaoRankListResp.ResultBean.ResourcesBean topic : resourcesBeans){
                    weiboList.add(topic);
                }

                if(resourcesBeans.size()>=PAGE_SIZE){
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                scrollId = listResp.getResult().getScrollId();
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                weiboRankItemAdapter.notifyDataSetChanged();
            } else {
                rl_nodata.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the list's space in the layout while the no-data view shows.
                recyclerView.setVisibility(View.INVISIBLE);
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
            }

        } else {
            refreshLayout.finishLoadMore();
            if (listResp.getResult()!=null && listResp.getResult().getResources()!=null  && listResp.getResult().getResources().size()>0){
                List<GetToutiaoRankListResp.ResultBean.ResourcesBean> resourcesBeans = listResp.getResult().getResources();
                for (GetToutiaoRankListResp.ResultBean.ResourcesBean topic : resourcesBeans){
                    weiboList.add(topic);
                }
                weiboRankItemAdapter.notifyDataSetChanged();
                if(resourcesBeans.size()>=PAGE_SIZE){
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }

                scrollId = listResp.getResult().getScrollId();
            }
        }
    }

    /**
     * A failed refresh stops the header and shows the no-data view without touching the rows or
     * the list's visibility; a failed load-more only stops the footer.
     */
    @Override
    public void getToutiaoRankFailed(boolean isMore) {
        if(!isMore){
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);

        }else{
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Sets the period type and the matching board date on the shared request; autoRefresh then
     * runs the refresh listener, which clears the cursor and replaces the list.
     */
    public void refreshData() {
        if(ttDayType ==0){
            req.setBillboardTimeType(billboardTimeTypeDay);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getToutiaoDayBillBoardDay());
        } else if(ttDayType ==1){
            req.setBillboardTimeType(billboardTimeTypeWeek);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getToutiaoWeekBillBoardDay());
        }
        refreshLayout.autoRefresh();
    }

}
