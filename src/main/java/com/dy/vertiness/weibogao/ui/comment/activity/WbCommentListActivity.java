/*
 * Shows the paged review comments of the draft whose mainGuid arrives as an intent extra, with
 * pull-to-refresh and load-more. The refresh listener sets isRefresh or isLoadMore and adjusts
 * currentPage before asking WbGetCommentByPageApi for a page of 10. The callbacks read those flags
 * to replace or append rows and to finish the matching indicator. An empty first page swaps the
 * list for the no-data view, and any failure does so even when rows were already loaded.
 */
package com.dy.vertiness.weibogao.ui.comment.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.comment.adapter.CommentAdapter;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.comment.listener.GetCommentByPageListener;
import com.dy.vertiness.weibogao.ui.comment.api.WbGetCommentByPageApi;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 微博稿评论列表
 */
public class WbCommentListActivity extends BaseActivity implements GetCommentByPageListener {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView iv_back;
    TextView tv_allcomment;
    RelativeLayout rl_nodata;

    WbGetCommentByPageApi getCommentByPageApi;

    CommentAdapter commentAdapter;
    /**
     * 1-based index of the last requested page; totalPage is the page count from the last
     * successful response.
     */
    int currentPage;
    int totalPage;
    List<CommentInfo.DataBean.ListBean> list = new ArrayList<>();

    String mainGuid = "";
    boolean isRefresh; // 是否下拉刷新
    boolean isLoadMore; // 是否上拉加载更多


    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_commentlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null){
            if(getIntent().getStringExtra("mainGuid") != null){
                mainGuid = getIntent().getStringExtra("mainGuid");
            }
        }

        getCommentByPageApi = new WbGetCommentByPageApi(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_allcomment = (TextView) findViewById(R.id.tv_allcomment);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderInsetStart(-2);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // E.g. with totalPage 2, currentPage 2 ends with no more data, while currentPage 1
                // advances to 2 and requests it; before any response totalPage is 0, so load-more
                // always stops.
                if (totalPage <= currentPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    isLoadMore = true;
                    currentPage++;
                    getCommentByPageApi.getCommentByPage(currentPage,10,mainGuid);
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                isRefresh = true;
                // Refresh restarts from page 1 and clears the no-more-data state so load-more
                // works again.
                currentPage = 1;
                refreshlayout.setNoMoreData(false);
                getCommentByPageApi.getCommentByPage(currentPage,10,mainGuid);
            }
        });

        refreshLayout.autoRefresh();
    }

    @Override
    public void getCommenetSuccess(CommentInfo info) {
        tv_allcomment.setText("审核意见（"+info.getData().getTotalCount()+"）");

        totalPage = info.getData().getTotalPage();
        // A non-empty page always brings the list back into view, undoing an earlier no-data
        // state.
        if (info.getData().getList() != null && info.getData().getList().size() != 0) {
            rl_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (isRefresh) {
                list.clear();
            }

            list.addAll(info.getData().getList());
            if(commentAdapter==null){
                commentAdapter = new CommentAdapter(this,list);
                recyclerView.setAdapter(commentAdapter);
            }else {
                commentAdapter.setDatas(list);
            }

        } else {
            // An empty page shows the no-data view only on refresh; an empty load-more page keeps
            // the rows already shown.
            if (isRefresh) {
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }

        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }

        if (isLoadMore) {
            isLoadMore = false;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getCommenetFail(String message) {
        // Any failure hides the list and shows the no-data view, even when earlier pages were
        // loaded; no message is shown.
        rl_nodata.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }

        if (isLoadMore) {
            isLoadMore = false;
            // Rolls back the page advanced in onLoadMore so the next load-more asks for the same
            // page again.
            currentPage--;
            refreshLayout.finishLoadMore();
        }
    }
}
