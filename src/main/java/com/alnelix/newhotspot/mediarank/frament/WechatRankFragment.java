/*
 * Shows a paged, pull-to-refresh ranking list fetched through GetWechatRankApi, with this fragment
 * as the api's listener. onViewCreated builds one shared request (day period, empty name filter,
 * 20 rows, "poi" descending); a pull-down sends it with an empty scroll id and replaces
 * wechatList, and load-more sends the saved scrollId and appends. refreshData switches between
 * day, week and month by wxDayType, and UpdateMediaRankEvent messages from EventBus change the
 * name, classify and location filters, both then reloading. Tapping a row opens
 * BoardDetailActivity for that row.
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
import com.alnelix.newhotspot.boarddetail.activity.BoardDetailActivity;
import com.alnelix.newhotspot.mediarank.adapter.WechatRankItemAdapter;
import com.alnelix.newhotspot.mediarank.api.GetWechatRankApi;
import com.alnelix.newhotspot.mediarank.listener.GetWechatRankListener;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankListResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;
import com.alnelix.newhotspot.mediarank.model.UpdateMediaRankEvent;
import com.alnelix.newhotspot.utils.HotpotInfoUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 微信排行榜板块
 */
public class WechatRankFragment extends BaseFragment implements GetWechatRankListener {

    /**
     * Rows shown by the adapter and indexed by the click handler; a refresh clears and refills
     * this same list object and load-more appends to it.
     */
    private List<GetWechatRankListResp.ResultBean.ResourcesBean> wechatList;
    private RecyclerView recyclerView;
    private WechatRankItemAdapter wechatRankItemAdapter;
    private RefreshLayout refreshLayout;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;

    private String token;
    private GetWechatRankApi getWechatRankApi;
    /**
     * Single request shared by the listeners, refreshData and the event handler, so filters set by
     * an event stay in place across later refreshes and period switches.
     */
    private GetWechatRankReq req;

    private String billboardTimeTypeDay = "day"; // 今日
    private String billboardTimeTypeWeek = "week"; // 本周
    private String billboardTimeTypeMonth = "month"; // 本月

    /**
     * Board date read from the "TIME" argument; it stays null without arguments and goes to the
     * detail screen whichever period is selected.
     */
    private String wechatDayBillBoardDay;


    /**
     * Cursor from the last non-empty reply, sent by load-more; a refresh overwrites it only when
     * rows come back.
     */
    private String scrollId = "";

    /**
     * Rows asked for per page and the load-more threshold: a reply of 20 rows enables load-more,
     * one of 13 turns it off as the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Selects the period refreshData requests; any value other than 0, 1 or 2 leaves the request's
     * period unchanged.
     */
    public int wxDayType =0; // 0 今日  1本周  2本月


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_wechat_rank;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null){
            wechatDayBillBoardDay = getArguments().getString("TIME");
        }
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        getWechatRankApi = new GetWechatRankApi(this);

        wechatList = new ArrayList<>();
        wechatRankItemAdapter = new WechatRankItemAdapter(mActivity, wechatList);
        recyclerView.setAdapter(wechatRankItemAdapter);
        // The clicked position indexes wechatList directly; the detail screen gets that row's
        // wxBiz together with the argument date.
        wechatRankItemAdapter.setItemClickListener(new WechatRankItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(mActivity, BoardDetailActivity.class)
                        .putExtra("wxBiz", wechatList.get(position).getWxBiz())
                .putExtra("time",wechatDayBillBoardDay));
            }
        });

        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");


        req = new GetWechatRankReq();
        // Defaults to the day period, matching wxDayType 0, so the first load shows today's board.
        req.setBillboardTimeType(billboardTimeTypeDay);
        // 获取日期时间
        req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getWechatDayBillBoardDay());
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
                getWechatRankApi.getWechatRankList(token,req,false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Continue from the saved cursor; the true flag marks the call as load-more so its
                // rows are appended.
                req.setScrollId(scrollId);
                getWechatRankApi.getWechatRankList(token,req,true);
            }
        });
        // Shows the refresh header and fires the refresh listener above, which makes the first
        // request.
        refreshLayout.autoRefresh();

    }

    /**
     * Split by isMore. A refresh with rows replaces the list, sets load-more and the cursor and
     * shows the list; a refresh whose result or resources are null or empty shows the no-data view
     * and hides the list. A load-more with rows appends; an empty one only stops the footer,
     * leaving cursor and load-more state as they were.
     */
    @Override
    public void getWechatRankCompleted(GetWechatRankListResp listResp, boolean isMore) {
        if (!isMore) {
            refreshLayout.finishRefresh();
            if (listResp.getResult()!=null && listResp.getResult().getResources()!=null  && listResp.getResult().getResources().size()>0) {
                List<GetWechatRankListResp.ResultBean.ResourcesBean> resourcesBeans = listResp.getResult().getResources();
                // Cleared only after the non-empty check, so an empty reply keeps the old rows
                // while the list view is hidden.
                wechatList.clear();
                for (GetWechatRankListResp.ResultBean.ResourcesBean topic : resourcesBeans){
                    wechatList.add(topic);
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
                wechatRankItemAdapter.notifyDataSetChanged();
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
                List<GetWechatRankListResp.ResultBean.ResourcesBean> resourcesBeans = listResp.getResult().getResources();
                for (GetWechatRankListResp.ResultBean.ResourcesBean topic : resourcesBeans){
                    wechatList.add(topic);
                }
                wechatRankItemAdapter.notifyDataSetChanged();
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
     * A failed refresh stops the header and shows the no-data view without touching the rows; a
     * failed load-more only stops the footer.
     */
    @Override
    public void getWechatRankFailed(boolean isMore) {
        if(!isMore){
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);

        }else{
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Sets the period type and the matching board date on the shared request, leaving the event
     * filters as they are; autoRefresh then clears the cursor through the refresh listener.
     */
    public void refreshData() {
        if(wxDayType ==0){
            req.setBillboardTimeType(billboardTimeTypeDay);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getWechatDayBillBoardDay());
        } else if(wxDayType ==1){
            req.setBillboardTimeType(billboardTimeTypeWeek);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getWechatWeekBillBoardDay());
        } else if(wxDayType ==2){
            req.setBillboardTimeType(billboardTimeTypeMonth);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(mActivity).getWechatMonthBillBoardDay());
        }
        refreshLayout.autoRefresh();
    }

    /**
     * Changes only name, classify id and location, keeping period, sort and page size; the refresh
     * clears the cursor, so filtered results start from the first page. Delivered on the main
     * thread because it drives the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMediaRankEvent event) {
        req.setNameLike(event.getNamelike());
        req.setClassifyId(event.getClassifyId());
        req.setLocation(event.getLocation());
        refreshLayout.autoRefresh();
    }

    /**
     * onStart runs each time the fragment becomes visible and EventBus rejects registering the
     * same subscriber twice, so registration is checked first.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Registration lasts from the first onStart until onDestroy, so filter events that arrive
     * while the fragment is stopped still update the request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
