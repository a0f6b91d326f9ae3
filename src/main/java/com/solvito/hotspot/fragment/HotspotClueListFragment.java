/*
 * Shows a paged list of clue news for the channel passed in the "fChannel" argument.
 * Pull-to-refresh asks the search presenter for the first page, and load-more asks for the page at
 * offset start; both use the same limit and the publish-time window from TimeUtils. Results come
 * back through getClueNewsSearchCompleted or getClueNewsSearchFailed, which use a flag to tell a
 * refresh from a load-more. A first page is saved to a disk cache keyed "cluelist" plus the
 * channel id, and updateList reads that cache and checks BizUtils keys to decide whether to also
 * fetch. Tapping a row asks the detail presenter, whose result opens the news info screen. Adapter
 * refreshes and footer changes go through a handler.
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
import com.solvito.hotspot.model.GetClueNewsDetailResp;
import com.solvito.hotspot.model.GetClueNewsSearchReq;
import com.solvito.hotspot.model.GetClueNewsSearchResp;
import com.solvito.hotspot.model.NewsChannel;
import com.solvito.hotspot.presenter.GetClueNewsDetailPresenter;
import com.solvito.hotspot.presenter.GetClueNewsSearchPresenter;
import com.solvito.hotspot.utils.TimeUtils;
import com.solvito.hotspot.widget.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HotspotClueListFragment extends BaseFragment implements GetClueNewsSearchListener, GetClueNewsDetailListener {

    private RecyclerView recyclerView;

    private GetClueNewsSearchPresenter presenter;

    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;

    private ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> list;
    private FrontNewsAdapter adapter;

    private RefreshLayout refreshLayout;

    private String token;
    private NewsChannel channel;

    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Holds the fragment through a weak reference, so a queued message does not keep a discarded
     * fragment alive. If the fragment is gone, the message goes to the default handling. Message 0
     * redraws the adapter, 1 shows the load-more footer and 2 hides it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HotspotClueListFragment> mfragment;
        public MyHandler(HotspotClueListFragment fragment) {
            mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HotspotClueListFragment fragment = mfragment.get();
            if (null == fragment) {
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
    private int currentPage = 1;
    /**
     * Offset for the next load-more request, kept equal to the number of server items loaded since
     * the last first-page load.
     */
    private int start = 0;
    /**
     * Page size sent with every request. The end-of-data checks in cacheListView and the
     * first-page branch compare against the literal 20, not this field.
     */
    private int limit = 20;
    GetClueNewsDetailPresenter getClueNewsDetailPresenter;
    String baseUrl = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(setLayoutId(), container, false);

        // Server root for both presenters, read from the "clueBaseUrl" preference. It is empty
        // when that preference is unset.
        baseUrl = PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", "");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        rl_loadmore.setVisibility(View.GONE);
        token = PreferenceUtils.getPrefString(mActivity, "newsToken", "");
        // The arguments must hold a NewsChannel whose channel id parses as an int, because every
        // request passes it through Integer.parseInt.
        channel = (NewsChannel) getArguments().getSerializable("fChannel");

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // A refresh always asks for offset 0. start is reset later, in getClueNewsSearchCompleted,
        // from the size of the page that comes back.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                GetClueNewsSearchReq getClueNewsSearchReq = new GetClueNewsSearchReq();
                getClueNewsSearchReq.setMediaType(Integer.parseInt(channel.getChannelId()));
                getClueNewsSearchReq.setStart(0);
                getClueNewsSearchReq.setLimit(limit);
                getClueNewsSearchReq.setPublishTimeStart(TimeUtils.getStartTime());
                getClueNewsSearchReq.setPublishTimeEnd(TimeUtils.getEndTime());
                presenter.getClueNewsSearch(false, token, baseUrl, getClueNewsSearchReq);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                GetClueNewsSearchReq getClueNewsSearchReq = new GetClueNewsSearchReq();
                getClueNewsSearchReq.setMediaType(Integer.parseInt(channel.getChannelId()));
                getClueNewsSearchReq.setStart(start);
                getClueNewsSearchReq.setLimit(limit);
                getClueNewsSearchReq.setPublishTimeStart(TimeUtils.getStartTime());
                getClueNewsSearchReq.setPublishTimeEnd(TimeUtils.getEndTime());
                presenter.getClueNewsSearch(true, token, baseUrl, getClueNewsSearchReq);
            }
        });

        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mActivity);

        recyclerView.setLayoutManager(myLinearLayoutManager);

        // Must run after the listeners above are set: initData calls autoRefresh, and that fires
        // the refresh listener, which needs the presenter that initData creates first.
        initData();
        return view;
    }

    /**
     * If BizUtils reports no update is due and a cached list exists, the cache is shown and the
     * refresh indicator stops. Otherwise the send-update key is set, any cache is shown at once,
     * and the first page is fetched from offset 0. For example, on a first visit there is no
     * cache, so the code takes the else branch and only fetches.
     */
    public void updateList() {
        final ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> cacheList = (ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean>) MyDiskLruCache.read(mActivity, "list", "cluelist" + channel.getChannelId());

        if (!BizUtils.isUpdateNewsList("cluelist" + channel.getChannelId()) && cacheList != null) {
            refreshLayout.finishRefresh();
            cacheListView(cacheList);
        } else {
            BizUtils.setSendUpdateNewsListMap("cluelist" + channel.getChannelId());
            if (cacheList != null) {
                cacheListView(cacheList);
            }
            GetClueNewsSearchReq getClueNewsSearchReq = new GetClueNewsSearchReq();
            getClueNewsSearchReq.setMediaType(Integer.parseInt(channel.getChannelId()));
            start = 0;
            getClueNewsSearchReq.setStart(0);
            getClueNewsSearchReq.setLimit(limit);
            getClueNewsSearchReq.setPublishTimeStart(TimeUtils.getStartTime());
            getClueNewsSearchReq.setPublishTimeEnd(TimeUtils.getEndTime());
            presenter.getClueNewsSearch(false, token, baseUrl, getClueNewsSearchReq);
        }
    }

    /**
     * The adapter is built on the same list object the callbacks fill. This is why they notify the
     * adapter rather than set a new one.
     */
    public void initData() {
        presenter = new GetClueNewsSearchPresenter(this);
        getClueNewsDetailPresenter = new GetClueNewsDetailPresenter(this);

        list = new ArrayList<>();
        adapter = new FrontNewsAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();

        adapter.setItemClickListener(new FrontNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the shared list, so it matches the row the adapter drew
                // from that list.
                getClueNewsDetailPresenter.getClueNewsDetail(token, list.get(position).getResourceId(), baseUrl);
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
     * Replaces the list contents with the cached items without changing start. Twenty or more
     * items turn load-more on and show the footer. For example, 19 cached items turn it off and
     * hide the footer.
     */
    private void cacheListView(ArrayList<GetClueNewsSearchResp.ResultBean.ResourcesBean> resources) {
        if (resources != null) {
            list.clear();
            for (GetClueNewsSearchResp.ResultBean.ResourcesBean resourcesBean : resources) {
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
        }
    }

    @Override
    public void getClueNewsSearchCompleted(boolean isLoadmore, GetClueNewsSearchResp baseResp) {
        // The matching indicator is stopped first, so it ends even when the response carries no
        // data.
        if (!isLoadmore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (baseResp != null) {
            // A response without a result or a resources list changes nothing beyond the
            // indicator.
            if (baseResp.getResult() != null && baseResp.getResult().getResources() != null) {
                List<GetClueNewsSearchResp.ResultBean.ResourcesBean> resources = baseResp.getResult().getResources();

                if (!isLoadmore) {
                    // A successful first page clears the BizUtils keys for this list, sets its
                    // is-update key and writes the page to the cache that updateList reads.
                    BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
                    BizUtils.removeIsUpdateKey("cluelist" + channel.getChannelId());
                    BizUtils.setIsUpdateNewsListMap("cluelist" + channel.getChannelId());
                    MyDiskLruCache.save(mActivity, "list", "cluelist" + channel.getChannelId(), resources);

                    currentPage = 1;
                    list.clear();
                    if (resources != null && resources.size() > 0) {
                        rl_nodata.setVisibility(View.GONE);
                        for (GetClueNewsSearchResp.ResultBean.ResourcesBean resourcesBean : resources) {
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
                        // The next load-more starts after this page. For example, a first page of
                        // 20 sets start to 20.
                        start = resources.size();
                    } else {
                        // An empty first page shows the no-data view, resets the offset to 0 and
                        // turns load-more off.
                        rl_nodata.setVisibility(View.VISIBLE);
                        start = 0;
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                        mHandler.sendEmptyMessage(0);
                    }
                } else {
                    currentPage = currentPage + 1;
                    // An empty load-more page leaves start unchanged. A short or empty one ends
                    // load-more.
                    if (resources != null && resources.size() > 0) {
                        for (GetClueNewsSearchResp.ResultBean.ResourcesBean resourcesBean : resources) {
                            list.add(resourcesBean);
                        }

                        // For example, start 20 plus a page of 7 gives 27. Because 7 is less than
                        // limit, the check below then turns load-more off.
                        start = start + resources.size();
                        mHandler.sendEmptyMessage(0);
                    }
                    if (resources == null || resources.size() < limit) {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }
        }
    }

    @Override
    public void getClueNewsSearchFailed(boolean isLoadmore) {
        // A failed refresh removes the send-update key that updateList set. The list and the cache
        // stay as they were.
        if (!isLoadmore) {
            refreshLayout.finishRefresh();
            BizUtils.removeSendUpdateKey("cluelist" + channel.getChannelId());
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getClueNewsDetailCompleted(GetClueNewsDetailResp baseResp) {
        if (baseResp != null) {
            // The screen opens only when the response reports success. getResult is then read with
            // no null check.
            if (baseResp.isSuccess()) {
                Intent intent = new Intent();
                intent.putExtra("html", baseResp.getResult().getContentRaw());
                intent.putExtra("title", baseResp.getResult().getTitle());
                intent.putExtra("completeUrl", baseResp.getResult().getOriginUrl());
                intent.putExtra("source", baseResp.getResult().getStandardPublishMediaName());
                intent.putExtra("time", baseResp.getResult().getPublishTime());
                // The target activity is found by this action string, not by class, and reads the
                // five extras set above.
                intent.setAction("multi.activity.NewsInfoActivity.action");
                mActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void getClueNewsDetailFailed() {
    }
}
