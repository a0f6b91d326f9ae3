/*
 * Shows a paged list of clue items for one channel, passed in the "fChannel" argument, and opens
 * an item's detail when it is tapped. initData binds the adapter to list and calls autoRefresh;
 * the refresh listener then sends a search from offset 0, and the load-more listener sends one
 * from start. Both results arrive in getClueNewsSearchCompleted, where the boolean flag separates
 * a refresh (false), which replaces list and saves it to the disk cache, from a load-more (true),
 * which appends and advances start. updateList can show the cached page instead of requesting.
 * Adapter and footer updates go through MyHandler messages 0, 1 and 2.
 */
package com.alnelix.newhotspot.hotclue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.MyDiskLruCache;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotclue.adapter.FrontNewsAdapter;
import com.alnelix.newhotspot.hotclue.api.GetClueNewsDetailApi;
import com.alnelix.newhotspot.hotclue.api.GetClueNewsSearchApi;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsDetailListener;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsSearchListener;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsDetailResp;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchReq;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchResp;
import com.alnelix.newhotspot.main.model.NewsChannel;
import com.alnelix.newhotspot.utils.TimeUtils;
import com.alnelix.newhotspot.widget.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HotspotClueListFragment extends BaseFragment implements GetClueNewsSearchListener, GetClueNewsDetailListener {

    private GetClueNewsSearchApi getClueNewsSearchApi;
    GetClueNewsDetailApi getClueNewsDetailApi;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_loadmore, rl_nodata;

    private FrontNewsAdapter adapter; //待处理数据适配器

    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Reset to 1 by each refresh result and increased by each load-more result.
     */
    private int currentPage = 1;
    /**
     * start is the offset for the next load-more request, kept equal to the number of items
     * received since the last refresh; limit is the page size of every request.
     */
    private int start = 0, limit = 20;
    /**
     * Backs the adapter; after initData it is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same list.
     */
    private ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list;
    private String token;
    private NewsChannel channel;
    /**
     * Empty until onCreateView reads it from preferences.
     */
    String baseUrl = "";

    /**
     * Holds the fragment through a WeakReference so that pending messages don't keep it reachable;
     * if it has been collected, the message falls through to the default handling.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HotspotClueListFragment> mfragment;

        public MyHandler(HotspotClueListFragment myFragemnt) {
            mfragment = new WeakReference<HotspotClueListFragment>(myFragemnt);
        }

        @Override
        public void handleMessage(Message msg) {
            HotspotClueListFragment fragment = mfragment.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }

            // 0 refreshes the adapter, 1 shows the load-more footer and 2 hides it.
            switch (msg.what) {
                case 0: {
                    fragment.adapter.notifyDataSetChanged();
                    break;
                }
                case 1: {
                    fragment.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    fragment.rl_loadmore.setVisibility(View.GONE);
                    break;
                }

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.newhot_fragment_discoverlist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);

        // Base URL and token are read once per view creation and reused for every request from
        // this view.
        baseUrl = PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", "");
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        rl_loadmore.setVisibility(View.GONE);

        token = PreferenceUtils.getPrefString(mActivity, "newsToken", "");
        Bundle mbundle = getArguments();
        // Expects a NewsChannel under "fChannel"; its id becomes the mediaType of every request.
        channel = (NewsChannel) mbundle.getSerializable("fChannel");

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                GetClueNewsSearchReq req = new GetClueNewsSearchReq();
                // A refresh always asks for offset 0 without touching start; start is reset when
                // the result arrives.
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                req.setStart(0);
                req.setLimit(limit);
                req.setPublishTimeStart(TimeUtils.getStartTime());
                req.setPublishTimeEnd(TimeUtils.getEndTime());
                getClueNewsSearchApi.getClueNewsSearch(false, token, baseUrl, req);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                GetClueNewsSearchReq req = new GetClueNewsSearchReq();
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                // Continues from start; e.g. after a refresh of 20 items the next request asks for
                // offset 20 with limit 20.
                req.setStart(start);
                req.setLimit(limit);
                req.setPublishTimeStart(TimeUtils.getStartTime());
                req.setPublishTimeEnd(TimeUtils.getEndTime());
                getClueNewsSearchApi.getClueNewsSearch(true, token, baseUrl, req);
            }
        });

        final MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(myLinearLayoutManager);

        // Runs after refreshLayout and recyclerView are found, since initData uses both.
        initData();
        return view;
    }

    // 重新网络请求数据
    public void updateList() {
        // Reads the page last saved by a refresh for this channel, stored under "cluelist" plus
        // the channel id.
        ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list = (ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean>)
                MyDiskLruCache.read(mActivity, "list", "cluelist" + channel.getChannelId());
        // When isUpdateNewsList is false for this key and a cache exists, the cached items are
        // shown with no request, and start becomes their count so load-more continues after them.
        if (!BizUtils.isUpdateNewsList("cluelist" + channel.getChannelId()) && list != null) {
            refreshLayout.finishRefresh();
            cacheListView(list);
            start = list.size();
        } else {
            // Otherwise the key is marked, any cached items are shown at once, and a fresh request
            // is sent from offset 0.
            BizUtils.setSendUpdateNewsListMap("cluelist" + channel.getChannelId());
            if (list != null) cacheListView(list);
            //刷新列表
            GetClueNewsSearchReq req = new GetClueNewsSearchReq();
            req.setMediaType(Integer.parseInt(channel.getChannelId()));
            start = 0;
            req.setStart(start);
            req.setLimit(limit);
            req.setPublishTimeStart(TimeUtils.getStartTime());
            req.setPublishTimeEnd(TimeUtils.getEndTime());
            getClueNewsSearchApi.getClueNewsSearch(false, token, baseUrl, req);
        }
    }

    public void initData() {
        getClueNewsSearchApi = new GetClueNewsSearchApi(this);
        getClueNewsDetailApi = new GetClueNewsDetailApi(this);
        list = new ArrayList<>();
        adapter = new FrontNewsAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        // Triggers the refresh listener set in onCreateView; the adapter is bound first because
        // the result fills list and notifies it.
        refreshLayout.autoRefresh();

        adapter.setItemClickListener(new FrontNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same list the adapter shows; the detail arrives in
                // getClueNewsDetailCompleted.
                getClueNewsDetailApi.getClueNewsDetail(token, list.get(position).getResourceId(), baseUrl);
            }
        });
    }


    //缓存
    private void cacheListView(ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list) {
        if (list != null) {
            // Copies into the field list instead of replacing it, so the adapter's reference stays
            // valid.
            HotspotClueListFragment.this.list.clear();
            for (GetClueNewsSearchResp.ResultBean.ResourcesBean bean : list) {
                HotspotClueListFragment.this.list.add(bean);
            }

            // A full page of 20, the same as limit, enables load-more and shows the footer; fewer
            // items disable both.
            if (HotspotClueListFragment.this.list.size() >= 20) {
                refreshLayout.setEnableLoadMore(true);
                mHandler.sendEmptyMessage(1);
            } else {
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
            }
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void getClueNewsSearchCompleted(boolean gd, GetClueNewsSearchResp response) {
        // gd is true for load-more and false for refresh, matching the first argument each
        // listener passes to getClueNewsSearch.
        if (!gd) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A response without a result or resource list only stops the spinner.
        if (response != null && response.getResult() != null && response.getResult().getResources() != null) {
            List<GetClueNewsSearchResp.ResultBean.ResourcesBean> resourcesBeans = response.getResult().getResources();
            if (!gd) {
                // 刷缓存表不会重新加载
                BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
                BizUtils.removeIsUpdateKey("cluelist" + channel.getChannelId());
                BizUtils.setIsUpdateNewsListMap("cluelist" + channel.getChannelId());
                MyDiskLruCache.save(mActivity, "list", "cluelist" + channel.getChannelId(), resourcesBeans);
                currentPage = 1;
                list.clear();

                if (resourcesBeans != null && resourcesBeans.size() > 0) {
                    rl_nodata.setVisibility(View.GONE);

                    //加载前置数据
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean resourcesBean : resourcesBeans) {
                        list.add(resourcesBean);
                    }

                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }

                    mHandler.sendEmptyMessage(0);
                    // The next load-more starts after this page; e.g. 20 items give start 20.
                    start = resourcesBeans.size();
                } else {
                    // list was already cleared above, so the no-data view shows over an empty
                    // adapter.
                    rl_nodata.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                currentPage++;

                // An empty page leaves list and start unchanged. A short or empty page ends
                // load-more.
                if (resourcesBeans != null && resourcesBeans.size() > 0) {
                    //加载前置数据
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean resourcesBean : resourcesBeans) {
                        list.add(resourcesBean);
                    }

                    // E.g. start 20 plus a page of 20 gives 40; a page of 7 gives 47 and, being
                    // below limit, also ends load-more.
                    start = start + resourcesBeans.size();
                    mHandler.sendEmptyMessage(0);
                }
                if (resourcesBeans == null || resourcesBeans.size() < limit) {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    public void getClueNewsSearchFailed(boolean gd) {
        if (!gd) {
            refreshLayout.finishRefresh();
            // Undoes the key that updateList set before its request; a failed load-more changes no
            // keys.
            BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getClueNewsDetailCompleted(GetClueNewsDetailResp response) {
        // Opens the detail screen through an implicit intent with this action, passing the raw
        // HTML content, title, origin URL, source name and publish time as extras; a null or
        // unsuccessful response opens nothing.
        if(response != null && response.isSuccess()){
            Intent intent1 = new Intent();
            intent1.putExtra("html", response.getResult().getContentRaw());
            intent1.putExtra("title", response.getResult().getTitle());
            intent1.putExtra("completeUrl", response.getResult().getOriginUrl());
            intent1.putExtra("source", response.getResult().getStandardPublishMediaName());
            intent1.putExtra("time", response.getResult().getPublishTime());
            intent1.setAction("multi.activity.NewsInfoActivity.action");
            mActivity.startActivity(intent1);
        }
    }

    @Override
    public void getClueNewsDetailFailed() {

    }
}
