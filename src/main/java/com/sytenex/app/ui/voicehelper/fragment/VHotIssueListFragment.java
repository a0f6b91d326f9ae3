/*
 * Shows a paged list of hot issues that match the host activity's voice search key. onViewCreated
 * wires the refresh layout, then initData builds the presenter, the request and the adapter, and
 * only after that does autoRefresh start, because both refresh listeners use them. A refresh sends
 * an empty scroll id and replaces the list, while load more sends the scroll id saved from the
 * previous response and appends to it. The completion and failure callbacks branch on the loadMore
 * flag, which the listeners pass as false for refresh and true for load more. The host must be a
 * VoiceSearchActivity, which supplies the search key and is given the total count.
 */
package com.sytenex.app.ui.voicehelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.hotissue.activity.HotIssueDetailActivity;
import com.alnelix.newhotspot.hotissue.adapter.HotIssueTitleAdapter;
import com.alnelix.newhotspot.hotissue.listener.GetIssueListListener;
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;
import com.alnelix.newhotspot.hotissue.model.GetIssueListReq;
import com.alnelix.newhotspot.hotissue.model.GetIssueListResp;
import com.solvito.hotspot.presenter.GetClassifyListPresenter;
import com.solvito.hotspot.presenter.GetIssueListPresenter;
import com.alnelix.newhotspot.utils.TimeUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.voicehelper.VoiceSearchActivity;
import com.sytenex.app.ui.voicehelper.adapter.VHotIssueAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：　热门事件界面
 */
public class VHotIssueListFragment extends BaseFragment implements GetIssueListListener {

    /**
     * Requested page size and also the threshold: a page with at least this many items enables
     * load more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Read from preferences under "hotspot_token" in onViewCreated, empty if unset, and passed
     * with every request.
     */
    private String token;
    private RecyclerView recyclerView;
    private HotIssueTitleAdapter titleAdapter;
    private GetIssueListPresenter getIssueListPresenter;
    private GetIssueListReq getIssueListReq;
    private GetClassifyListPresenter getClassifyListPresenter;
    private VHotIssueAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Paging cursor taken from the last non-empty response; refresh ignores it and sends an empty
     * one.
     */
    private String scrollId = "";
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;

