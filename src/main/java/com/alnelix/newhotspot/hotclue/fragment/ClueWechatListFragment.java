/*
 * Shows a paged, pull-to-refresh list of clue news items for one channel and opens an item's
 * detail when it is tapped. On view creation it reads the token and base URL from preferences,
 * builds one shared search request, and asks for the channel's subscribed sources. That reply
 * fills the account id lists and starts an automatic refresh. Refresh and load-more both fill the
 * same request with media type, paging window, time range and account ids before calling the
 * search API, whose callback rebuilds or extends the list. Filter events from EventBus change the
 * request and refresh again, and list and footer updates go through a handler that holds the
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
import com.alnelix.newhotspot.hotclue.api.GetSubscribeSourceApi;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsDetailListener;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsSearchListener;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeSourceListener;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsDetailResp;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchReq;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsSearchResp;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeSourceResp;
import com.alnelix.newhotspot.hotclue.model.UpdateClueWechatEvent;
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
 * 热点线索
 */

public class ClueWechatListFragment extends BaseFragment implements GetClueNewsSearchListener, GetClueNewsDetailListener, GetSubscribeSourceListener {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;

    /**
     * Posts UI updates by message code: 0 redraws the adapter, 1 shows the load-more footer, 2
     * hides it.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private GetClueNewsSearchApi getClueNewsSearchApi;
    /**
     * Backing list given to the adapter once in initData; later it is cleared and refilled in
     * place, so the adapter keeps seeing the same object.
     */
    private ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list;
    private String token;
    private int currentPage = 1;
    /**
     * Offset for the next load-more request. It is set to the first page's size after a refresh
     * and grows by each appended page, e.g. a refresh of 20 gives 20, and a further page of 20
     * gives 40.
     */
    private int start = 0;
    /**
     * Page size sent as the request limit; a load-more page shorter than this ends paging.
     */
    private int limit = 20;
    private FrontNewsAdapter adapter;
    private NewsChannel channel;
    private GetSubscribeSourceApi getSubscribeSourceApi;
    /**
     * accountIdsList holds the ids currently filtered on, accountIdsAllList holds every id from
     * the subscribe-source reply and is the fallback when the filter is empty, and
     * locationNamesList holds the location filter.
     */
    private List accountIdsList,accountIdsAllList, locationNamesList;
    private String startTime, endTime;
    /**
     * True when the last filter event carried a start or end time; searches then send
     * startTime/endTime instead of a freshly computed default range.
     */
    boolean isModified;
    /**
     * One request object reused by every search. Fields set by one search or event stay in place
     * for the next unless overwritten.
     */
    GetClueNewsSearchReq req;

    private static class MyHandler extends Handler {

        /**
         * A weak reference lets the fragment be collected while messages are still queued;
         * messages that arrive after that are passed to the base handler.
         */
        private final WeakReference<ClueWechatListFragment> mfragment;

        public MyHandler(ClueWechatListFragment fragment) {
            mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ClueWechatListFragment fragment = mfragment.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0:
                    fragment.adapter.notifyDataSetChanged();
                    break;

                case 1: // 显示加载更多
                    fragment.rl_loadmore.setVisibility(View.VISIBLE);
                    break;

                case 2: // 加载更多完毕
                    fragment.rl_loadmore.setVisibility(View.GONE);
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart runs every time the fragment starts again, and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so events are still received while the fragment
        // is stopped but not yet destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.newhot_fragment_discoverlist;
    }

