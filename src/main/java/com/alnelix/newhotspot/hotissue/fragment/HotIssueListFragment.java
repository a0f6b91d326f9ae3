/*
 * Shows a paged list of hot issues under a horizontal row of category tabs, with filters for
 * location, time window and sort order. When the view is created it reads the token, sets up the
 * views and a shared request object with a default sort and location, then asks for the category
 * list. The first category response selects the first tab and starts a refresh. A refresh clears
 * the scroll cursor and replaces the list, while load-more sends the stored cursor and appends the
 * new page. Filter events from EventBus rewrite the shared request's location, time window and
 * sort, then refresh again.
 */
package com.alnelix.newhotspot.hotissue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotissue.activity.HotIssueDetail2Activity;
import com.alnelix.newhotspot.hotissue.adapter.HotIssueAdapter;
import com.alnelix.newhotspot.hotissue.adapter.HotIssueTitleRecyclerAdapter;
import com.alnelix.newhotspot.hotissue.api.GetClassifyListApi;
import com.alnelix.newhotspot.hotissue.api.GetIssueListApi;
import com.alnelix.newhotspot.hotissue.listener.GetIssueListListener;
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;
import com.alnelix.newhotspot.hotissue.model.GetIssueListReq;
import com.alnelix.newhotspot.hotissue.model.GetIssueListResp;
import com.alnelix.newhotspot.hotissue.model.UpdateIssueEvent;
import com.alnelix.newhotspot.hotnews.listener.GetClassifyListListener;
import com.alnelix.newhotspot.main.model.OpenHotsDrawerEvent;
import com.alnelix.newhotspot.utils.HorizontalItemDecoration;
import com.alnelix.newhotspot.utils.HotDataUtil;
import com.alnelix.newhotspot.utils.TimeUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The API objects are built with this fragment as their listener, so every network result comes
 * back through the request…Completed and request…Failed methods below.
 */
public class HotIssueListFragment extends BaseFragment implements GetClassifyListListener,GetIssueListListener {
    private GetClassifyListApi getClassifyListApi;
    private GetIssueListApi getIssueListApi;
    private GetIssueListReq getIssueListReq;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView, recyclerView_h;
    private RelativeLayout rl_loadmore, rl_nodata;
    private TextView tv_shaixuan_issue;
    private String token;
    /**
     * The same value is the requested page size and the end-of-data test: a page of 10 or more
     * items keeps load-more on, while a page of 7 turns it off.
     */
    private static final int PAGE_SIZE = 10;//定义每次加载的个数
    private ArrayList<GetIssueListResp.ResultBean.ResourcesBean> issueLists;//声明一个集合接收数据
    private HotIssueAdapter adapter;
    private HotIssueTitleRecyclerAdapter titleAdapter;
    /**
     * This is the paging cursor from the last successful response. Load-more sends it, and a
     * refresh or an empty refresh result resets it to "".
     */
    private String scrollId = "";
    /**
     * This holds an empty placeholder until the category list arrives, then the tab the user
     * tapped last.
     */
    private GetClassifyListResp.ResultListBean selectItem;
    ArrayList<GetClassifyListResp.ResultListBean> titlelist = new ArrayList<>();
    String startTime;
    String endTime;
    /**
     * When isModified is true, requests use startTime and endTime from the filter event. When it
     * is false, each request recomputes the window from TimeUtils.
     */
    boolean isModified;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_hotissue;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The token defaults to "" if it was never stored, and it is passed to every API call.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        tv_shaixuan_issue = view.findViewById(R.id.tv_shaixuan_issue);

        recyclerView_h = view.findViewById(R.id.recyclerView_h);
        recyclerView_h.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_h.addItemDecoration(new HorizontalItemDecoration(10, mActivity));

