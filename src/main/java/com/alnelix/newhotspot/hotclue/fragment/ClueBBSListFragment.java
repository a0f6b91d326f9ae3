/*
 * Shows a refreshable, paged list of clue news items for one channel and opens an item's detail
 * when it is tapped. onCreateView reads the token, base URL and channel, and builds one shared
 * search request. initData then asks for the channel's subscribed sources. Their callback fills
 * the account ids and starts an auto refresh, and the refresh listener sends the search. The
 * search callback replaces the list on refresh or appends to it on load more, using the start
 * offset. Filter events from EventBus replace the request's account ids, locations and time range,
 * then refresh again.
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
import com.alnelix.newhotspot.hotclue.model.UpdateClueBBSEvent;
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

public class ClueBBSListFragment extends BaseFragment implements GetClueNewsSearchListener, GetClueNewsDetailListener, GetSubscribeSourceListener {

    /**
     * Posts adapter and footer updates as messages 0, 1 and 2, which MyHandler handles.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private RecyclerView recyclerView;
    private ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list;
    private FrontNewsAdapter adapter;
    private RelativeLayout rl_nodata, rl_loadmore;
    private RefreshLayout refreshLayout;
    private int currentPage = 1;
    private GetClueNewsSearchApi getClueNewsSearchApi;
    GetClueNewsDetailApi getClueNewsDetailApi;
    private GetSubscribeSourceApi getSubscribeSourceApi;
    private String token;
    private NewsChannel channel;

    /**
     * Current account id filter, either from the subscribe response or from the latest filter
     * event.
     */
    private List accountIdsList;
    /**
     * Every subscribed account id seen so far, used as the fallback when the current filter is
     * empty.
     */
    private List accountIdsAllList;
    private List locationNamesList;
    GetClueNewsSearchReq req;
    private String startTime;
    private String endTime;
    /**
     * Offset for the next load more. For example, a refresh returning 20 items sets it to 20, and
     * a load more returning 7 moves it to 27.
     */
    private int start = 0;
    private int limit = 20;
    /**
     * True when the latest filter event gave a start or end time. Requests then use startTime and
     * endTime instead of a fresh TimeUtils range.
     */
    boolean isModified;
    String baseUrl = "";

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times per instance, and EventBus refuses to register a subscriber
        // twice. Unregistering happens only in onDestroy, so events still arrive while the
        // fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        baseUrl = PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", "");
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        rl_loadmore.setVisibility(View.GONE);
        token = PreferenceUtils.getPrefString(mActivity, "newsToken", "");
        Bundle bundle = getArguments();
        // The arguments must hold a NewsChannel under fChannel. Without it the code below fails as
        // soon as the channel id is read.
        channel = (NewsChannel) bundle.getSerializable("fChannel");
        boolean isChange = bundle.getBoolean("isChange", false);
        if (isChange) {
            recyclerView.addItemDecoration(new SimpleDividerDecoration(mActivity));
        }
        req = new GetClueNewsSearchReq();
        accountIdsList = new ArrayList();
        locationNamesList = new ArrayList();
        accountIdsAllList = new ArrayList();
        // The request holds these same list objects until a later setAccountIds call swaps them.
        req.setAccountIds(accountIdsList);
        req.setLocationNames(locationNamesList);
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();

        /**
         * 刷新布局
         */
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The channel id must be a numeric string, or parseInt throws when the refresh
                // fires.
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                // A refresh always asks for the first page, whatever offset load more has reached.
                req.setStart(0);
                req.setLimit(limit);
                if (isModified) {
                    req.setPublishTimeStart(startTime);
                    req.setPublishTimeEnd(endTime);
                } else {
                    req.setPublishTimeStart(TimeUtils.getStartTime());
                    req.setPublishTimeEnd(TimeUtils.getEndTime());
                }
                // An empty account filter is replaced by every subscribed id. After this the
                // request refers to accountIdsAllList itself.
                if (req.getAccountIds().size() == 0) {
                    req.setAccountIds(accountIdsAllList);
                }
                // The false flag makes the callback replace the list instead of appending to it.
                getClueNewsSearchApi.getClueNewsSearch(false, token, baseUrl, req);

            }
        });//刷新
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                // Continues from the number of items already received, not from a page number.
                req.setStart(start);
                req.setLimit(limit);
                if (isModified) {
                    req.setPublishTimeStart(startTime);
                    req.setPublishTimeEnd(endTime);
                } else {
                    req.setPublishTimeStart(TimeUtils.getStartTime());
                    req.setPublishTimeEnd(TimeUtils.getEndTime());
                }
                if (req.getAccountIds().size() == 0) {
                    req.setAccountIds(accountIdsAllList);
                }
                // The true flag makes the callback append to the list and advance start.
                getClueNewsSearchApi.getClueNewsSearch(true, token, baseUrl, req);


            }
        });//加载更多

        final MyLinearLayoutManager linearlayoutManager = new MyLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearlayoutManager);
        // Runs after the layout manager is set, so the adapter attaches to a ready RecyclerView.
        initData();
        return view;
    }

    public void initData() {
        getClueNewsSearchApi = new GetClueNewsSearchApi(this);
        getClueNewsDetailApi = new GetClueNewsDetailApi(this);
        list = new ArrayList<>();
        // The adapter shares this list, so every later add or clear here changes what it shows
        // after notifyDataSetChanged.
        adapter = new FrontNewsAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        //订阅列表
        getSubscribeSourceApi = new GetSubscribeSourceApi(this);
        // The first list load waits for this call, because both its success and failure callbacks
        // trigger the refresh.
        getSubscribeSourceApi.getSubscribeSource(PreferenceUtils.getPrefString(getActivity(), "newsToken", ""), channel.getChannelId(), PreferenceUtils.getPrefString(getActivity(), "clueBaseUrl", ""));
        adapter.setItemClickListener(new FrontNewsAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The position indexes the same list the adapter shows. The detail callback starts
                // the viewer.
                getClueNewsDetailApi.getClueNewsDetail(token, list.get(position).getResourceId(), baseUrl);

            }
        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.newhot_fragment_discoverlist;
    }

    /**
     * 缓存
     *
     * @param resources
     */
    private void cacheListView(ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> resources) {
        // A null argument leaves the list and footer unchanged.
        if (resources != null) {
            list.clear();
            for (GetClueNewsSearchResp.ResultBean.ResourcesBean resourcesBean : resources) {
                list.add(resourcesBean);
            }
            // Twenty matches the default page limit, so a full page means more items may follow.
            if (list.size() >= 20) {

                refreshLayout.setEnableLoadMore(true);
                mHandler.sendEmptyMessage(1);
            } else {

                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
            }
            mHandler.sendEmptyMessage(0);
        }
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the fragment be garbage collected while messages are still queued.
         */
        private final WeakReference<ClueBBSListFragment> mfragment;

        public MyHandler(ClueBBSListFragment fragment) {
            mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final ClueBBSListFragment fragment = mfragment.get();
            // If the fragment has already been collected, the message is dropped.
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

    @Override
    public void getClueNewsSearchCompleted(boolean isLoadmore, GetClueNewsSearchResp resp) {

        /**
         * 获取信源线索成功
         */
        if (!isLoadmore) {
            // The spinner stops before the response is checked, so a missing result cannot leave
            // it running.
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // If the response, its result or its resources are null, the list and the no-data view
        // stay as they were.
        if (resp != null && resp.getResult() != null && resp.getResult().getResources() != null) {
            List<GetClueNewsSearchResp.ResultBean.ResourcesBean> resources = resp.getResult().getResources();
            if (!isLoadmore) {
                currentPage = 1;
                list.clear();
                if (resources != null && resources.size() > 0) {

                    rl_nodata.setVisibility(View.GONE);
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean resourcesBean : resources) {
                        list.add(resourcesBean);
                    }

                    // A full first page keeps load more enabled and shows the footer. A shorter
                    // page means there is nothing more to fetch.
                    if (list.size() >= 20) {

                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {

                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(0);

                    // The offset restarts from the size of the fresh page.
                    start = resources.size();
                } else {
                    // An empty first page clears the list, hides the footer and shows the no-data
                    // view.
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                    mHandler.sendEmptyMessage(0);
                    //没数据的界面
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            } else {
                currentPage++;
                if (resources != null && resources.size() > 0) {
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean resourcesBean : resources) {
                        list.add(resourcesBean);
                    }
                    // The offset grows by the page actually returned, not by limit.
                    start = start + resources.size();
                    mHandler.sendEmptyMessage(0);
                }
                // A page shorter than limit is treated as the last one. For example, 7 items
                // against a limit of 20 disables load more, and so does an empty page.
                if (resources == null || resources.size() < limit) {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    public void getClueNewsSearchFailed(boolean isLoadmore) {
        if (!isLoadmore) {
            refreshLayout.finishRefresh();
            // Only a failed refresh clears the BizUtils key built from cluelist and the channel
            // id. A failed load more leaves it alone.
            BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
        } else {
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void getClueNewsDetailCompleted(GetClueNewsDetailResp resp) {
        /**
         * 加载资讯详情
         */
        if (resp != null && resp.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("html", resp.getResult().getContentRaw());
            intent.putExtra("title", resp.getResult().getTitle());
            intent.putExtra("completeUrl", resp.getResult().getOriginUrl());
            intent.putExtra("source", resp.getResult().getStandardPublishMediaName());
            intent.putExtra("time", resp.getResult().getPublishTime());

            // The viewer is started by an implicit action string and gets the raw HTML, title,
            // source URL, media name and publish time as extras.
            intent.setAction("multi.activity.NewsInfoActivity.action");

            mActivity.startActivity(intent);
        }

    }

    @Override
    public void getClueNewsDetailFailed() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateClueBBSEvent event) {
        if (event != null) {
            // The event's lists replace the filters outright, and the request now refers to them.
            accountIdsList = event.getStandardTags();
            locationNamesList = event.getLocationNames();
            req.setAccountIds(accountIdsList);
            req.setLocationNames(locationNamesList);
            // The event's times must not be null, or isEmpty throws. Appending :00 adds a seconds
            // field to the picked time.
            if (!event.getStartTime().isEmpty()) {
                isModified = true;
                startTime = event.getStartTime() + ":00";
            }
            if (!event.getEndTime().isEmpty()) {
                isModified = true;
                endTime = event.getEndTime() + ":00";
            }
            // Only when both times are empty does the filter fall back to the default TimeUtils
            // range. If only one is given, the other keeps its earlier value.
            if (event.getStartTime().isEmpty() && event.getEndTime().isEmpty()) {
                isModified = false;
                startTime = TimeUtils.getStartTime();
                endTime = TimeUtils.getEndTime();
            }
            // autoRefresh triggers the refresh listener, which builds the request from the values
            // set here.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void getSubscribeSourceCompleted(GetSubscribeSourceResp resp) {
        // Clearing first stops a repeated response from stacking ids in the current filter.
        accountIdsList.clear();
        if (resp != null && resp.getResultList() != null && resp.getResultList().size() > 0) {
            for (GetSubscribeSourceResp.ResultListBean resultListBean : resp.getResultList()) {
                if (resultListBean.getAccountId() != null) {
                    accountIdsList.add(resultListBean.getAccountId());
                }
            }
            // Appends rather than replaces, so ids from earlier responses stay in the fallback
            // list.
            accountIdsAllList.addAll(accountIdsList);
        }
        // Sets the request's account ids to the filled list, which stays empty when the response
        // had no ids.
        req.setAccountIds(accountIdsList);
        refreshLayout.autoRefresh();
    }

    @Override
    public void getSubscribeSourceFailed() {
        // After a failure the filter is empty, so the refresh falls back to accountIdsAllList,
        // which may also be empty.
        accountIdsList.clear();
        refreshLayout.autoRefresh();
    }
}
