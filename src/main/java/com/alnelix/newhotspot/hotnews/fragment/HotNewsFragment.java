/*
 * Shows a paged hot-news list with three type tabs, pull-to-refresh, load-more and a filter set by
 * event. Refresh, load-more and the UpdateHotNewsEvent handler all change the one shared req and
 * then send it through GetHotNewsListApi. The answer returns to requestGetHotNewsListCompleted,
 * which refills or extends resultLists, builds or notifies the adapter, and stores scrollId as the
 * cursor for the next page. Tapping an item either opens HtmlActivity with a URL, or first fetches
 * the details and then starts an activity by its action.
 */
package com.alnelix.newhotspot.hotnews.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotnews.adapter.HotNewsItemAdapter;
import com.alnelix.newhotspot.hotnews.api.GetHotNewsListApi;
import com.alnelix.newhotspot.hotnews.api.GetHotnewsDetailApi;
import com.alnelix.newhotspot.hotnews.listener.GetHotNewsListListener;
import com.alnelix.newhotspot.hotnews.listener.GetHotnewsDetailsListener;
import com.alnelix.newhotspot.hotnews.model.GetHotNewsListReq;
import com.alnelix.newhotspot.hotnews.model.GetHotNewsListResp;
import com.alnelix.newhotspot.hotnews.model.GetHotnewsDetailsResp;
import com.alnelix.newhotspot.hotnews.model.UpdateHotNewsEvent;
import com.alnelix.newhotspot.main.activity.HtmlActivity;
import com.alnelix.newhotspot.main.model.OpenHotsDrawerEvent;
import com.alnelix.newhotspot.utils.HotDataUtil;
import com.alnelix.newhotspot.utils.TimeUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotNewsFragment extends BaseFragment implements View.OnClickListener,GetHotNewsListListener,GetHotnewsDetailsListener {

    private TextView tv_zixun,tv_weibo,tv_weixin,tv_shaixuan;
    /**
     * This value is sent in every request and given to each new adapter. The tab taps set it to 0,
     * 1 or 2.
     */
    private int mediaType=0;
    /**
     * The tab currently selected. Tapping that same tab again only restyles it and does not
     * reload.
     */
    private int currentId=R.id.tv_zixun;
    private GetHotNewsListApi getHotNewsListApi;
    private RecyclerView recyclerView;
    /**
     * This is both the page size requested and the test for more data: a full page turns load-more
     * on, a shorter one turns it off.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The token is read once in onViewCreated. scrollId is the cursor from the latest successful
     * response, and a failed refresh sets it to "".
     */
    private String token, scrollId;
    private HotNewsItemAdapter adapter;
    private RefreshLayout refreshLayout;//刷新布局
    private RelativeLayout rl_nodata,rl_loadmore;
    /**
     * This is the same list instance each adapter holds. A refresh clears and refills it, and
     * load-more appends to it.
     */
    private ArrayList<GetHotNewsListResp.ResultBean.ResourcesBean> resultLists;
    /**
     * One request object is reused. Location and sorts are not set by refresh or load-more, so
     * they keep the values from setup or from the last filter event.
     */
    private GetHotNewsListReq  req;
    private String startTime,endTime,contentClassifyId="";
    /**
     * True when the last filter event gave a start or end time. Requests then use the stored
     * times; otherwise they take fresh values from TimeUtils every time.
     */
    boolean isModified;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_hotnews;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to an empty string when no token is stored. It is sent with every list and
        // detail request.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");
        startTime=TimeUtils.getStartTime();
        endTime=TimeUtils.getEndTime();
        tv_zixun=view.findViewById(R.id.tv_zixun);
        tv_weibo=view.findViewById(R.id.tv_weibo);
        tv_weixin=view.findViewById(R.id.tv_weixin);
        tv_shaixuan=view.findViewById(R.id.tv_shaixuan);
        tv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Only posts the event with argument 2; this fragment does nothing more on
                    // that tap.
                    EventBus.getDefault().post(new OpenHotsDrawerEvent(2));
            }
        });
        tv_zixun.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        recyclerView=view.findViewById(R.id.recyclerView);
        rl_loadmore=view.findViewById(R.id.rl_loadmore);
        rl_loadmore.setVisibility(View.GONE);
        rl_nodata=view.findViewById(R.id.rl_nodata);
        rl_nodata.setVisibility(View.GONE);
        getHotNewsListApi=new GetHotNewsListApi(this);
        req=new GetHotNewsListReq();
        // The default sort is newest publish_time first. A filter event replaces this list.
        ArrayList<GetHotNewsListReq.SortsBean> sortsBeans=new ArrayList<>();
        GetHotNewsListReq.SortsBean sortsBean=new GetHotNewsListReq.SortsBean();
        sortsBean.setSortName("publish_time");
        sortsBean.setSortType("desc");
        sortsBeans.add(sortsBean);
        req.setSorts(sortsBeans);
        // The location is set only when a default address with an area tag exists; otherwise it
        // stays unset until a filter event arrives.
        if(HotDataUtil.getDefaultAddress()!=null&&HotDataUtil.getDefaultAddress().getStandardAreaTag()!=null)
        req.setLocationName(HotDataUtil.getDefaultAddress().getStandardAreaTag());
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置 Header
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        //添加下拉刷新的监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An empty scroll id asks for the first page. That is what separates a refresh
                // from load-more.
                req.setMediaType(mediaType);
                req.setScrollId("");
                req.setContentClassifyId(contentClassifyId);
                req.setSize(PAGE_SIZE);
                // Both the refresh and load-more listeners repeat this choice, so a window set by
                // a filter stays fixed and a default window moves forward with each request.
                if(isModified){
                    req.setTimeStart(startTime);
                    req.setTimeEnd(endTime);
                }else {
                    req.setTimeStart(TimeUtils.getStartTime());
                    req.setTimeEnd(TimeUtils.getEndTime());
                }
                // isMore is false, so the response replaces the rows.
                getHotNewsListApi.getHotNewsList(token,req,false);

            }
        });

        //加载更多的监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                req.setMediaType(mediaType);
                // Continues from the cursor saved by the last successful response.
                req.setScrollId(scrollId);
                req.setContentClassifyId(contentClassifyId);
                req.setSize(PAGE_SIZE);
                if(isModified){
                    req.setTimeStart(startTime);
                    req.setTimeEnd(endTime);
                }else {
                    req.setTimeStart(TimeUtils.getStartTime());
                    req.setTimeEnd(TimeUtils.getEndTime());
                }
                getHotNewsListApi.getHotNewsList(token,req,true);

            }
        });

        // Made before the first refresh is triggered, so the response handler always has a list to
        // clear or fill.
        resultLists = new ArrayList<>();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_zixun){
            // Taps are ignored while a refresh or load-more is running, so mediaType cannot change
            // under a request that is still pending.
            if(refreshLayout.getState()!= RefreshState.None) {
                return;
            }
            tv_zixun.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_weibo.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_weixin.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_zixun.setTextColor(mActivity.getResources().getColor(R.color.color_FFFEFE));
            tv_weibo.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            tv_weixin.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            // mediaType is set before autoRefresh, because the refresh listener copies it into
            // req.
            if(currentId!=R.id.tv_zixun){
                mediaType=0;
                refreshLayout.autoRefresh();
                currentId=R.id.tv_zixun;
            }
        }else if (view.getId()==R.id.tv_weibo){
            if(refreshLayout.getState()!= RefreshState.None) {
                return;
            }
            tv_weibo.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_zixun.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_weixin.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_zixun.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            tv_weibo.setTextColor(mActivity.getResources().getColor(R.color.color_FFFEFE));
            tv_weixin.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            if(currentId!=R.id.tv_weibo){
                mediaType=1;
                refreshLayout.autoRefresh();
                currentId=R.id.tv_weibo;
            }
        }else if (view.getId()==R.id.tv_weixin){
            if(refreshLayout.getState()!= RefreshState.None) {
                return;
            }
            tv_weixin.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            tv_weibo.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_zixun.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            tv_zixun.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            tv_weibo.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            tv_weixin.setTextColor(mActivity.getResources().getColor(R.color.color_FFFEFE));
            if(currentId!=R.id.tv_weixin){
                mediaType=2;
                refreshLayout.autoRefresh();
                currentId=R.id.tv_weixin;
            }
        }
    }

    @Override
    public void requestGetHotNewsListFailed() {
        // Both are finished because the failure callback does not say which kind of request
        // failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void requestGetHotNewsListCompleted(GetHotNewsListResp resp, boolean isMore) {
        // Refresh path. A null, unsuccessful or empty response shows the no-data view and clears
        // the previous rows, scrollId and load-more.
        if (!isMore) {
            refreshLayout.finishRefresh();
            if ((resp == null || !resp.isSuccess() || resp.getResult().getResources() == null || resp.getResult().getResources().size() <= 0)) {
                rl_nodata.setVisibility(View.VISIBLE);
                resultLists.clear();
                scrollId = "";
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                rl_nodata.setVisibility(View.GONE);
                resultLists.clear();
                List<GetHotNewsListResp.ResultBean.ResourcesBean> resources=resp.getResult().getResources();
                for (GetHotNewsListResp.ResultBean.ResourcesBean entity : resources) {
                    resultLists.add(entity);
                }

                // For example, 10 items turn load-more on and the footer view is shown. 7 items
                // turn both off.
                if(resources.size() >=PAGE_SIZE){
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                }else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                scrollId=resp.getResult().getScrollId();
                // A fresh adapter takes the current mediaType. It is given the same resultLists
                // instance.
                adapter=new HotNewsItemAdapter(mActivity,resultLists,mediaType);
                recyclerView.setAdapter(adapter);
            }
        } else {//加载逻辑
            refreshLayout.finishLoadMore();
            // A failed or empty next page changes nothing: the rows, the cursor and the load-more
            // state all stay as they were.
            if (resp != null && resp.isSuccess() && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                List<GetHotNewsListResp.ResultBean.ResourcesBean> resources=resp.getResult().getResources();
                for (GetHotNewsListResp.ResultBean.ResourcesBean entity : resources) {
                    resultLists.add(entity);
                }
                if(resources.size() >=PAGE_SIZE){
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                }else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                scrollId=resp.getResult().getScrollId();
                adapter.notifyDataSetChanged();
            }
        }

        // The listener is attached again after each result, because a refresh may have replaced
        // the adapter. The position it receives indexes resultLists.
        if(adapter!=null&&resultLists!=null&&resultLists.size()>0){
            adapter.setItemClickListener(new HotNewsItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // mediaType is read when the item is tapped, not when it was bound. Type 1
                    // opens the origin URL directly; other types first request details by
                    // resourceId, and the result arrives in requestGetHotnewsDetailsCompleted.
                    if (mediaType==1){
                        Intent intent = new Intent(mActivity, HtmlActivity.class);
                        intent.putExtra("url", resultLists.get(position).getOriginUrl());//url
                        startActivity(intent);//启动
                    }else {
                        GetHotnewsDetailApi getHotnewsDetailApi=new GetHotnewsDetailApi(HotNewsFragment.this);
                        getHotnewsDetailApi.getHotnewsDetails(token,resultLists.get(position).getResourceId());
                    }
                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible. The check stops EventBus from
        // rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only in onDestroy, so filter events posted while the fragment is
        // stopped still reach it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void requestGetHotnewsDetailsCompleted(GetHotnewsDetailsResp resp) {
        // An implicit intent matched by action string. Its extras are copied from the detail
        // result.
        Intent intent = new Intent();
        intent.setAction("multi.activity.NewsInfoActivity.action");
        intent.putExtra("html", resp.getResult().getContentRaw());
        intent.putExtra("title",resp.getResult().getTitle());
        intent.putExtra("completeUrl", resp.getResult().getOriginUrl());
        intent.putExtra("source",resp.getResult().getStandardPublishMediaName());
        intent.putExtra("time",resp.getResult().getPublishTime());
        mActivity.startActivity(intent);
    }

    @Override
    public void requestGetHotnewsDetailsFailed() {
        // The only feedback on a failed detail fetch; the list is left as it is.
        Toast.makeText(mActivity,"获取详情失败",Toast.LENGTH_SHORT).show();
    }


    /**
     * event 接收事件
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateHotNewsEvent msg) {
        // The location is always replaced, even when the event's value is empty.
        if (msg != null) {
            req.setLocationName(msg.getLocation());
            // For example, if only a start time is given, isModified becomes true, startTime gets
            // ":00" appended, and endTime keeps its previous value.
            if(!msg.getStartTime().isEmpty()){
                isModified=true;
                startTime=msg.getStartTime()+":00";
            }
            if(!msg.getEndTime().isEmpty()){
                isModified=true;
                endTime=msg.getEndTime()+":00";
            }
            // When both times are empty, the filter is cleared and the default window from
            // TimeUtils is used again.
            if(msg.getStartTime().isEmpty()&&msg.getEndTime().isEmpty()){
                isModified=false;
                startTime=TimeUtils.getStartTime();
                endTime=TimeUtils.getEndTime();
            }
            GetHotNewsListReq.SortsBean sortsBean=new GetHotNewsListReq.SortsBean();
            // Either way the sort is descending; isTimeSort only chooses between publish_time and
            // current_heat.
            if (msg.isTimeSort()){
                sortsBean.setSortName("publish_time");
                sortsBean.setSortType("desc");
            }else {
                sortsBean.setSortName("current_heat");
                sortsBean.setSortType("desc");
            }
            contentClassifyId=msg.getContentClassifyId();
            ArrayList<GetHotNewsListReq.SortsBean> sortsBeans=new ArrayList<>();
            sortsBeans.add(sortsBean);
            req.setSorts(sortsBeans);
            // The new filter takes effect through the refresh listener, which reads these fields
            // into req and asks for the first page.
            refreshLayout.autoRefresh();
        }
    }

}
