/*
 * Shows a paged, pull-to-refresh list of hot issues, filtered by a category chosen from a
 * horizontal grid of tabs. When the view is created, it reads a stored token, wires the refresh
 * and load-more handlers, and asks a presenter for the categories; the first category is then
 * selected and triggers an automatic refresh. Both handlers fill one shared request with the
 * selected category, a time window and a scroll id, then pass it to the issue presenter. That
 * presenter's callbacks replace or extend the shared issue list. Filter events from the event bus
 * change the location, time window and sort order on the same request and refresh again.
 */
package com.solvito.hotspot.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.solvito.hotspot.R;
import com.solvito.hotspot.activity.HotIssueDetailActivity;
import com.solvito.hotspot.adapter.HotIssueAdapter;
import com.solvito.hotspot.adapter.HotIssueTitleAdapter;
import com.solvito.hotspot.listener.GetClassifyListListener;
import com.solvito.hotspot.listener.GetIssueListListener;
import com.solvito.hotspot.model.GetClassifyListResp;
import com.solvito.hotspot.model.GetIssueListReq;
import com.solvito.hotspot.model.GetIssueListResp;
import com.solvito.hotspot.model.UpdateIssueEvent;
import com.solvito.hotspot.presenter.GetClassifyListPresenter;
import com.solvito.hotspot.presenter.GetIssueListPresenter;
import com.solvito.hotspot.utils.TimeUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotIssueListFragment extends BaseFragment implements GetClassifyListListener, GetIssueListListener {
    /**
     * Page size sent with every request; a page shorter than this is taken as the last one, which
     * disables load-more.
     */
    private static final int PAGE_SIZE = 10;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GridView gridView;
    private HotIssueAdapter adapter;
    private String token;
    private HotIssueTitleAdapter titleAdapter;
    private GetClassifyListPresenter getClassifyListPresenter;
    private GetIssueListPresenter getIssueListPresenter;
    /**
     * One request object is reused for every call. Sort, size and location persist between calls,
     * while each refresh or load-more rewrites category, times and scroll id.
     */
    private GetIssueListReq getIssueListReq;
    /**
     * The fragment owns this list and passes it to the adapter, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<GetIssueListResp.ResultBean.ResourcesBean> issueLists;
    private GetClassifyListResp.ResultListBean selectItem;
    /**
     * Paging cursor from the last successful response; it is cleared on refresh and sent back on
     * load-more to continue.
     */
    private String scrollId = "";
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    /**
     * Set once a filter event supplies a start or end time; the stored startTime and endTime are
     * then sent instead of fresh TimeUtils values.
     */
    boolean isModified;

    String startTime,endTime;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hotissue;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to an empty string when nothing is stored, and is passed unchanged to both
        // presenters.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        gridView = view.findViewById(R.id.gridView);
        // The footer stays hidden until a full page arrives.
        rl_loadmore.setVisibility(View.GONE);

        startTime =  TimeUtils.getStartTime();
        endTime =  TimeUtils.getEndTime();

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Category comes from selectItem, which initData seeds with an empty bean and the
                // category callback replaces with the first item.
                getIssueListReq.setClassifyId(selectItem.getValue());

                if (isModified) {
                    getIssueListReq.setTimeStart(startTime);
                    getIssueListReq.setTimeEnd(endTime);
                }else{
                    getIssueListReq.setTimeStart( TimeUtils.getStartTime());
                    getIssueListReq.setTimeEnd( TimeUtils.getEndTime());
                }

                // An empty scroll id asks for the first page; the false flag routes the response
                // to the replace branch of requestGetIssueListCompleted.
                getIssueListReq.setScrollId("");
                getIssueListPresenter.getIssueList(false, token, getIssueListReq);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getIssueListReq.setClassifyId(selectItem.getValue());

                if (isModified) {
                    getIssueListReq.setTimeStart(startTime);
                    getIssueListReq.setTimeEnd(endTime);
                }else{
                    getIssueListReq.setTimeStart( TimeUtils.getStartTime());
                    getIssueListReq.setTimeEnd( TimeUtils.getEndTime());
                }

                // Resumes from the cursor saved by the last response; true makes the callback
                // append instead of clear.
                getIssueListReq.setScrollId(scrollId);
                getIssueListPresenter.getIssueList(true, token, getIssueListReq);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        // Must run after the views are found, because it attaches listeners and the adapter to
        // gridView and recyclerView.
        initData();
    }

    private void initData() {
        getClassifyListPresenter = new GetClassifyListPresenter(this);
        getIssueListPresenter = new GetIssueListPresenter(this);
        getIssueListReq = new GetIssueListReq();
        selectItem = new GetClassifyListResp.ResultListBean();
        issueLists = new ArrayList<>();

        // Default sort is "poi" descending, the same as a filter event with time sort off.
        GetIssueListReq.SortsBean sortsBean = new GetIssueListReq.SortsBean();
        sortsBean.setSortName("poi");
        sortsBean.setSortType("desc");
        List<GetIssueListReq.SortsBean> sortsBeans = new ArrayList<>();
        sortsBeans.add(sortsBean);
        getIssueListReq.setSorts(sortsBeans);
        getIssueListReq.setSize(PAGE_SIZE);

        // Asynchronous; the category callback builds the grid and starts the first refresh.
        getClassifyListPresenter.getClassifyList(token);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the tab that is already selected does nothing. Otherwise exactly one
                // item is marked clicked: tapping position 2 of 4 sets items 0, 1 and 3 false and
                // item 2 true.
                if (!titleAdapter.getItem(position).isClicked()) {
                    for (int i = 0; i < titleAdapter.getCount(); i++) {
                        if (position == i) {
                            titleAdapter.getItem(i).setClicked(true);
                        } else {
                            titleAdapter.getItem(i).setClicked(false);
                        }
                    }

                    selectItem = titleAdapter.getItem(position);

                    titleAdapter.notifyDataSetChanged();
                    // autoRefresh shows the header and fires onRefresh, which reads the new
                    // selectItem.
                    refreshLayout.autoRefresh();
                }
            }
        });

        adapter = new HotIssueAdapter(mActivity, issueLists);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new HotIssueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes issueLists directly because the adapter was built over that
                // same list.
                String eventId = issueLists.get(position).getEventId();
                Intent intent = new Intent(mActivity, HotIssueDetailActivity.class);
                intent.putExtra("id", eventId);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void requestGetClassifyListCompleted(GetClassifyListResp respObj) {
        // Both the count and the list must be non-empty; otherwise no grid is built and no refresh
        // starts.
        if (respObj != null && respObj.getCount() > 0) {
            if (respObj.getResultList() != null && respObj.getResultList().size() > 0) {
                DisplayMetrics dm = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Each tab gets 80 dp, scaled by screen density, so the grid is as wide as all its
                // columns together; 5 categories at density 2.0 give 800 px.
                int px = (int) (80 * dm.density * respObj.getResultList().size());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(px, RelativeLayout
                        .LayoutParams.WRAP_CONTENT);
                gridView.setLayoutParams(layoutParams);
                gridView.setNumColumns(respObj.getResultList().size());
                // The first category is marked before the adapter is built, so it renders
                // highlighted and matches selectItem below.
                respObj.getResultList().get(0).setClicked(true);
                titleAdapter = new HotIssueTitleAdapter(mActivity, respObj.getResultList());
                gridView.setAdapter(titleAdapter);
                // A transparent selector leaves the adapter's clicked state as the only sign of
                // which tab is active.
                gridView.setSelector(new ColorDrawable(0));

                selectItem = respObj.getResultList().get(0);
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void requestGetClassifyListFailed() {

    }

    @Override
    public void requestGetIssueListCompleted(boolean isLoadMore, GetIssueListResp respObj) {

        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            // An empty or null result on refresh leaves the list cleared and the empty
            // view shown.
            issueLists.clear();
            scrollId = "";
            refreshLayout.setEnableLoadMore(false);
            rl_loadmore.setVisibility(View.GONE);
            rl_nodata.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            if (respObj.getResult() != null) {
                if (respObj.getResult().getResources() != null && respObj.getResult().getResources().size() > 0) {
                    ArrayList<GetIssueListResp.ResultBean.ResourcesBean> resources = respObj.getResult()
                            .getResources();

                    rl_nodata.setVisibility(View.GONE);

                    for (GetIssueListResp.ResultBean.ResourcesBean resource : resources) {
                        issueLists.add(resource);
                    }

                    // A full page of 10 or more items means more may follow, so load-more and its
                    // footer are enabled; 7 items hide the footer and stop paging.
                    if (resources.size() >= PAGE_SIZE) {
                        refreshLayout.setEnableLoadMore(true);
                        rl_loadmore.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        rl_loadmore.setVisibility(View.GONE);
                    }

                    scrollId = respObj.getResult().getScrollId();

                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            refreshLayout.finishLoadMore();
            // When load-more returns no resources, only the animation is finished, so load-more
            // stays enabled and the same scroll id is sent next time.
            if (respObj.getResult() != null) {
                if (respObj.getResult().getResources() != null && respObj.getResult().getResources().size() > 0) {
                    ArrayList<GetIssueListResp.ResultBean.ResourcesBean> resources = respObj.getResult()
                            .getResources();

                    for (GetIssueListResp.ResultBean.ResourcesBean resource : resources) {
                        issueLists.add(resource);
                    }

                    adapter.notifyDataSetChanged();

                    if (resources.size() >= PAGE_SIZE) {
                        refreshLayout.setEnableLoadMore(true);
                        rl_loadmore.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        rl_loadmore.setVisibility(View.GONE);
                    }

                    scrollId = respObj.getResult().getScrollId();
                }
            }
        }
    }

    @Override
    public void requestGetIssueListFailed(boolean isLoadMore) {
        // The toast appears for both kinds of failure; the list and cursor are left as they were.
        Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT)
                .show();

        // Finishing the matching animation stops the header or footer from spinning.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The check avoids a second registration when onStart runs again, since unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateIssueEvent event) {
        if (event != null) {
            getIssueListReq.setLocation(event.getLocation());

            // Each time is set separately, with ":00" appended, so "10:30" is sent as "10:30:00".
            // If only one time is given, the other keeps its earlier value.
            if (!event.getStartTime().isEmpty()) {
                isModified = true;
                startTime = event.getStartTime()+":00";
            }

            if (!event.getEndTime().isEmpty()) {
                isModified = true;
                endTime = event.getEndTime()+":00";
            }

            // When both times are empty, the default window is restored and isModified is cleared,
            // so later requests recompute the window each time.
            if (event.getStartTime().isEmpty() && event.getEndTime().isEmpty()) {
                isModified = false;
                startTime =  TimeUtils.getStartTime();
                endTime =  TimeUtils.getEndTime();
            }

            // The sort list is replaced, not extended: "posttime" descending when time sort is on,
            // otherwise "poi" descending.
            GetIssueListReq.SortsBean sortsBean = new GetIssueListReq.SortsBean();
            if (event.isTimeSort()) {
                sortsBean.setSortName("posttime");
                sortsBean.setSortType("desc");
            } else {
                sortsBean.setSortName("poi");
                sortsBean.setSortType("desc");
            }
            List<GetIssueListReq.SortsBean> sortsBeans = new ArrayList<>();
            sortsBeans.add(sortsBean);
            getIssueListReq.setSorts(sortsBeans);

            // The new location, times and sort take effect through this refresh, which restarts
            // from the first page.
            refreshLayout.autoRefresh();
        }
    }
}
