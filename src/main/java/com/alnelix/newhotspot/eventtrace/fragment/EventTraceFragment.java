/*
 * Shows the user's event traces as a paged, pull-to-refresh list. onViewCreated wires the views,
 * the shared list and adapter, and one request object whose page number is set before each call to
 * GetEventTraceListApi. The fragment is itself the listener, and the loadMore flag it passes comes
 * back in getEventTraceCompleted or getEventTraceFailed to decide whether a page replaces the list
 * or extends it. Deleting an item, or an UpdateTraceEvent posted on EventBus, starts a fresh
 * refresh from page 1 instead of editing the list locally.
 */
package com.alnelix.newhotspot.eventtrace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;
import com.alnelix.newhotspot.eventtrace.adapter.EventTraceItemAdapter;
import com.alnelix.newhotspot.eventtrace.api.DeleteEventTraceApi;
import com.alnelix.newhotspot.eventtrace.api.GetEventTraceListApi;
import com.alnelix.newhotspot.eventtrace.event.UpdateTraceEvent;
import com.alnelix.newhotspot.eventtrace.listener.DeleteEventTraceListener;
import com.alnelix.newhotspot.eventtrace.listener.GetEventTraceListener;
import com.alnelix.newhotspot.eventtrace.model.EventTraceListResp;
import com.alnelix.newhotspot.eventtrace.model.GetEventTraceListReq;
import com.alnelix.newhotspot.trace.activity.TraceActivity;
import com.alnelix.newhotspot.tracedetail.activity.HotTraceDetailActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//追踪事件
public class EventTraceFragment extends BaseFragment implements GetEventTraceListener {


    /**
     * Read once in onViewCreated from preferences and sent with every list and delete request, so
     * a later change to the stored value is not seen until the view is created again.
     */
    private String token;
    /**
     * Next page to request. A completed refresh resets it, and it goes up by one after each
     * non-empty page.
     */
    private int pageNum=1;
    /**
     * Also the full-page threshold: a returned page with at least this many items turns load-more
     * on.
     */
    private static final int PAGE_SIZE = 20;

