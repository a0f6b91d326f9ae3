/*
 * Shows a team's shared reports or topics, chosen by the intent's type extra, in a paged
 * pull-to-refresh list. Pull-to-refresh requests page 1 and load-more requests the next page
 * through GetShareListApi, using teamId, type and the platUrl from SPUtils. Results come back in
 * getShareListCompleted or getShareListFailed. pageStart and loadingMore hold the shared paging
 * state: pageStart advances only after a non-empty page, and loadingMore tells the callbacks which
 * indicator to close. A row tap opens ReportMainActivity for type 1 or TopicMainActivity for type
 * 2 with that row's work base URL and id.
 */
package com.dy.vertiness.report.ui.team;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.model.GetShareListResp;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TeamReportListActivity extends BaseActivity implements GetShareListListener {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_loadmore,rl_nodata;
    private RelativeLayout backButton;
    private TextView title;
    private List<GetShareListResp.ShareDetailListBean> list;
    TeamReportItemAdapter adapter;
    GetShareListApi getShareListApi;
    /**
     * Next page to request; 1 after a refresh, and raised by one after each non-empty page.
     */
    private int pageStart = 1;
    /**
     * Also the threshold for offering load-more: a page of this many items or more suggests
     * another page exists.
     */
    private static final int pageSize = 20;
    private boolean loadingMore;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_team_reportlist;
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout)findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout)findViewById(R.id.rl_nodata);
        backButton = (RelativeLayout)findViewById(R.id.backButton);
        title = (TextView)findViewById(R.id.title);
        // Hidden until a full page arrives.
        rl_loadmore.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final String teamId = getIntent().getStringExtra("teamId");

        // A missing type gives -1, which leaves the title unchanged and makes row taps do nothing.
        final int type = getIntent().getIntExtra("type",-1);
        if(type==1){
            title.setText("群报题");
        }else if(type==2){
            title.setText("群选题");
        }
        getShareListApi = new GetShareListApi(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next successful response replace the list instead of
                // appending to it.
                pageStart = 1;
                loadingMore = false;
                getShareListApi.getShareList(teamId,type,pageStart,pageSize, SPUtils.getString(TeamReportListActivity.this, "platUrl", ""));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests whatever pageStart is now, which the last successful page has already
                // advanced.
                loadingMore = true;
                getShareListApi.getShareList(teamId,type,pageStart,pageSize, SPUtils.getString(TeamReportListActivity.this, "platUrl", ""));
            }
        });
        // The same list instance is handed to the adapter, so changes made here show after
        // notifyDataSetChanged.
        list = new ArrayList<>();
        adapter = new TeamReportItemAdapter(this, list);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new TeamReportItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(type==1){
                    ReportMainActivity.enterGuid(TeamReportListActivity.this,list.get(position).getWorkBaseUrl(),list.get(position).getWorkId());
                }else if(type==2){
                    TopicMainActivity.enterGuid(TeamReportListActivity.this,list.get(position).getWorkBaseUrl(),list.get(position).getWorkId());
                }
            }
        });
        // Starts the first load through the refresh listener, with pageStart 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getShareListCompleted(GetShareListResp getShareListResp) {
        // loadingMore tells whether this answers a load-more or a refresh.
        if(!loadingMore){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
        // The HTTP code and the body code must both be 200, with at least one item; otherwise the
        // rows already loaded are left as they are.
        if(getShareListResp!=null&&getShareListResp.getCode()==200&&
            getShareListResp.getShareDetailList()!=null&&getShareListResp.getShareDetailList().size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
            // Example: page 1 returns 20 items, so load-more stays on and pageStart becomes 2;
            // page 2 returns 7, so load-more turns off and the list holds 27.
            if(getShareListResp.getShareDetailList().size()>=pageSize){
                refreshLayout.setEnableLoadMore(true);
                rl_loadmore.setVisibility(View.VISIBLE);
            }else{
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
            }
            // pageStart is still 1 only for a refresh response, so only then are the old rows
            // dropped.
            if(pageStart==1){
                list.clear();
            }
            list.addAll(getShareListResp.getShareDetailList());
            adapter.notifyDataSetChanged();
            pageStart++;

        }else{
            // An empty answer on page 1 shows the no-data view; on a later page the rows already
            // loaded stay visible.
            if(pageStart==1){
                recyclerView.setVisibility(View.GONE);
                rl_nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getShareListFailed() {
        // Failure only closes the matching indicator; list, page and views stay unchanged, so the
        // same page is requested again next time.
        if(!loadingMore){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
    }
}
