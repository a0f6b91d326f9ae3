/*
 * Shows one user billboard's Weibo rank entries, picked by the "id" intent extra, as a paged list
 * with day, week and month tabs. onCreate builds a single GetWechatRankReq, sorted by "poi"
 * descending with PAGE_SIZE entries per page, and wires pull-to-refresh and load-more so both send
 * that same request through GetWeiboRankDetailApi. The tabs only change the request's time type
 * and time, then trigger a refresh. Results come back through the GetWeiboRankDetailListener
 * callbacks, which replace or extend wechatList (the list the adapter reads) and store the scroll
 * id that the next load-more sends. Deleting a row calls DeleteAccountApi and reloads from the
 * first page on success.
 */
package com.alnelix.newhotspot.boardlist.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.boardlist.adapter.WeiboRankDetailItemAdapter;
import com.alnelix.newhotspot.boardlist.api.DeleteAccountApi;
import com.alnelix.newhotspot.boardlist.api.GetWeiboRankDetailApi;
import com.alnelix.newhotspot.boardlist.listener.DeleteAccountListener;
import com.alnelix.newhotspot.boardlist.listener.GetWeiboRankDetailListener;
import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;
import com.alnelix.newhotspot.mediarank.model.GetWechatRankReq;
import com.alnelix.newhotspot.mediarank.model.GetWeiboRankListResp;
import com.alnelix.newhotspot.utils.HotpotInfoUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WeiboRankDetailActivity extends BaseActivity implements GetWeiboRankDetailListener, View.OnClickListener {
    private RefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    private TextView tv_day;
    private TextView tv_week;
    private TextView tv_month;
    private RelativeLayout backButton;
    /**
     * These three values are sent as billboardTimeType, and onClick pairs each with its own
     * billboard time from HotpotInfoUtils.
     */
    private String billboardTimeTypeDay = "day";
    private String billboardTimeTypeWeek = "week";
    private String billboardTimeTypeMonth = "month";
    /**
     * Sent as the page size. A returned page with at least this many entries also turns load-more
     * on.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Paging cursor from the last page that had data. It is sent only by load-more and reset to ""
     * when a refresh comes back empty.
     */
    private String scrollId = "";
    /**
     * Shared with the adapter by reference and only changed in place (clear/add), so the adapter
     * keeps seeing it after each notifyDataSetChanged.
     */
    private List<GetWeiboRankListResp.ResultBean.ResourcesBean> wechatList;
    private WeiboRankDetailItemAdapter wechatRankItemAdapter;
    private GetWeiboRankDetailApi getWechatRankDetailApi;
    private String token;
    /**
     * One request object reused for every call. Tabs and the refresh and load-more handlers mutate
     * it before each send.
     */
    private GetWechatRankReq req;
    /**
     * Taken from the "id" extra. It is sent as the user billboard id and as the board to delete an
     * account from.
     */
    private String id_2 = "";
    /**
     * Defaults to false when the extra is missing. It is passed to the adapter, which hides the
     * delete button when true.
     */
    private boolean isPublic;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wechat_rank_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout=findViewById(R.id.refreshLayout);
        recyclerView=findViewById(R.id.recyclerView);
        rl_loadmore=findViewById(R.id.rl_loadmore);
        rl_nodata=findViewById(R.id.rl_nodata);
        tv_day=findViewById(R.id.tv_day);
        tv_week=findViewById(R.id.tv_week);
        tv_month=findViewById(R.id.tv_month);
        backButton=findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        id_2 = getIntent().getStringExtra("id");
        isPublic=getIntent().getBooleanExtra("isPublic",false);
        getWechatRankDetailApi=new GetWeiboRankDetailApi(this);
        wechatList=new ArrayList<>();
        wechatRankItemAdapter = new WeiboRankDetailItemAdapter(this,wechatList);
        wechatRankItemAdapter.setPublic(isPublic);
        recyclerView.setAdapter(wechatRankItemAdapter);
        // Token read from preferences under "hotspot_token", with "" when nothing is stored. It is
        // read once here and reused for every list and delete call.
        token = PreferenceUtils.getPrefString(WeiboRankDetailActivity.this, "hotspot_token", "");
        req=new GetWechatRankReq();
        // The screen starts on the day board, with the same type and time that the day tab sets in
        // onClick.
        req.setBillboardTimeType(billboardTimeTypeDay);
        req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getWeiboDayBillBoardDay());
        req.setNameLike("");
        req.setSize(PAGE_SIZE);
        List<GetWechatRankReq.SortsBean> sorts=new ArrayList<>();
        GetWechatRankReq.SortsBean sortsBean=new GetWechatRankReq.SortsBean();
        sortsBean.setSortName("poi");
        sortsBean.setSortType("desc");
        sorts.add(sortsBean);
        req.setSorts(sorts);
        req.setUserBillboardId(id_2);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more stays off until a refresh returns a full page, so a scroll cannot send an
        // empty cursor first.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clearing the cursor makes the server start from the top. Passing
                // isLoadMore=false makes the completion callback replace the list instead of
                // appending.
                req.setScrollId("");
                getWechatRankDetailApi.getWeiboRankDetail(token,req,false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Sends the cursor saved from the previous page. The true flag routes the reply to
                // the append branch.
                req.setScrollId(scrollId);
                getWechatRankDetailApi.getWeiboRankDetail(token,req,true);
            }
        });
        // autoRefresh runs the refresh listener above, so the first load takes the same path as a
        // pull-to-refresh.
        refreshLayout.autoRefresh();

        wechatRankItemAdapter.setItemClickListener(new WeiboRankDetailItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        wechatRankItemAdapter.setItemDeleteListener(new WeiboRankDetailItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // Deletes the account at the tapped row, using its uid, from board id_2. On
                // success the whole list reloads from page one; a null or unsuccessful response or
                // a failed call shows a short toast instead.
                new DeleteAccountApi(new DeleteAccountListener() {
                    @Override
                    public void deleteAccountCompleted(DeleteBoardResp resp) {
                        if(resp!=null&&resp.isSuccess()){
                            refreshLayout.autoRefresh();
                        }else{
                            Toast.makeText(WeiboRankDetailActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void deleteAccountFailed() {
                        Toast.makeText(WeiboRankDetailActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                    }
                }).deleteAccount(token,id_2,wechatList.get(position).getUid());
            }
        });
    }


    @Override
    public void getWeiboRankDetailCompleted(GetWeiboRankListResp resp, boolean isLoadMore) {
        // Refresh branch: a non-empty result replaces the list; a null or empty result shows the
        // no-data view.
        if(!isLoadMore){
            refreshLayout.finishRefresh();
            if(resp.getResult()!=null&&resp.getResult().getResources()!=null&&resp.getResult().getResources().size()>0){
                List<GetWeiboRankListResp.ResultBean.ResourcesBean> list=resp.getResult().getResources();
                wechatList.clear();
                for(GetWeiboRankListResp.ResultBean.ResourcesBean bean:list){
                    wechatList.add(bean);
                }
                // For example, 20 entries (PAGE_SIZE) turn load-more on because another page may
                // exist, while 13 turn it off.
                if(list.size()>=PAGE_SIZE){
                    //显示加载更多
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                }else{
                    //数据不满PAGE_SIZE条，隐藏加载更多
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                // Saves the cursor so the next load-more continues after this page.
                scrollId=resp.getResult().getScrollId();
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                wechatRankItemAdapter.notifyDataSetChanged();
            }else{
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
                scrollId="";
            }
        }else{
            // Load-more appends. An empty or null result adds nothing, keeps scrollId and ends
            // paging by turning load-more off.
            refreshLayout.finishLoadMore();
            if(resp.getResult()!=null&&resp.getResult().getResources()!=null&&resp.getResult().getResources().size()>0){
                List<GetWeiboRankListResp.ResultBean.ResourcesBean> list=resp.getResult().getResources();
                for(GetWeiboRankListResp.ResultBean.ResourcesBean bean:list){
                    wechatList.add(bean);
                }
                wechatRankItemAdapter.notifyDataSetChanged();
                // The same full-page test as on refresh decides whether another load-more is
                // offered.
                if(list.size()>=PAGE_SIZE){
                    //显示加载更多
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                }else{
                    //数据不满PAGE_SIZE条，隐藏加载更多
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                scrollId=resp.getResult().getScrollId();
            }else{
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A failed refresh stops the spinner and shows the no-data view, but leaves the list and its
     * visibility as they were. A failed load-more only stops its spinner and keeps load-more
     * enabled, so the user can pull again.
     */
    @Override
    public void getWeiboRankDetailFailed(boolean isLoadMore) {
        if(!isLoadMore){
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
        }else{
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Each tab highlights itself, greys the other two, and sets the request's time type and
     * matching board time. It then refreshes, which also clears the cursor through the refresh
     * listener. The back button just finishes the screen.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tv_day){
            tv_day.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_day.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_week.setTextColor(getResources().getColor(R.color.color_666666));
            tv_week.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            tv_month.setTextColor(getResources().getColor(R.color.color_666666));
            tv_month.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            req.setBillboardTimeType(billboardTimeTypeDay);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getWeiboDayBillBoardDay());
            refreshLayout.autoRefresh();
        }else if(view.getId()==R.id.tv_week){
            tv_week.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_week.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_day.setTextColor(getResources().getColor(R.color.color_666666));
            tv_day.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            tv_month.setTextColor(getResources().getColor(R.color.color_666666));
            tv_month.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            req.setBillboardTimeType(billboardTimeTypeWeek);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getWeiboWeekBillBoardDay());
            refreshLayout.autoRefresh();
        }else if(view.getId()==R.id.tv_month){
            tv_month.setTextColor(getResources().getColor(R.color.color_FFFEFE));
            tv_month.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_week.setTextColor(getResources().getColor(R.color.color_666666));
            tv_week.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            tv_day.setTextColor(getResources().getColor(R.color.color_666666));
            tv_day.setBackgroundResource(R.drawable.bg_newhot_grid_item_default2);
            req.setBillboardTimeType(billboardTimeTypeMonth);
            req.setBillboardTime(HotpotInfoUtils.getInstance().getBoradTime(this).getWeiboMonthBillBoardDay());
            refreshLayout.autoRefresh();
        }else if(view.getId()==R.id.backButton){
            finish();
        }
    }
}