    private RefreshLayout refreshLayout;
    private RelativeLayout rl_loadmore,rl_nodata;
    private TextView tvNew;
    private SwipeRecyclerView recyclerView;
    /**
     * Results from this API arrive in getEventTraceCompleted and getEventTraceFailed below.
     */
    private GetEventTraceListApi getEventTraceListApi;
    /**
     * One request object shared by refresh and load-more; each sets the page number just before
     * sending.
     */
    private GetEventTraceListReq req;
    private EventTraceItemAdapter adapter;
    /**
     * Owned here and handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<EventTraceListResp.ResultBean.ResourcesBean> list;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_event_trace;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);



        // The check keeps a recreated view from registering this fragment twice, since
        // unregistration happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册EventBus
            EventBus.getDefault().register(this);
        }


        getEventTraceListApi = new GetEventTraceListApi(this);

        list = new ArrayList<>();
        adapter = new EventTraceItemAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);


        token = PreferenceUtils.getPrefString(mActivity,"hotspot_token","");


        // The position reads the shared list at tap time, so the list must still match what the
        // adapter shows.
        adapter.setItemClickListener(new EventTraceItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                startActivity(new Intent(mActivity, HotTraceDetailActivity.class)
                        .putExtra("title",list.get(position).getTrackerName())
                        .putExtra("time",list.get(position).getCreateTime())
                        .putExtra("tracdid",list.get(position).getTrackerId()));
            }
        });

        // Success does not remove the row locally; it starts a full refresh, which reloads page 1
        // and resets paging.
        adapter.setItemDeleteListener(new EventTraceItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                new DeleteEventTraceApi(new DeleteEventTraceListener() {
                    @Override
                    public void deleteEventTraceCompleted(DeleteBoardResp resp) {
                        if(resp!=null  && resp.isSuccess()){
                            //删除事件成功
                            Toast.makeText(mActivity,"删除事件成功",Toast.LENGTH_SHORT).show();
                            refreshLayout.autoRefresh(); //下拉刷新
                        }else{
                            Toast.makeText(mActivity,"删除事件失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void deleteEventTraceFailed() {
                        Toast.makeText(mActivity,"删除事件失败",Toast.LENGTH_SHORT).show();
                    }
                }).deleteEventTrace(token,list.get(position).getTrackerId());
            }
        });

        req = new GetEventTraceListReq();
        req.setPageSize(PAGE_SIZE);
        req.setPageNo(pageNum);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // Load-more stays off until a refresh returns a full page.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always asks for page 1, whatever pageNum holds; pageNum changes only
                // when the response arrives.
                req.setPageNo(1);
                getEventTraceListApi.getEventTraceList(token,req,false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests pageNum, which is 2 after a non-empty refresh; if a load-more fails or
                // returns nothing, pageNum is unchanged and the next pull asks for the same page
                // again.
                req.setPageNo(pageNum);
                getEventTraceListApi.getEventTraceList(token,req,true);
            }
        });

        // The refresh listener must be set before this call, because autoRefresh is what sends the
        // first list request.
        refreshLayout.autoRefresh(); //下拉刷新

        tvNew = (TextView) view.findViewById(R.id.tv_new);
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mActivity, TraceActivity.class));

            }
        });

    }


    //事件追踪事件列表
    @Override
    public void getEventTraceCompleted(EventTraceListResp resp,boolean loadMore) {
        // resp must be non-null here; only its result and resources are null-checked. Example with
        // PAGE_SIZE 20: a refresh returning 20 items shows them, enables load-more and sets
        // pageNum to 2; a load-more returning 20 makes 40 items and pageNum 3; a following page of
        // 7 makes 47, disables load-more and sets pageNum to 4.
        if(!loadMore){
            refreshLayout.finishRefresh();
            if(resp.getResult()!=null  && resp.getResult().getResources()!=null  && resp.getResult().getResources().size()>0){
                List<EventTraceListResp.ResultBean.ResourcesBean> resources = resp.getResult().getResources();
                list.clear();
                for(EventTraceListResp.ResultBean.ResourcesBean resourcesBean:resources){
                    list.add(resourcesBean);
                }

                // A page of exactly PAGE_SIZE items keeps load-more on even when it is the last
                // page; the next load-more then returns nothing and leaves the list and the
                // load-more state as they were.
                if(resources.size()>=PAGE_SIZE){
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                }else{
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }

                pageNum = 2;
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }else{
                // An empty refresh keeps the recycler's layout space by using INVISIBLE, and
                // pageNum goes back to 1.
                pageNum = 1;
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        }else{
            // An empty or null load-more page only stops the spinner: nothing is appended and
            // pageNum does not advance.
            refreshLayout.finishLoadMore();
            if(resp.getResult()!=null  && resp.getResult().getResources()!=null  && resp.getResult().getResources().size()>0){
                List<EventTraceListResp.ResultBean.ResourcesBean> resources = resp.getResult().getResources();
                for(EventTraceListResp.ResultBean.ResourcesBean resourcesBean:resources){
                    list.add(resourcesBean);
                }

                adapter.notifyDataSetChanged();

                if(resources.size()>=PAGE_SIZE){
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                }else{
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }

                pageNum++;
            }
        }

    }

    @Override
    public void getEventTraceFailed(boolean loadMore) {
        // A failed refresh only shows the no-data panel, leaving the list, pageNum and recycler
        // visibility as they were. A failed load-more only stops the spinner, so the same page is
        // requested next time.
        if(!loadMore){
            refreshLayout.finishRefresh();

            rl_nodata.setVisibility(View.VISIBLE);
        }else{
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        //注销事件
        if(EventBus.getDefault().isRegistered(this)){
            // Unregistered before super.onDestroy, so no UpdateTraceEvent reaches a destroyed
            // fragment.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the refresh layout can be touched directly; refreshLayout
     * is null until onViewCreated has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateTraceEvent event) {
        if(refreshLayout!=null){
            refreshLayout.autoRefresh(); //下拉刷新
        }

    }
}
