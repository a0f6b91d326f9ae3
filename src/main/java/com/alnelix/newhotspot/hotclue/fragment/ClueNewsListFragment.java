/*
 * Shows one news channel's search results in a pull-to-refresh list. Building the view fetches the
 * subscribed content classifications, then the subscribed sources, and then calls autoRefresh,
 * which runs the refresh listener and the first search. Later load-more searches append pages
 * using a running offset. A filter event swaps the filter lists and time range on the shared
 * request and refreshes again. Tapping a row fetches that item's detail and opens a news-info
 * activity. Adapter refreshes and load-more footer visibility go through a handler that holds the
 * fragment weakly.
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
import com.alnelix.newhotspot.hotclue.api.GetSubscribeContentApi;
import com.alnelix.newhotspot.hotclue.api.GetSubscribeSourceApi;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsDetailListener;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsSearchListener;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeContentListener;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeSourceListener;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsDetailResp;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchReq;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchResp;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeContentResp;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeSourceResp;
import com.alnelix.newhotspot.hotclue.model.UpdateClueNewsEvent;
import com.alnelix.newhotspot.main.model.NewsChannel;
import com.alnelix.newhotspot.utils.TimeUtils;
import com.alnelix.newhotspot.widget.MyLinearLayoutManager;
import com.alnelix.newhotspot.widget.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FunctionDesc: 新闻列表
 */
