/*
 * Shows a pull-to-refresh, paged list of clue news for one media channel and opens an item's
 * detail when it is tapped. On view creation it builds one shared search request and asks for the
 * channel's subscribed accounts; that callback fills the account filter and starts a refresh.
 * Refresh and load-more both fill in the same request and hand it to the search presenter, whose
 * callback either replaces or extends the adapter's backing list. Filter events from EventBus
 * change the accounts, locations and time window and then refresh again. Adapter and load-more
 * footer updates go through a weakly referencing handler.
 */
package com.solvito.hotspot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.solvito.hotspot.listener.GetSubscribeSourceListener;
import com.solvito.hotspot.model.GetClueNewsDetailResp;
import com.solvito.hotspot.model.GetClueNewsSearchReq;
import com.solvito.hotspot.model.GetClueNewsSearchResp;
import com.solvito.hotspot.model.GetClueNewsSearchResp.ResultBean.ResourcesBean;
import com.solvito.hotspot.model.GetSubscribeSourceResp;
import com.solvito.hotspot.model.NewsChannel;
import com.solvito.hotspot.model.UpdateClueWechatEvent;
import com.solvito.hotspot.presenter.GetClueNewsDetailPresenter;
import com.solvito.hotspot.presenter.GetClueNewsSearchPresenter;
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

public class ClueWechatListFragment extends BaseFragment implements GetClueNewsSearchListener, GetClueNewsDetailListener, GetSubscribeSourceListener {
    /**
     * Built when the fragment is constructed; it holds only a weak reference, so a pending message
     * cannot keep a discarded fragment alive.
     */
    private final MyHandler mHandler = new MyHandler(ClueWechatListFragment.this);
    private GetClueNewsSearchPresenter presenter;
    /**
     * The adapter is given this exact list, so items are added and cleared here in place and the
     * adapter is then told to redraw.
     */
    private ArrayList<ResourcesBean> list;
    private FrontNewsAdapter adapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int currentPage = 1;
    /**
     * Offset of the next page: it is reset to the size of a refresh result and grows by the size
     * of each appended page.
     */
    private int start = 0;
    /**
     * Page size sent with every search; a load-more result shorter than this turns paging off.
     */
    private int limit = 20;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    private String token;
    private NewsChannel channel;
    GetClueNewsSearchReq req;
    /**
     * The current account filter: it is filled from the subscribe-source response or replaced by
     * an event's tags, and the request may hold this list object itself.
     */
    private List accountIdsList;
    private List locationNamesList;
    /**
     * Every account id collected from subscribe-source responses, used as the filter whenever the
     * current account filter is empty.
     */
    private List accountIdsAllList;
    /**
     * Time window taken from a filter event; it is only sent while isModified is true, otherwise
     * fresh TimeUtils bounds are used on each request.
     */
    private String startTime;
    private String endTime;
    private GetSubscribeSourcePresenter getSubscribeSourcePresenter;
    GetClueNewsDetailPresenter getClueNewsDetailPresenter;
    /**
     * True once a filter event carries a start or end time; it goes back to false only when an
     * event has both empty.
     */
    boolean isModified;
    String baseUrl = "";