    String baseUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View convertView = inflater.inflate(setLayoutId(), container, false);
        // Token and base URL are read once per view creation, and later searches use these copies.
        baseUrl = PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", "");
        refreshLayout = convertView.findViewById(R.id.refreshLayout);
        recyclerView = convertView.findViewById(R.id.recyclerView);
        rl_loadmore = convertView.findViewById(R.id.rl_loadmore);
        rl_nodata = convertView.findViewById(R.id.rl_nodata);
        rl_loadmore.setVisibility(View.GONE);
        token = PreferenceUtils.getPrefString(mActivity, "newsToken", "");
        Bundle bundle = getArguments();
        // Requires arguments containing a "fChannel" entry; its channel id must parse as an
        // integer because it is sent as the media type.
        channel = (NewsChannel) bundle.getSerializable("fChannel");
        // The divider is added only when the "isChange" argument is true.
        if (bundle.getBoolean("isChange", false)) {
            recyclerView.addItemDecoration(new SimpleDividerDecoration(mActivity));
        }
        req = new GetClueNewsSearchReq();
        accountIdsList = new ArrayList<>();
        locationNamesList = new ArrayList<>();
        accountIdsAllList = new ArrayList<>();
        // The request starts out sharing these list objects with the fields.
        req.setAccountIds(accountIdsList);
        req.setLocationNames(locationNamesList);
        // Default time range captured at creation; it is restored when a filter event clears both
        // times.
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                // A refresh always restarts at offset 0, so its reply replaces the list.
                req.setStart(0);
                req.setLimit(limit);
                if(isModified){
                    req.setPublishTimeStart(startTime);
                    req.setPublishTimeEnd(endTime);
                }else {
                    req.setPublishTimeStart(TimeUtils.getStartTime());
                    req.setPublishTimeEnd(TimeUtils.getEndTime());
                }
                // With no selected account ids, the search uses all subscribed ids. This makes the
                // request hold accountIdsAllList itself.
                if(req.getAccountIds().size() == 0){
                    req.setAccountIds(accountIdsAllList);
                }
                // false marks the call as a refresh, so the callback clears and rebuilds the list.
                getClueNewsSearchApi.getClueNewsSearch(false, token, baseUrl, req);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                // Load-more continues from the number of items already shown.
                req.setStart(start);
                req.setLimit(limit);
                if(isModified){
                    req.setPublishTimeStart(startTime);
                    req.setPublishTimeEnd(endTime);
                }else {
                    req.setPublishTimeStart(TimeUtils.getStartTime());
                    req.setPublishTimeEnd(TimeUtils.getEndTime());
                }
                if(req.getAccountIds().size() == 0){
                    req.setAccountIds(accountIdsAllList);
                }
                // true tells the callback to append instead of replace.
                getClueNewsSearchApi.getClueNewsSearch(true, token, baseUrl, req);
            }
        });
        MyLinearLayoutManager manager = new MyLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        initData();
        return convertView;
    }

    GetClueNewsDetailApi getClueNewsDetailApi;

    /**
     * Must run after the views and channel are set up, since it uses recyclerView and channel. The
     * subscribe-source call here is what leads to the first search, through autoRefresh in its
     * callbacks.
     */
    public void initData() {
        getClueNewsSearchApi = new GetClueNewsSearchApi(this);
        getClueNewsDetailApi = new GetClueNewsDetailApi(this);
        list = new ArrayList<>();
        adapter = new FrontNewsAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);

        getSubscribeSourceApi = new GetSubscribeSourceApi(this);
        getSubscribeSourceApi.getSubscribeSource(PreferenceUtils.getPrefString(getActivity(), "newsToken", ""), channel.getChannelId(), PreferenceUtils.getPrefString(getActivity(), "clueBaseUrl", ""));
        adapter.setItemClickListener(new FrontNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the shared list as it stands at tap time; the reply arrives in
                // getClueNewsDetailCompleted.
                getClueNewsDetailApi.getClueNewsDetail(token, list.get(position).getResourceId(), baseUrl);
            }
        });
    }

    @Override
    public void getClueNewsSearchCompleted(boolean isLoadMore, GetClueNewsSearchResp resp) {
        // The matching indicator is finished before the reply is checked, so the spinner stops
        // even when the reply is null or empty.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A null reply, or one without a result or resources, leaves the list and paging state
        // unchanged.
        if (resp != null && resp.getResult() != null && resp.getResult().getResources() != null) {
            List<GetClueNewsSearchResp.ResultBean.ResourcesBean> plist = resp.getResult().getResources();
            if (!isLoadMore) {
                // On refresh the update keys for "cluelist" plus the channel id are reset, and
                // this page is cached to disk under that key.
                BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
                BizUtils.removeIsUpdateKey("cluelist" + channel.getChannelId());
                BizUtils.setIsUpdateNewsListMap("cluelist" + channel.getChannelId());
                MyDiskLruCache.save(mActivity, "list", "cluelist" + channel.getChannelId(), plist);
                currentPage = 1;
                list.clear();
                if (plist != null && plist.size() > 0) {
                    rl_nodata.setVisibility(View.GONE);
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean bean : plist) {
                        list.add(bean);
                    }
                    // A first page of 20 or more enables load-more and shows the footer; e.g. 20
                    // items enable it, while 7 disable it and hide the footer.
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(0);
                    start = plist.size();
                } else {
                    // An empty refresh resets the offset, disables load-more, redraws the
                    // now-empty list and shows the no-data view.
                    start = 0;
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                    mHandler.sendEmptyMessage(0);
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            } else {
                currentPage++;
                if (plist != null && plist.size() > 0) {
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean bean : plist) {
                        list.add(bean);
                    }
                    start += plist.size();
                    mHandler.sendEmptyMessage(0);
                }
                // A short or empty page ends paging; e.g. with limit 20, a page of 5 is appended
                // and then load-more is disabled.
                if (plist == null || plist.size() < limit) {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    public void getClueNewsSearchFailed(boolean isLoadMore) {
        // A failed refresh only stops the spinner and removes the send-update key; the list stays
        // as it was.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getClueNewsDetailCompleted(GetClueNewsDetailResp resp) {
        // Only a successful reply opens the detail screen. The activity is found by its action
        // string, with the article fields passed as extras.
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

    @Override
    public void getClueNewsDetailFailed() {

    }
    /**
     * Delivered on the main thread, so it can touch views and the shared request directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateClueWechatEvent event) {
        if (event != null) {
            accountIdsList = event.getStandardTags();
            locationNamesList = event.getLocationNames();
            req.setAccountIds(accountIdsList);
            req.setLocationNames(locationNamesList);
            // Each non-empty time gets ":00" appended before use. When only one time is given, the
            // other keeps its previous value. The event's times must not be null, since isEmpty is
            // called on them.
            if (!event.getStartTime().isEmpty()) {
                isModified = true;
                startTime = event.getStartTime() + ":00";
            }

            if (!event.getEndTime().isEmpty()) {
                isModified = true;
                endTime = event.getEndTime() + ":00";
            }

            // When both times are empty, the flag is cleared and the default range is recomputed.
            if (event.getStartTime().isEmpty() && event.getEndTime().isEmpty()){
                isModified = false;
                startTime = TimeUtils.getStartTime();
                endTime = TimeUtils.getEndTime();
            }
            // autoRefresh runs the refresh listener, which sends the search with the new filters.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void getSubscribeSourceCompleted(GetSubscribeSourceResp resp) {
        // Cleared in place before being refilled, so any holder of the same list object sees the
        // new ids.
        accountIdsList.clear();
        if (resp != null && resp.getResultList() != null && resp.getResultList().size() > 0) {
            for (GetSubscribeSourceResp.ResultListBean bean : resp.getResultList()) {
                // Sources without an account id are skipped.
                if(bean.getAccountId() != null) {
                    accountIdsList.add(bean.getAccountId());
                }
            }
            // Saved as the fallback used when the filter list is empty at search time.
            accountIdsAllList.addAll(accountIdsList);
        }
        req.setAccountIds(accountIdsList);
        // The first search starts here, once the subscribed sources are known.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getSubscribeSourceFailed() {
        // A search still runs after a failure; with no ids, the refresh listener falls back to
        // accountIdsAllList.
        accountIdsList.clear();
        refreshLayout.autoRefresh();
    }
}
