/*
 * Shows one channel's news list in pages, filtered by subscribed content categories, account ids,
 * locations and a publish-time window. onCreateView reads the token, base URL and channel, then
 * builds a single reusable search request. initData asks for the subscribed categories, then the
 * subscribed sources, and only then calls autoRefresh, so the first search waits for both. Refresh
 * and load-more fill the request and call the search presenter, whose callbacks fill the adapter's
 * list and post messages to MyHandler. An EventBus filter event replaces the filters and time
 * window and refreshes again, and tapping an item fetches its detail and opens an activity by
 * action string.
 */
package com.solvito.hotspot.fragment;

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
import com.solvito.hotspot.R;
import com.solvito.hotspot.adapter.FrontNewsAdapter;
import com.solvito.hotspot.listener.GetClueNewsDetailListener;
import com.solvito.hotspot.listener.GetClueNewsSearchListener;
import com.solvito.hotspot.listener.GetSubscribeContentListener;
import com.solvito.hotspot.listener.GetSubscribeSourceListener;
import com.solvito.hotspot.model.GetClueNewsDetailResp;
import com.solvito.hotspot.model.GetClueNewsSearchReq;
import com.solvito.hotspot.model.GetClueNewsSearchResp;
import com.solvito.hotspot.model.GetSubscribeContentResp;
import com.solvito.hotspot.model.GetSubscribeSourceResp;
import com.solvito.hotspot.model.NewsChannel;
import com.solvito.hotspot.model.UpdateClueNewsEvent;
import com.solvito.hotspot.presenter.GetClueNewsDetailPresenter;
import com.solvito.hotspot.presenter.GetClueNewsSearchPresenter;
import com.solvito.hotspot.presenter.GetSubscribeContentPresenter;
import com.solvito.hotspot.presenter.GetSubscribeSourcePresenter;
import com.solvito.hotspot.utils.TimeUtils;
import com.solvito.hotspot.widget.MyLinearLayoutManager;
import com.solvito.hotspot.widget.SimpleDividerDecoration;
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

public class ClueNewsListFragment extends BaseFragment implements GetClueNewsSearchListener, GetClueNewsDetailListener, GetSubscribeContentListener, GetSubscribeSourceListener {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout; //刷新
    private RelativeLayout rl_loadmore, rl_nodata;
    private FrontNewsAdapter adapter;
    private ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list;
    private NewsChannel channel;
    /**
     * Message codes: 0 redraws the adapter, 1 shows the load-more footer and 2 hides it.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Reset to 1 by every refresh and raised by every load-more reply, including empty ones.
     */
    private int currentPage = 1;
    /**
     * start is the offset for the next load-more and limit is the page size. Example: a refresh
     * returning 20 items sets start to 20, and a load-more returning 12 makes it 32 and ends
     * paging because 12 < 20.
     */
    private int start = 0, limit = 20;
    private GetClueNewsSearchPresenter presenter;
    GetClueNewsDetailPresenter getClueNewsDetailPresenter;
    private String token;
    /**
     * Refresh and load-more share this one request object. Its list fields point at the filter
     * lists below, so clearing or filling those lists changes what the next search sends.
     */
    GetClueNewsSearchReq req;
    //订阅内容分类
    private List contentClassifyList;
    //订阅账户列表
    private List standardTagsList;
    //订阅地域列表
    private List locationNamesList;
    /**
     * Collects every subscribed category id. A search uses it instead when the active category
     * filter is empty.
     */
    private List contentClassifyAllList;
    //订阅账户列表
    private List standardTagsAllList;

    private GetSubscribeContentPresenter getSubscribeContentPresenter;
    private GetSubscribeSourcePresenter getSubscribeSourcePresenter;
    /**
     * True once an event has supplied a start or end time; it picks the stored window over a
     * freshly computed default one.
     */
    boolean isModified;
    String baseUrl = "";
    private String startTime;
    private String endTime;

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart but unregistered only in onDestroy, so events still arrive while
        // the fragment is stopped. The isRegistered check stops a repeated onStart from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//取消注册
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        // Empty when the preference is unset; it is passed unchanged to every presenter call.
        baseUrl = PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", "");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        rl_loadmore.setVisibility(View.GONE);
        token = PreferenceUtils.getPrefString(mActivity, "newsToken", "");