        // The footer stays hidden until a full first page shows that more data may exist.
        rl_loadmore.setVisibility(View.GONE);
        tv_shaixuan_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only asks for the filter drawer to open. The user's choices come back as an
                // UpdateIssueEvent.
                EventBus.getDefault().post(new OpenHotsDrawerEvent(0));
            }
        });

        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();
        //配置
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both refresh and load-more rebuild the category and time fields before sending,
                // because the request object is shared and filter events change it in between.
                getIssueListReq.setClassifyId(selectItem.getValue());
                if (isModified) {
                    getIssueListReq.setTimeStart(startTime);
                    getIssueListReq.setTimeEnd(endTime);
                } else {
                    getIssueListReq.setTimeStart(TimeUtils.getStartTime());
                    getIssueListReq.setTimeEnd(TimeUtils.getEndTime());
                }
                // An empty cursor asks for the first page, and false tells the completion handler
                // to replace the list instead of appending to it.
                getIssueListReq.setScrollId("");
                getIssueListApi.getIssueList(false, token, getIssueListReq);
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getIssueListReq.setClassifyId(selectItem.getValue());
                if (isModified) {
                    getIssueListReq.setTimeStart(startTime);
                    getIssueListReq.setTimeEnd(endTime);
                } else {
                    getIssueListReq.setTimeStart(TimeUtils.getStartTime());
                    getIssueListReq.setTimeEnd(TimeUtils.getEndTime());
                }
                // This continues from the cursor of the last page, and true makes the completion
                // handler append.
                getIssueListReq.setScrollId(scrollId);
                getIssueListApi.getIssueList(true, token, getIssueListReq);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // This must run after the views above are found, because initData uses refreshLayout and
        // recyclerView.
        initData();

    }

    private void initData() {


        getClassifyListApi = new GetClassifyListApi(this);
        getIssueListApi = new GetIssueListApi(this);
        getIssueListReq = new GetIssueListReq();
        selectItem = new GetClassifyListResp.ResultListBean();

        issueLists = new ArrayList<>();
        // The default sort is descending by "poi", the same as the filter handler's branch for a
        // non-time sort.
        GetIssueListReq.SortsBean sortsBean = new GetIssueListReq.SortsBean();
        sortsBean.setSortName("poi");
        sortsBean.setSortType("desc");
        List<GetIssueListReq.SortsBean> sorts = new ArrayList<>();
        sorts.add(sortsBean);
        getIssueListReq.setSorts(sorts);
        // A location is set only when a default address with an area tag exists. Otherwise the
        // request goes without one until a filter event supplies it.
        if (HotDataUtil.getDefaultAddress() != null && HotDataUtil.getDefaultAddress().getStandardAreaTag() != null) {
            getIssueListReq.setLocation(HotDataUtil.getDefaultAddress().getStandardAreaTag());
        }

        getIssueListReq.setSize(PAGE_SIZE);
        titleAdapter = new HotIssueTitleRecyclerAdapter(mActivity, titlelist);

        // This call is asynchronous. The tabs and the first list load both start from
        // requestGetClassifyListCompleted.
        getClassifyListApi.getClassifyList(token);

        titleAdapter.setItemClickListener(new HotIssueTitleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {

                // Taps are ignored while a refresh or load-more is running, so switching tabs
                // cannot overlap a request already in flight.
                if (refreshLayout.getState() != RefreshState.None) {
                    return;
                }

                // Tapping the tab that is already selected does nothing. Otherwise exactly one tab
                // is marked clicked, it becomes selectItem, and autoRefresh runs onRefresh with
                // its value.
                if (!titlelist.get(pos).isClicked()) {

                    for (int i = 0; i < titlelist.size(); i++) {
                        if (pos == i) {
                            titlelist.get(i).setClicked(true);
                        } else {
                            titlelist.get(i).setClicked(false);
                        }
                    }
                    selectItem = titlelist.get(pos);
                    titleAdapter.notifyDataSetChanged();
                    refreshLayout.autoRefresh();
                }
            }
        });


        adapter = new HotIssueAdapter(mActivity, issueLists);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new HotIssueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes issueLists, which is the same list the adapter was built on.
                String eventId = issueLists.get(pos).getEventId();
                String time = issueLists.get(pos).getCreateTime();
                String imageUrl = issueLists.get(pos).getBehalfImagePath();
                Intent intent = new Intent(mActivity, HotIssueDetail2Activity.class);
                intent.putExtra("eventid", eventId);
                intent.putExtra("time", time);
                intent.putExtra("imageurl", imageUrl);
                mActivity.startActivity(intent);
            }
        });

    }

    @Override
    public void requestGetClassifyListCompleted(GetClassifyListResp resp) {
        // The response is used only if the count is positive and the list is non-empty. Otherwise
        // no tabs are shown and no issue list is requested.
        if (resp != null && resp.getCount() > 0 && resp.getResultList() != null && resp.getResultList().size() > 0) {
            titlelist.clear();
            // The first category is preselected before the list is copied. The adapter is attached
            // only now that titlelist holds data.
            resp.getResultList().get(0).setClicked(true);
            titlelist.addAll(resp.getResultList());
            recyclerView_h.setAdapter(titleAdapter);
            selectItem = resp.getResultList().get(0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * On failure no tabs appear and no issue list is requested.
     */
    @Override
    public void requestGetClassifyListFailed() {

    }

    @Override
    public void requestGetIssueListCompleted(boolean isLoadMore, GetIssueListResp resp) {
        // The refresh branch stops the header animation and empties the list before refilling it.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            issueLists.clear();
            if (resp.getResult() != null && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                ArrayList<GetIssueListResp.ResultBean.ResourcesBean> resources = resp.getResult().getResources();
                for (GetIssueListResp.ResultBean.ResourcesBean p : resources) {
                    issueLists.add(p);
                }
                // With 10 resources, load-more and the footer are enabled. With 4, both are turned
                // off.
                if (resources.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                // The cursor is saved so the next onLoadMore continues after this page.
                scrollId = resp.getResult().getScrollId();
                adapter.notifyDataSetChanged();
            } else {
                // the list was cleared, so the adapter must drop the old items too
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
                scrollId = "";
                adapter.notifyDataSetChanged();
            }
        } else {
            refreshLayout.finishLoadMore();
            // An empty load-more page leaves the list, the cursor and the load-more setting
            // unchanged. Only the footer animation is stopped.
            if (resp.getResult() != null && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                ArrayList<GetIssueListResp.ResultBean.ResourcesBean> resources = resp.getResult().getResources();
                for (GetIssueListResp.ResultBean.ResourcesBean p : resources) {
                    issueLists.add(p);
                }
                adapter.notifyDataSetChanged();
                if (resources.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                scrollId = resp.getResult().getScrollId();
            }
        }
    }

    @Override
    public void requestGetIssueListFailed(boolean isLoadMore) {
        // Each failure shows a toast and stops the matching animation, which returns the layout to
        // RefreshState.None so tab taps work again.
        Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard stops double registration when onStart runs more than once. Unregistering
        // happens only in onDestroy, so events still arrive while the fragment is stopped.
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

    /**
     * MAIN delivery lets this handler touch views and call autoRefresh directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateIssueEvent event) {
        if (event != null) {
            getIssueListReq.setLocation(event.getLocation());
            // A non-empty value from the event gets ":00" appended before it is stored. If only
            // one bound is given, isModified becomes true and the other bound keeps its previous
            // value.
            if (!event.getStartTime().isEmpty()) {
                isModified = true;
                startTime = event.getStartTime() + ":00";
            }
            if (!event.getEndTime().isEmpty()) {
                isModified = true;
                endTime = event.getEndTime() + ":00";
            }
            // If both bounds are empty, the window falls back to the TimeUtils defaults and
            // isModified is cleared, so later requests recompute the window each time.
            if (event.getStartTime().isEmpty() && event.getEndTime().isEmpty()) {
                isModified = false;
                startTime = TimeUtils.getStartTime();
                endTime = TimeUtils.getEndTime();
            }
            // The sort list is replaced completely: "posttime" descending for a time sort,
            // otherwise "poi" descending.
            GetIssueListReq.SortsBean sortsBean = new GetIssueListReq.SortsBean();
            if (event.isTimeSort()) {
                sortsBean.setSortName("posttime");
                sortsBean.setSortType("desc");
            } else {
                sortsBean.setSortName("poi");
                sortsBean.setSortType("desc");
            }
            List<GetIssueListReq.SortsBean> sorts = new ArrayList<>();
            sorts.add(sortsBean);
            getIssueListReq.setSorts(sorts);
            // This refreshes with the new filters while keeping the currently selected tab's
            // category.
            refreshLayout.autoRefresh();
        }

    }
}
