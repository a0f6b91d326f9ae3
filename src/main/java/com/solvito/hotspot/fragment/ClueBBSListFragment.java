/*
 * Shows a paged, pull-to-refresh list of clue news for one channel. Setup reads the token, base
 * URL and channel, and builds one request object that both the refresh and load-more listeners
 * mutate. initData first fetches the subscribed sources. Their callback fills the account IDs and
 * calls autoRefresh, which fires onRefresh and sends the first search. Search results replace or
 * extend the shared list and advance the paging offset, with adapter and footer updates queued
 * through MyHandler. An EventBus filter event rewrites the request filters and refreshes again,
 * and tapping an item fetches its detail and opens it by intent action.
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
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.solvito.hotspot.R;
import com.solvito.hotspot.adapter.FrontNewsAdapter;
import com.solvito.hotspot.listener.GetClueNewsDetailListener;
import com.solvito.hotspot.listener.GetClueNewsSearchListener;
import com.solvito.hotspot.listener.GetSubscribeSourceListener;
import com.solvito.hotspot.model.GetClueNewsDetailResp;
import com.solvito.hotspot.model.GetClueNewsSearchReq;
import com.solvito.hotspot.model.GetClueNewsSearchResp;
import com.solvito.hotspot.model.GetSubscribeSourceResp;
import com.solvito.hotspot.model.NewsChannel;
import com.solvito.hotspot.model.UpdateClueBBSEvent;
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

public class ClueBBSListFragment extends BaseFragment implements GetClueNewsSearchListener, GetClueNewsDetailListener, GetSubscribeSourceListener {
    private GetClueNewsSearchPresenter presenter;
    GetClueNewsDetailPresenter getClueNewsDetailPresenter;
    private RecyclerView recyclerView;
    private ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list;
    /**
     * Holds the fragment weakly, so queued messages do not keep a destroyed fragment alive.
     */
    private final Handler mHandler = new MyHandler(this);
    private RefreshLayout refreshLayout;
    private String token;
    private NewsChannel channel;
    private RelativeLayout rl_loadmore, rl_nodata;
    private int currentPage = 1;
    /**
     * Offset for the next load-more: the number of items received since the last refresh.
     */
    private int start = 0;
    private int limit =20;
    private String startTime,endTime;
    private GetSubscribeSourcePresenter getSubscribeSourcePresenter;
    private FrontNewsAdapter adapter;
    /**
     * accountIdsList is the active account filter; accountIdsAllList collects every subscribed
     * account ID and serves as the fallback when the filter is empty.
     */
    private List accountIdsList,locationNamesList,accountIdsAllList;
    /**
     * One request object reused by every search, so each listener must set all the paging and time
     * fields before sending.
     */
    GetClueNewsSearchReq req;
    String baseUrl ="";
    /**
     * True when the last filter event supplied a start or end time; the stored times are then used
     * instead of fresh defaults.
     */
    boolean isModified;

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart can run several times, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration spans onStart to onDestroy, so events still arrive while the fragment is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        baseUrl = PreferenceUtils.getPrefString(mActivity,"clueBaseUrl","");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        rl_loadmore.setVisibility(View.GONE);
        token = PreferenceUtils.getPrefString(mActivity,"newsToken","");
        Bundle bundle = getArguments();
        // Arguments are required and must carry the channel, since its ID is parsed in every
        // request.
        channel = (NewsChannel) bundle.getSerializable("fChannel");
        boolean isChange = bundle.getBoolean("isChange",false);
        if(isChange){
            recyclerView.addItemDecoration(new SimpleDividerDecoration(mActivity));

        }

        req = new GetClueNewsSearchReq();
        accountIdsList = new ArrayList();
        locationNamesList = new ArrayList();
        accountIdsAllList = new ArrayList();
        // The request holds these same list objects, so later in-place changes to them are seen by
        // the request until it is given other lists.
        req.setAccountIds(accountIdsList);
        req.setLocationNames(locationNamesList);
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The channel ID must parse as an integer or this throws NumberFormatException.
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                // A refresh always restarts from offset 0.
                req.setStart(0);
                req.setLimit(limit);
                // Without a filter time, the default range is recomputed on each refresh, so it
                // stays current.
                if(isModified){
                    req.setPublishTimeStart(startTime);
                    req.setPublishTimeEnd(endTime);
                }else{
                    req.setPublishTimeStart(TimeUtils.getStartTime());
                    req.setPublishTimeEnd(TimeUtils.getEndTime());
                }
                // An empty account filter falls back to all subscribed accounts; this swaps the
                // request's list reference to accountIdsAllList.
                if(req.getAccountIds().size()==0){
                    req.setAccountIds(accountIdsAllList);
                }
                // The false flag marks a refresh and is echoed back to the completion callback to
                // choose replace over append.
                presenter.getClueNewsSearch(false,token,baseUrl,req);
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                req.setMediaType(Integer.parseInt(channel.getChannelId()));
                // Continues from the offset left by the previous results, for example 20 after one
                // full page.
                req.setStart(start);
                req.setLimit(limit);
                if(isModified){
                    req.setPublishTimeStart(startTime);
                    req.setPublishTimeEnd(endTime);
                }else{
                    req.setPublishTimeStart(TimeUtils.getStartTime());
                    req.setPublishTimeEnd(TimeUtils.getEndTime());
                }
                if(req.getAccountIds().size()==0){
                    req.setAccountIds(accountIdsAllList);
                }
                presenter.getClueNewsSearch(true,token,baseUrl,req);
            }
        });

        MyLinearLayoutManager mMLinearLayoutManager = new MyLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mMLinearLayoutManager);
        initData();
        return view;
    }

    /**
     * The presenters and adapter are created before the subscribe-source fetch because its
     * callback calls autoRefresh, which needs the search presenter.
     */
    public void initData() {

        presenter = new GetClueNewsSearchPresenter(this);
        getClueNewsDetailPresenter = new GetClueNewsDetailPresenter(this);
        list = new ArrayList();
        adapter = new FrontNewsAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        getSubscribeSourcePresenter = new GetSubscribeSourcePresenter(this);
        getSubscribeSourcePresenter.getSubscribeSource(PreferenceUtils.getPrefString(getActivity(),"newsToken",""),channel.getChannelId(),
                PreferenceUtils.getPrefString(getActivity(),"clueBaseUrl",""));
        adapter.setItemClickListener(new FrontNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the shared list, so it matches the adapter only while the
                // list and the adapter are in step.
                getClueNewsDetailPresenter.getClueNewsDetail(token,list.get(position).getResourceId(),baseUrl);
            }
        });


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the search presenter is detached here.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_discoverlist;
    }

    /**
     * Message codes: 0 refreshes the adapter, 1 shows the load-more footer, 2 hides it. Messages
     * run later on the looper of the thread that built the fragment.
     */
    private static class MyHandler extends android.os.Handler {

        private final WeakReference<ClueBBSListFragment> mfragment;

        public MyHandler(ClueBBSListFragment fragment) {
            mfragment = new WeakReference<ClueBBSListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final ClueBBSListFragment fragment = mfragment.get();
            // The fragment has been collected, so the message is dropped.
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

    private void cacheListView(ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> resourcesBeans) {
        if (resourcesBeans != null) {
            list.clear();
            for (GetClueNewsSearchResp.ResultBean.ResourcesBean  resourcesBean : resourcesBeans) {
                list.add(resourcesBean);
            }
            if(null!=list && list.size() >=20) {
                refreshLayout.setEnableLoadMore(true);
                mHandler.sendEmptyMessage(1);
            }else {
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
            }
            mHandler.sendEmptyMessage(0);
        }
    }


    @Override
    public void getClueNewsSearchCompleted(boolean isLoadmore,GetClueNewsSearchResp getClueNewsSearchResp) {
        // The indicator is stopped before any checks, so it also ends when the response is empty
        // or null.
        if (!isLoadmore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A null response, result or resource list leaves the current list untouched.
        if(getClueNewsSearchResp!=null && getClueNewsSearchResp.getResult()!=null && getClueNewsSearchResp.getResult().getResources()!=null) {
            List<GetClueNewsSearchResp.ResultBean.ResourcesBean> resourcesBeans = getClueNewsSearchResp.getResult().getResources();
            if (!isLoadmore) { //下拉刷新 清空列表
                currentPage = 1;
                list.clear();
                if (resourcesBeans != null && resourcesBeans.size() > 0) {
                    rl_nodata.setVisibility(View.GONE);
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean  resourcesBean : resourcesBeans) {
                        list.add(resourcesBean);
                    }
                    // A full page of 20 suggests there may be more, so load-more is enabled; for
                    // example, 7 items disable it and hide the footer.
                    if(null!=list && list.size() >=20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(0);
                    // Resets the paging offset to the size of the fresh page.
                    start = resourcesBeans.size();
                } else {
                    // An empty refresh clears the shown list, turns off load-more and shows the
                    // no-data layout.
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                    mHandler.sendEmptyMessage(0);
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            } else {
                currentPage++;
                if (resourcesBeans != null && resourcesBeans.size() > 0) {
                    for (GetClueNewsSearchResp.ResultBean.ResourcesBean  resourcesBean : resourcesBeans) {
                        list.add(resourcesBean);
                    }
                    // Advances the offset, for example from 20 to 40 after a second full page.
                    start = start + resourcesBeans.size();
                    mHandler.sendEmptyMessage(0);
                }
                // A short page, such as 13 of 20, or an empty one marks the end, so load-more is
                // turned off.
                if (resourcesBeans == null || resourcesBeans.size() < limit) {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
            }
        }

    }
    @Override
    public void getClueNewsSearchFailed(boolean isLoadmore) {
        // A failed refresh keeps the old list and removes an update key built from "cluelist" and
        // the channel ID; a failed load-more only stops the indicator.
        if (!isLoadmore) {
            refreshLayout.finishRefresh();
            BizUtils.removeSendUpdateKey("cluelist"+channel.getChannelId());
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getClueNewsDetailCompleted(GetClueNewsDetailResp getClueNewsDetailResp) {
        // On success, getResult must be non-null. The detail opens through an implicit intent
        // action, and its fields are passed as extras.
        if(getClueNewsDetailResp!=null && getClueNewsDetailResp.isSuccess()){
            Intent intent = new Intent();
            intent.putExtra("html",getClueNewsDetailResp.getResult().getContentRaw());
            intent.putExtra("title",getClueNewsDetailResp.getResult().getTitle());
            intent.putExtra("completeUrl",getClueNewsDetailResp.getResult().getOriginUrl());
            intent.putExtra("source",getClueNewsDetailResp.getResult().getStandardPublishMediaName());
            intent.putExtra("time",getClueNewsDetailResp.getResult().getPublishTime());
            intent.setAction("multi.activity.NewsInfoActivity.action");
            mActivity.startActivity(intent);
        }
    }

    /**
     * Detail failures are ignored, so the tap has no visible effect.
     */
    @Override
    public void getClueNewsDetailFailed() {

    }
    /**
     * Runs on the main thread, so it can touch the views and the shared request directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateClueBBSEvent event) {
        //筛选条件更新后重新加载
        if (event != null) {
            // The request now points at the event's lists, not the ones created in onCreateView.
            accountIdsList = event.getStandardTags();
            locationNamesList = event.getLocationNames();
            req.setAccountIds(accountIdsList);
            req.setLocationNames(locationNamesList);
            // Both times must be non-null here. The suffix ":00" is appended to each one given. If
            // only one is given, the other keeps its previous value.
            if(!event.getStartTime().isEmpty()){
                isModified=true;
                startTime = event.getStartTime()+":00";
            }
            if(!event.getEndTime().isEmpty()){
                isModified=true;
                endTime = event.getEndTime()+":00";
            }
            // When both are empty, the filter range reverts to the defaults and isModified is
            // cleared.
            if(event.getStartTime().isEmpty() && event.getEndTime().isEmpty()){
                isModified=false;
                startTime = TimeUtils.getStartTime();
                endTime = TimeUtils.getEndTime();
            }
            // Fires onRefresh, which applies the new times and the account fallback before
            // searching.
            refreshLayout.autoRefresh();

        }
    }

    @Override
    public void getSubscribeSourceCompleted(GetSubscribeSourceResp getSubscribeSourceResp) {
        // Entries with a null account ID are skipped. addAll appends to accountIdsAllList, so each
        // call adds its IDs again.
        accountIdsList.clear();
        if(getSubscribeSourceResp!=null && getSubscribeSourceResp.getResultList()!=null&& getSubscribeSourceResp.getResultList().size()>0) {
            for (GetSubscribeSourceResp.ResultListBean resultListBean : getSubscribeSourceResp.getResultList()) {
                if(resultListBean.getAccountId()!=null) {
                    accountIdsList.add(resultListBean.getAccountId());
                }
            }
            accountIdsAllList.addAll(accountIdsList);
        }
        req.setAccountIds(accountIdsList);
        // This is what starts the first search after setup, whether or not any account IDs were
        // found.
        refreshLayout.autoRefresh();

    }

    @Override
    public void getSubscribeSourceFailed() {
        // Still refreshes, so the search runs with the account fallback, which may itself be
        // empty.
        accountIdsList.clear();
        refreshLayout.autoRefresh();
    }
}