    @Override
    public void onStart() {
        super.onStart();
        // Registers only once, because onStart runs again each time the fragment becomes visible
        // and a second registration would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, which pairs with the registration in onStart, so events can
        // still arrive while the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        // Server base URL and token are read from preferences once per view creation and reused
        // for every search and detail request.
        baseUrl = PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", "");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        rl_loadmore.setVisibility(View.GONE);
        token = PreferenceUtils.getPrefString(mActivity, "newsToken", "");
        Bundle bundle = getArguments();
        // Arguments must be present and carry a NewsChannel under fChannel; its channel id must
        // parse as an int for the media type.
        channel = (NewsChannel) bundle.getSerializable("fChannel");
        // Dividers between rows are only added when the isChange argument is true.
        boolean isDialog = bundle.getBoolean("isChange", false);
        if (isDialog) {
            recyclerView.addItemDecoration(new SimpleDividerDecoration(mActivity));
        }
        req = new GetClueNewsSearchReq();
        accountIdsList = new ArrayList();
        locationNamesList = new ArrayList();
        accountIdsAllList = new ArrayList();
        // The request keeps references to these lists, so later changes made to the same list
        // objects show up in it without another setter call.
        req.setAccountIds(accountIdsList);
        req.setLocationNames(locationNamesList);
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down refresh always asks for the first page (start 0) and, by the false
                // flag below, makes the callback replace the list.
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
                // An empty account filter is swapped for the list of all subscribed accounts, so
                // the search is not sent with no accounts at all.
                if (req.getAccountIds().size() == 0) {
                    req.setAccountIds(accountIdsAllList);
                }
                presenter.getClueNewsSearch(false, token, baseUrl, req);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                // Load-more asks for the page at the running offset, for example start 20 after a
                // first page of 20 items.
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
                presenter.getClueNewsSearch(true, token, baseUrl, req);
            }
        });
        MyLinearLayoutManager manager = new MyLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        // initData creates the presenters before any refresh can run, because the first refresh is
        // only started by the subscribe-source callback.
        initData();
        return view;
    }

    /**
     * Message codes: 0 redraws the adapter, 1 shows the load-more footer and 2 hides it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ClueWechatListFragment> mfragment;

        public MyHandler(ClueWechatListFragment fragment) {
            mfragment = new WeakReference<ClueWechatListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ClueWechatListFragment fragment = mfragment.get();
            // Once the fragment has been collected, the message falls through to the default
            // handling and no views are touched.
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

    public void initData() {
        presenter = new GetClueNewsSearchPresenter(this);
        getClueNewsDetailPresenter = new GetClueNewsDetailPresenter(this);
        list = new ArrayList<>();
        adapter = new FrontNewsAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        getSubscribeSourcePresenter = new GetSubscribeSourcePresenter(this);
        // The first network call; its success or failure callback both start the first automatic
        // refresh.
        getSubscribeSourcePresenter.getSubscribeSource(PreferenceUtils.getPrefString(getActivity(), "newsToken", ""), channel.getChannelId(), PreferenceUtils.getPrefString(getActivity(), "clueBaseUrl", ""));
        adapter.setItemClickListener(new FrontNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // A tap only requests the detail; the screen is opened in
                // getClueNewsDetailCompleted.
                getClueNewsDetailPresenter.getClueNewsDetail(token, list.get(postion).getResourceId(), baseUrl);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_discoverlist;
    }

    @Override
    public void getClueNewsSearchCompleted(boolean isLoadMore, GetClueNewsSearchResp respone) {
        // The refresh or load-more animation is finished before anything else, so it stops even
        // when the response is null or has no resources.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (respone != null) {
            if (respone.getResult() == null) {
                return;
            }
            if (respone.getResult().getResources() == null) {
                return;
            }
            List<ResourcesBean> resourcesBeans = respone.getResult().getResources();
            // On refresh the channel's cache key is reset in BizUtils and the new first page is
            // saved to the disk cache under list and cluelist plus the channel id.
            if (!isLoadMore) {
                //本地缓存新闻列表数据
                BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
                BizUtils.removeIsUpdateKey("cluelist" + channel.getChannelId());
                BizUtils.setIsUpdateNewsListMap("cluelist" + channel.getChannelId());
                MyDiskLruCache.save(mActivity, "list", "cluelist" + channel.getChannelId(), resourcesBeans);
                // 下拉刷新
                currentPage = 1;
                list.clear();
                if (resourcesBeans != null && resourcesBeans.size() > 0) {
                    rl_nodata.setVisibility(View.GONE);
                    for (ResourcesBean resourcesBean : resourcesBeans) {
                        list.add(resourcesBean);
                    }
                    // A full first page of 20 or more items enables load-more and shows the
                    // footer; fewer means nothing is left, so paging is turned off.
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(0);
                    // For example, a refresh returning 20 items sets start to 20, so the next
                    // load-more asks from item 20.
                    start = resourcesBeans.size();
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                    mHandler.sendEmptyMessage(0);
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            } else {
                // 上拉加载更多
                currentPage++;
                if (resourcesBeans != null && resourcesBeans.size() > 0) {
                    for (ResourcesBean resourcesBean : resourcesBeans) {
                        list.add(resourcesBean);
                    }
                    // For example, start 20 and a page of 7 gives 27; since 7 is below a limit of
                    // 20, the check below then disables load-more.
                    start = start + resourcesBeans.size();
                    mHandler.sendEmptyMessage(0);
                }
                // An empty or short page means the end was reached, so paging is disabled and the
                // footer hidden until the next refresh turns it back on.
                if (resourcesBeans == null || resourcesBeans.size() < limit) {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    public void getClueNewsSearchFailed(boolean isLoadMore) {
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            // Only a failed refresh resets the channel's send-update key; a failed load-more just
            // stops its animation and leaves the list as it is.
            BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getClueNewsDetailCompleted(GetClueNewsDetailResp respone) {
        if (respone != null) {
            // The detail screen is opened through an implicit action with the raw HTML, title,
            // origin URL, source and publish time as extras; an unsuccessful response opens
            // nothing.
            if (respone.isSuccess()) {
                Intent intent = new Intent();
                intent.putExtra("html", respone.getResult().getContentRaw());
                intent.putExtra("title", respone.getResult().getTitle());
                intent.putExtra("completeUrl", respone.getResult().getOriginUrl());
                intent.putExtra("source", respone.getResult().getStandardPublishMediaName());
                intent.putExtra("time", respone.getResult().getPublishTime());
                intent.setAction("multi.activity.NewsInfoActivity.action");
                mActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void getClueNewsDetailFailed() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateClueWechatEvent event) {
        if (event != null) {
            // The event's lists replace the filter lists and are set on the request, so the next
            // search uses them directly.
            accountIdsList = event.getStandardTags();
            locationNamesList = event.getLocationNames();
            req.setAccountIds(accountIdsList);
            req.setLocationNames(locationNamesList);
            if (!event.getStartTime().isEmpty()) {
                isModified = true;
                // Seconds are added to the event's time, so a value given to the minute becomes
                // hh:mm:00; if only one bound is given, the other keeps its earlier value.
                startTime = event.getStartTime() + ":00";
            }
            if (!event.getEndTime().isEmpty()) {
                isModified = true;
                endTime = event.getEndTime() + ":00";
            }
            // Both bounds empty clears the custom window; the refresh listeners then ask TimeUtils
            // again rather than using these stored values.
            if (event.getStartTime().isEmpty() && event.getEndTime().isEmpty()) {
                isModified = false;
                startTime = TimeUtils.getStartTime();
                endTime = TimeUtils.getEndTime();

            }
            // autoRefresh runs the refresh listener, which sends the request with the new filters
            // from offset 0.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void getSubscribeSourceCompleted(GetSubscribeSourceResp respone) {
        // Cleared in place, so the request, which may hold this same list, also sees it empty
        // until new ids are added.
        accountIdsList.clear();
        if (respone != null) {
            if (respone != null && respone.getResultList() != null && respone.getResultList().size() > 0) {
                for (GetSubscribeSourceResp.ResultListBean resultListBean : respone.getResultList
                        ()) {
                    if (resultListBean.getAccountId() != null) {
                        accountIdsList.add(resultListBean.getAccountId());
                    }
                }
                // Ids from each response are appended to the all-accounts list, which is used when
                // the filter is empty.
                accountIdsAllList.addAll(accountIdsList);
            }
        }
        // The first automatic refresh follows right after the account filter is set.
        req.setAccountIds(accountIdsList);
        refreshLayout.autoRefresh();
    }

    @Override
    public void getSubscribeSourceFailed() {
        // On failure the filter is left empty and the refresh still runs, using the all-accounts
        // list if it has any ids.
        accountIdsList.clear();
        refreshLayout.autoRefresh();
    }
}