        // The arguments must exist and hold "fChannel", otherwise the next line throws. The
        // channel id must also parse as an int for the searches below.
        Bundle bundle = getArguments();
        channel = (NewsChannel) bundle.getSerializable("fChannel");
        boolean isChange = bundle.getBoolean("isChange", false);
        if (isChange) {
            recyclerView.addItemDecoration(new SimpleDividerDecoration(mActivity));
        }
        req = new GetClueNewsSearchReq();
        contentClassifyList = new ArrayList<>();
        standardTagsList = new ArrayList();
        locationNamesList = new ArrayList();
        contentClassifyAllList = new ArrayList<>();
        standardTagsAllList = new ArrayList();
        // These set the references, not copies, which is why the subscription callbacks can fill
        // the lists in place.
        req.setContentClassify(contentClassifyList);
        req.setAccountIds(standardTagsList);
        req.setLocationNames(locationNamesList);
        // Default window from TimeUtils, kept until an event supplies its own times.
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at offset 0, so it replaces the list rather than
                // adding to it.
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
                // Once the "all" list is put in here, the request keeps pointing at it until a
                // subscription callback or an event sets the lists again.
                if (req.getContentClassify().size() == 0) {
                    req.setContentClassify(contentClassifyAllList);
                }
                if (req.getAccountIds().size() == 0) {
                    req.setAccountIds(standardTagsAllList);
                }
                // false tells getClueNewsSearchCompleted to treat the reply as a fresh first page.
                presenter.getClueNewsSearch(false, token, baseUrl, req);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                // Continues from the offset set by the previous replies.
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
                // true makes the completion callback append to the list instead of replacing it.
                presenter.getClueNewsSearch(true, token, baseUrl, req);
            }
        });
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Runs after the RecyclerView and its layout manager exist, because initData attaches the
        // adapter to it.
        initData();
        return view;
    }

    /**
     * The adapter wraps the same list the callbacks later clear and refill, so
     * notifyDataSetChanged alone shows new data. The method ends by starting the subscription
     * chain.
     */
    public void initData() {
        presenter = new GetClueNewsSearchPresenter(this);
        getClueNewsDetailPresenter = new GetClueNewsDetailPresenter(this);
        list = new ArrayList<>();
        adapter = new FrontNewsAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        getSubscribeContentPresenter = new GetSubscribeContentPresenter(this);
        getSubscribeSourcePresenter = new GetSubscribeSourcePresenter(this);
        //以下是请求订阅筛选返回的内容
        getSubscribeContentPresenter.getSubscribeContent(PreferenceUtils.getPrefString(getActivity(), "newsToken", ""), channel.getChannelId(), PreferenceUtils.getPrefString(getActivity(), "clueBaseUrl", ""));
        adapter.setItemClickListener(new FrontNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's backing list. The reply arrives in
                // getClueNewsDetailCompleted.
                getClueNewsDetailPresenter.getClueNewsDetail(token, list.get(position).getResourceId(), baseUrl);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the search presenter is detached here.
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_discoverlist;
    }

    /**
     * Holds the fragment through a WeakReference so pending messages don't keep it alive. Once it
     * is collected, messages go to the default handling.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<ClueNewsListFragment> mfragment;

        public MyHandler(ClueNewsListFragment fragment) {
            mfragment = new WeakReference<ClueNewsListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ClueNewsListFragment fragment = mfragment.get();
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
    public void getClueNewsSearchCompleted(boolean loadMore, GetClueNewsSearchResp getClueNewsSearchResp) {
        // The refresh or load-more spinner is stopped before any checks, so even a null reply
        // clears it. A null reply leaves the list untouched.
        if (!loadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (getClueNewsSearchResp != null && getClueNewsSearchResp.getResult() != null && getClueNewsSearchResp.getResult().getResources() != null) {
            List<GetClueNewsSearchResp.ResultBean.ResourcesBean> resp = getClueNewsSearchResp.getResult().getResources();
            if (!loadMore) {
                // On a first page, the channel's update keys are reset and the page is cached on
                // disk under "cluelist" plus the channel id.
                BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
                BizUtils.removeIsUpdateKey("cluelist" + channel.getChannelId());
                BizUtils.setIsUpdateNewsListMap("cluelist" + channel.getChannelId());
                MyDiskLruCache.save(mActivity, "list", "cluelist" + channel.getChannelId(), resp);
                currentPage = 1;
                list.clear();
                if (resp != null && resp.size() > 0) {
                    rl_nodata.setVisibility(View.GONE);
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean bean : resp) {
                        list.add(bean);
                    }
                    // 20 matches limit: a full first page suggests more may exist, so load-more is
                    // enabled and the footer shown.
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(0);
                    // The next load-more starts after the items just shown.
                    start = resp.size();
                } else {
                    // An empty first page disables paging, hides the footer, redraws the now-empty
                    // list and shows the no-data view.
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                    mHandler.sendEmptyMessage(0);
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            } else {
                currentPage = currentPage + 1;
                if (resp != null && resp.size() > 0) {
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean bean : resp) {
                        list.add(bean);
                    }
                    start += resp.size();
                    mHandler.sendEmptyMessage(0);
                }
                // A page shorter than limit, or none at all, means the server has no more items,
                // so paging stops.
                if (resp == null || resp.size() < limit) {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
            }


        }
    }

    @Override
    public void getClueNewsSearchFailed(boolean loadMore) {
        // A failed refresh only stops the spinner and clears the send-update key; the list keeps
        // its old items.
        if (!loadMore) {
            refreshLayout.finishRefresh();
            BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getClueNewsDetailCompleted(GetClueNewsDetailResp getClueNewsDetailResp) {
        // On success, the body, title, origin URL, source and publish time go as extras to an
        // activity started by an implicit action. A failed or unsuccessful reply opens nothing.
        if (getClueNewsDetailResp != null && getClueNewsDetailResp.isSuccess()) {
            Intent intent = new Intent();

            intent.putExtra("html", getClueNewsDetailResp.getResult().getContentRaw());
            intent.putExtra("title", getClueNewsDetailResp.getResult().getTitle());
            intent.putExtra("completeUrl", getClueNewsDetailResp.getResult().getOriginUrl());
            intent.putExtra("source", getClueNewsDetailResp.getResult().getStandardPublishMediaName());
            intent.putExtra("time", getClueNewsDetailResp.getResult().getPublishTime());
            intent.setAction("multi.activity.NewsInfoActivity.action");
            mActivity.startActivity(intent);

        }
    }

    @Override
    public void getClueNewsDetailFailed() {

    }

    @Override
    public void getSubscribeContentCompleted(GetSubscribeContentResp getSubscribeContentResp) {
        contentClassifyList.clear();
        if (getSubscribeContentResp != null && getSubscribeContentResp.getResultList() != null && getSubscribeContentResp.getResultList().size() > 0) {
            for (GetSubscribeContentResp.ResultListBean resultBean : getSubscribeContentResp.getResultList()) {
                contentClassifyList.add(resultBean.getContentClassifyId());
            }
            contentClassifyAllList.addAll(contentClassifyList);
        }
        getSubscribeSourcePresenter.getSubscribeSource(PreferenceUtils.getPrefString(getActivity(), "newsToken", ""), channel.getChannelId(), PreferenceUtils.getPrefString(getActivity(), "clueBaseUrl", ""));
    }

    @Override
    public void getSubscribeContentFailed() {
        contentClassifyList.clear();
        getSubscribeSourcePresenter.getSubscribeSource(PreferenceUtils.getPrefString(getActivity(), "newsToken", ""), channel.getChannelId(), PreferenceUtils.getPrefString(getActivity(), "clueBaseUrl", ""));
    }

    @Override
    public void getSubscribeSourceCompleted(GetSubscribeSourceResp getSubscribeSourceResp) {
        standardTagsList.clear();
        if (getSubscribeSourceResp != null && getSubscribeSourceResp.getResultList() != null && getSubscribeSourceResp.getResultList().size() > 0) {
            for (GetSubscribeSourceResp.ResultListBean resultBean : getSubscribeSourceResp.getResultList()) {
                standardTagsList.add(resultBean.getAccountId());
            }
            standardTagsAllList.addAll(standardTagsList);
        }
        req.setContentClassify(contentClassifyList);
        req.setAccountIds(standardTagsList);
        refreshLayout.autoRefresh();
    }

    @Override
    public void getSubscribeSourceFailed() {
        standardTagsList.clear();
        req.setContentClassify(contentClassifyList);
        req.setAccountIds(standardTagsList);
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateClueNewsEvent updateClueNewsEvent) {
        if (updateClueNewsEvent != null) {
            contentClassifyList = updateClueNewsEvent.getContentClassify();
            standardTagsList = updateClueNewsEvent.getStandardTags();
            locationNamesList = updateClueNewsEvent.getLocationNames();
            req.setContentClassify(contentClassifyList);
            req.setAccountIds(standardTagsList);
            req.setLocationNames(locationNamesList);
            if (!updateClueNewsEvent.getStartTime().isEmpty()) {
                isModified = true;
                startTime = updateClueNewsEvent.getStartTime() + ":00";
            }

            if (!updateClueNewsEvent.getEndTime().isEmpty()) {
                isModified = true;
                endTime = updateClueNewsEvent.getEndTime() + ":00";
            }
            if (updateClueNewsEvent.getStartTime().isEmpty() && updateClueNewsEvent.getEndTime().isEmpty()) {
                isModified = false;
                startTime = TimeUtils.getStartTime();
                endTime = TimeUtils.getEndTime();
            }
            refreshLayout.autoRefresh();
        }
    }
}