public class ClueNewsListFragment extends BaseFragment implements GetClueNewsSearchListener,
        GetClueNewsDetailListener, GetSubscribeContentListener, GetSubscribeSourceListener {

    private RecyclerView recyclerView;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    private FrontNewsAdapter adapter;
    private GetClueNewsSearchApi getMediaTypeListApi;
    GetClueNewsDetailApi getClueNewsDetailApi;
    private GetSubscribeContentApi getSubscribeContentApi;
    private GetSubscribeSourceApi getSubscribeSourceApi;

    /**
     * Rows shown by the adapter. A refresh clears and refills it, and load-more appends to it.
     * Item clicks index into it by adapter position.
     */
    private ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list;
    /**
     * Static handler with a weak reference, so queued messages do not keep a destroyed fragment
     * alive.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private String token;
    private NewsChannel channel;
    /**
     * Reset to 1 by a successful refresh and incremented by each load-more response.
     */
    private int currentPage = 1;


    private RefreshLayout refreshLayout;
    /**
     * Active filters attached to req. A filter event replaces these references with the event's
     * own lists.
     */
    private List contentClassifyList, standardTagsList, locationNamesList;
    /**
     * Collect every id from the subscription responses with addAll and are never cleared. A search
     * falls back to them when the matching active filter list is empty.
     */
    private List contentClassifyAllList, standardTagsAllList;
    /**
     * start is the offset for the next load-more page, and limit is the page size sent with every
     * search.
     */
    private int start = 0, limit = 20;
    /**
     * Sent only while isModified is true. Otherwise each search computes a fresh default range.
     */
    private String startTime, endTime;
    boolean isModified;

    String baseUrl = "";

    /**
     * Checks isRegistered first because EventBus throws if the same subscriber is registered
     * twice, and onStart can run many times.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters in onDestroy rather than onStop, so filter events still arrive while the
     * fragment is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        baseUrl = PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", "");
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);

        rl_loadmore.setVisibility(View.GONE);
        token = PreferenceUtils.getPrefString(mActivity, "newsToken", "");
        Bundle bundle = getArguments();
        // Arguments must be set and carry "fChannel". The channel id is later parsed as an int, so
        // it must be numeric.
        channel = (NewsChannel) bundle.getSerializable("fChannel");
        boolean isChange = bundle.getBoolean("isChange", false);
        if (isChange) {
            recyclerView.addItemDecoration(new SimpleDividerDecoration(mActivity));
        }


        // req is created before the listeners that use it. The empty lists stay attached to req
        // until the subscription callbacks assign their results.
        req = new GetClueNewsSearchReq();
        contentClassifyList = new ArrayList();
        standardTagsList = new ArrayList();
        locationNamesList = new ArrayList();
        contentClassifyAllList = new ArrayList();
        standardTagsAllList = new ArrayList();

        req.setContentClassify(contentClassifyList);
        req.setAccountIds(standardTagsList);
        req.setLocationNames(locationNamesList);

        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // First-page search with offset 0. If the active classification or account list is empty,
        // req is pointed at the accumulated "All" list instead. For example, subscriptions
        // returned ids 3 and 5 but the filter event gave an empty list, so the search sends [3,
        // 5].
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                req.setStart(0);
                req.setLimit(limit);
                if (isModified) {
                    req.setPublishTimeStart(startTime);
                    req.setPublishTimeEnd(endTime);
                } else {
                    req.setPublishTimeStart(TimeUtils.getStartTime());
                    req.setPublishTimeEnd(TimeUtils.getEndTime());
                }
                if (req.getContentClassify().size() == 0) {
                    req.setContentClassify(contentClassifyAllList);
                }
                if (req.getAccountIds().size() == 0) {
                    req.setAccountIds(standardTagsAllList);
                }
                getMediaTypeListApi.getClueNewsSearch(false, token, baseUrl, req);
            }
        });

        // Same request building as refresh, but from the current offset. After a first page of 20,
        // start is 20; another full page moves it to 40.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                req.setStart(start);
                req.setLimit(limit);
                if (isModified) {
                    req.setPublishTimeStart(startTime);
                    req.setPublishTimeEnd(endTime);
                } else {
                    req.setPublishTimeStart(TimeUtils.getStartTime());
                    req.setPublishTimeEnd(TimeUtils.getEndTime());
                }
                if (req.getContentClassify().size() == 0) {
                    req.setContentClassify(contentClassifyAllList);
                }
                if (req.getAccountIds().size() == 0) {
                    req.setAccountIds(standardTagsAllList);
                }
                getMediaTypeListApi.getClueNewsSearch(true, token, baseUrl, req);
            }
        });

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Runs last because initData uses recyclerView, channel and the inflated views set above.
        initData();
        return view;
    }

    /**
     * Creates the APIs and adapter, then starts the chain content subscription → source
     * subscription → autoRefresh. The search itself runs only once that chain ends.
     */
    public void initData() {
        getMediaTypeListApi = new GetClueNewsSearchApi(this);
        getClueNewsDetailApi = new GetClueNewsDetailApi(this);
        list = new ArrayList<>();

        adapter = new FrontNewsAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);

        getSubscribeContentApi = new GetSubscribeContentApi(this);
        getSubscribeSourceApi = new GetSubscribeSourceApi(this);
        getSubscribeContentApi.getSubscribeContent(PreferenceUtils.getPrefString(getActivity(), "newsToken", ""),
                channel.getChannelId(), PreferenceUtils.getPrefString(getActivity(), "clueBaseUrl", ""));
        adapter.setItemClickListener(new FrontNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Uses position to look up the row in list, so list must match what the adapter
                // currently shows.
                getClueNewsDetailApi.getClueNewsDetail(token, list.get(position).getResourceId(), baseUrl);
            }
        });

    }

    /**
     * 绑定视图
     */
    @Override
    protected int setLayoutId() {
        return R.layout.newhot_fragment_discoverlist;
    }


    /**
     * One request object is shared and mutated by refresh, load-more, the subscription callbacks
     * and the filter event, rather than rebuilt for each search.
     */
    GetClueNewsSearchReq req;

    @Override
    public void getClueNewsSearchCompleted(boolean isLoadMore, GetClueNewsSearchResp resp) {
        if (isLoadMore == false)
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();

        // A null response, result or resource list only stops the indicator and leaves the rows
        // unchanged.
        if (resp != null && resp.getResult() != null && resp.getResult().getResources() != null) {
            List<GetClueNewsSearchResp.ResultBean.ResourcesBean> mList = resp.getResult().getResources();
            if (isLoadMore == false) {
                // For a refresh, updates the per-channel "cluelist"+id keys and saves the fresh
                // first page to the disk cache under the same key.
                BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
                BizUtils.removeIsUpdateKey("cluelist" + channel.getChannelId());
                BizUtils.setIsUpdateNewsListMap("cluelist" + channel.getChannelId());
                MyDiskLruCache.save(mActivity, "list", "cluelist" + channel.getChannelId(), mList);

                currentPage = 1;

                list.clear();
                if (mList != null && mList.size() > 0) {
                    rl_nodata.setVisibility(View.GONE);
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean newsDetail : mList) {
                        list.add(newsDetail);
                    }
                    // The literal 20 matches the default limit. A full first page of 20 enables
                    // load-more and shows the footer, while 12 rows disable it and hide the
                    // footer.
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    // Sent after message 1 or 2, so the handler changes the footer before it
                    // refreshes the adapter.
                    mHandler.sendEmptyMessage(0);
                    // The next load-more starts right after the rows just received.
                    start = mList.size();
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                    mHandler.sendEmptyMessage(0);
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            } else {
                // Appends the page and advances start by its size. A short or empty page marks the
                // end of the data.
                currentPage++;
                if (mList != null && mList.size() > 0) {

                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean newsDetail : mList) {
                        list.add(newsDetail);
                    }
                    start = start + mList.size();
                    mHandler.sendEmptyMessage(0);
                }
                // A page shorter than limit is treated as the last one. For example, 7 rows
                // against a limit of 20 disables load-more.
                if (mList == null || mList.size() < limit) {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
            }


        }
    }

    /**
     * Stops the indicator for whichever request failed. Only a failed refresh clears the channel's
     * send-update key.
     */
    @Override
    public void getClueNewsSearchFailed(boolean isLoadMore) {

        if (isLoadMore == false) {
            refreshLayout.finishRefresh();
            BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
        } else
            refreshLayout.finishLoadMore();

    }

    /**
     * Opens the detail screen through an implicit intent with the action string. The body, title,
     * origin URL, source name and publish time go in as extras. An unsuccessful response opens
     * nothing.
     */
    @Override
    public void getClueNewsDetailCompleted(GetClueNewsDetailResp resp) {
        if (resp != null && resp.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("html", resp.getResult().getContentRaw());
            intent.putExtra("title", resp.getResult().getTitle());
            intent.putExtra("completeUrl", resp.getResult().getOriginUrl());
            intent.putExtra("source", resp.getResult().getStandardPublishMediaName());
            intent.putExtra("time", resp.getResult().getPublishTime());
            intent.setAction("multi.activity.NewsInfoActivity.action");
            mActivity.startActivity(intent);
        }
    }

    /**
     * A failed detail request gives no feedback.
     */
    @Override
    public void getClueNewsDetailFailed() {

    }

    /**
     * Rebuilds the classification ids, converting each with Integer.valueOf, and adds them to the
     * accumulated list. The source request runs in both this callback and the failure callback, so
     * the chain always goes on.
     */
    @Override
    public void getSubscribeContentCompleted(GetSubscribeContentResp resp) {
        contentClassifyList.clear();
        if (resp != null && resp.getResultList() != null && resp.getResultList().size() > 0) {
            for (GetSubscribeContentResp.ResultListBean bean : resp.getResultList()) {
                contentClassifyList.add(Integer.valueOf(bean.getContentClassifyId()));
            }
            contentClassifyAllList.addAll(contentClassifyList);
        }
        getSubscribeSourceApi.getSubscribeSource(PreferenceUtils.getPrefString(getActivity(), "newsToken", ""), channel.getChannelId(),
                PreferenceUtils.getPrefString(getActivity(), "clueBaseUrl", ""));
    }

    /**
     * Continues the chain with an empty classification filter.
     */
    @Override
    public void getSubscribeContentFailed() {
        contentClassifyList.clear();
        getSubscribeSourceApi.getSubscribeSource(PreferenceUtils.getPrefString(getActivity(), "newsToken", ""), channel.getChannelId(),
                PreferenceUtils.getPrefString(getActivity(), "clueBaseUrl", ""));
    }

    /**
     * Fills the account ids, attaches both active lists to req and starts the first search through
     * autoRefresh, which triggers the refresh listener.
     */
    @Override
    public void getSubscribeSourceCompleted(GetSubscribeSourceResp resp) {
        standardTagsList.clear();
        if (resp != null && resp.getResultList() != null && resp.getResultList().size() > 0) {
            for (GetSubscribeSourceResp.ResultListBean bean : resp.getResultList()) {
                standardTagsList.add(bean.getAccountId());

            }
            standardTagsAllList.addAll(standardTagsList);
        }
        req.setContentClassify(contentClassifyList);
        req.setAccountIds(standardTagsList);
        refreshLayout.autoRefresh();
    }

    /**
     * Still runs the first search, with an empty account filter.
     */
    @Override
    public void getSubscribeSourceFailed() {
        standardTagsList.clear();
        req.setContentClassify(contentClassifyList);
        req.setAccountIds(standardTagsList);
        refreshLayout.autoRefresh();
    }

    /**
     * 收听筛选修改通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateClueNewsEvent event) {
        if (event != null) {
            contentClassifyList = event.getContentClassify();
            standardTagsList = event.getStandardTags();
            locationNamesList = event.getLocationNames();
            req.setContentClassify(contentClassifyList);
            req.setAccountIds(standardTagsList);
            req.setLocationNames(locationNamesList);
            if (!event.getStartTime().isEmpty()) {
                isModified = true;
                startTime = event.getStartTime() + ":00";
            }
            if (!event.getEndTime().isEmpty()) {
                isModified = true;
                endTime = event.getEndTime() + ":00";
            }
            if (event.getStartTime().isEmpty() && event.getEndTime().isEmpty()) {
                isModified = false;
                startTime = TimeUtils.getStartTime();
                endTime = TimeUtils.getEndTime();
            }
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 用户获取数据消息弱引用类
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ClueNewsListFragment> mfragment;

        public MyHandler(ClueNewsListFragment fragment) {
            mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            ClueNewsListFragment fragment = mfragment.get();
            // Once the fragment has been collected, the message is passed to the base Handler and
            // ignored.
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }

            switch (msg.what) {
                case 0:
                    fragment.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    fragment.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    fragment.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