    /**
     * The same list object the adapter renders, so it is cleared and filled in place and then
     * followed by notifyDataSetChanged.
     */
    private ArrayList<GetIssueListResp.ResultBean.ResourcesBean> issueLists;
    private GetClassifyListResp.ResultListBean selectItem;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hotissue_voice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);

        // Stays hidden until a full first page arrives.
        rl_loadmore.setVisibility(View.GONE);

        //设置 Header 为 经典 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets paging with an empty classify id, a time window from TimeUtils
                // and an empty scroll id, so the results start over.
                getIssueListReq.setClassifyId("");
                getIssueListReq.setTimeEnd(TimeUtils.getEndTime());
                getIssueListReq.setTimeStart(TimeUtils.getStartTime());
                getIssueListReq.setScrollId("");
                // The search text is fetched from the host on each request, so a new key takes
                // effect on the next refresh; the cast fails if the host is any other activity.
                getIssueListReq.setFullText(((VoiceSearchActivity)getActivity()).getSearchKey());
                // false marks this request as a refresh for the completion callback.
                getIssueListPresenter.getIssueList(false, token, getIssueListReq);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getIssueListReq.setClassifyId("");
                getIssueListReq.setTimeEnd(TimeUtils.getEndTime());
                getIssueListReq.setTimeStart(TimeUtils.getStartTime());
                // Continues from the cursor of the last page; true marks the request as load more.
                getIssueListReq.setScrollId(scrollId);
                getIssueListReq.setFullText(((VoiceSearchActivity)getActivity()).getSearchKey());
                getIssueListPresenter.getIssueList(true, token, getIssueListReq);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        // Must run before autoRefresh, which fires the refresh listener that uses the request and
        // presenter made in initData.
        initData();
        refreshLayout.autoRefresh();
    }

    /**
     * Lets the host rerun the search; usable only after onViewCreated has set refreshLayout.
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    private void initData() {
        getIssueListPresenter = new GetIssueListPresenter(this);
        getIssueListReq = new GetIssueListReq();
        selectItem = new GetClassifyListResp.ResultListBean();
        issueLists = new ArrayList<>();
        GetIssueListReq.SortsBean sortsBean = new GetIssueListReq.SortsBean();
        // A single sort on field "poi", descending.
        sortsBean.setSortName("poi");
        sortsBean.setSortType("desc");
        List<GetIssueListReq.SortsBean> sortsBeen = new ArrayList<>();
        sortsBeen.add(sortsBean);
        getIssueListReq.setSorts(sortsBeen);
        getIssueListReq.setSize(PAGE_SIZE);

        // The adapter is handed issueLists itself, so later changes to it appear after a notify.
        adapter = new VHotIssueAdapter(mActivity, issueLists);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new VHotIssueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the row's tag, so it indexes issueLists as of that row's
                // last bind; the event id goes to the detail screen under the extra "id".
                String eventId = issueLists.get(position).getEventId();
                Intent intent = new Intent(mActivity, HotIssueDetailActivity.class);
                intent.putExtra("id", eventId);
                mActivity.startActivity(intent);
            }
        });

    }


    @Override
    public void requestGetIssueListCompleted(boolean loadMore, GetIssueListResp getIssueListResp) {
        if (!loadMore) {
            refreshLayout.finishRefresh();
            // A refresh that returns items replaces the contents rather than appending to them.
            if (getIssueListResp != null && getIssueListResp.getResult() != null && getIssueListResp.getResult().getResources() != null && getIssueListResp.getResult().getResources().size() > 0) {
                rl_nodata.setVisibility(View.GONE);
                ArrayList<GetIssueListResp.ResultBean.ResourcesBean> resources = getIssueListResp.getResult().getResources();
                issueLists.clear();
                for (GetIssueListResp.ResultBean.ResourcesBean resourcesBean : resources) {
                    issueLists.add(resourcesBean);
                }
                // A full page means more may follow: 10 items enable load more and show
                // rl_loadmore, while 7 disable it and hide rl_loadmore.
                if (resources.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }

                // Passes the server's total count, not the page size, under "event"; skipped while
                // the fragment is detached.
                if(getActivity() != null) {
                    ((VoiceSearchActivity) getActivity()).saySearchResult("event", getIssueListResp.getResult().getTotalCount());
                }


                // Saved for the next load more.
                scrollId = getIssueListResp.getResult().getScrollId();
                adapter.notifyDataSetChanged();
            }else{
                // A null or empty refresh clears the list and shows the no-data view; the count is
                // passed on only when a result object exists.
                issueLists.clear();
                if(getActivity() != null && getIssueListResp != null && getIssueListResp.getResult() != null) {
                    ((VoiceSearchActivity) getActivity()).saySearchResult("event", getIssueListResp.getResult().getTotalCount());
                }


                adapter.notifyDataSetChanged();
                rl_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            refreshLayout.finishLoadMore();
            // A non-empty page is appended after the existing items; a null or empty page only
            // stops the footer animation and leaves the list, scrollId and load-more setting as
            // they were.
            if (getIssueListResp != null && getIssueListResp.getResult() != null && getIssueListResp.getResult().getResources() != null && getIssueListResp.getResult().getResources().size() > 0) {
                ArrayList<GetIssueListResp.ResultBean.ResourcesBean> resources = getIssueListResp.getResult().getResources();
                for (GetIssueListResp.ResultBean.ResourcesBean resourcesBean : resources) {
                    issueLists.add(resourcesBean);
                }
                adapter.notifyDataSetChanged();
                // Same threshold rule as for refresh: fewer than PAGE_SIZE items ends paging.
                if (resources.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                scrollId = getIssueListResp.getResult().getScrollId();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void requestGetIssueListFailed(boolean loadMore) {
        // A failure keeps the current list and scrollId; only the animation that matches the
        // request kind is stopped, so the layout leaves its loading state.
        Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
        if (!loadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }


}
