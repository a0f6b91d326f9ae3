/*
 * Lists all review comments for one item, identified by the mainGuid extra, in pages of 10 with
 * pull-to-refresh and load-more. Both gestures call the same paging API and share one success
 * callback and one failure callback. isRefresh and isLoadMore tell those callbacks whether to
 * replace or append and which indicator to finish. autoRefresh at the end of onCreate starts the
 * first load. A no-data panel replaces the list when a refresh returns nothing or when any request
 * fails.
 */
package com.dy.vertiness.wangyegao.ui.comment.activity;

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
import com.dy.vertiness.wangyegao.ui.comment.api.WebGetCommentByPageApi;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WyCommentListActivity extends BaseActivity implements GetCommentByPageListener {

    ImageView iv_back;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rl_nodata;
    TextView tv_allcomment;
    CommentAdapter commentAdapter;


    /**
     * Stays an empty string when the intent carries no mainGuid.
     */
    String mainGuid = "";
    List<CommentInfo.DataBean.ListBean> list = new ArrayList<>();
    WebGetCommentByPageApi getCommentByPageApi;
    /**
     * currentPage is 0 until the first refresh sets it to 1. totalPage is taken from each
     * successful response.
     */
    int currentPage;
    int totalPage;
    boolean isRefresh;
    boolean isLoadMore;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_commentlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().getStringExtra("mainGuid") != null) {
            mainGuid = getIntent().getStringExtra("mainGuid");
        }
        getCommentByPageApi = new WebGetCommentByPageApi(this);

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
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with totalPage 2 and currentPage 2 the footer switches to no more
                // data without a request. Before any successful response totalPage is 0, which
                // also stops here.
                if (totalPage <= currentPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
                else {
                    isLoadMore = true;
                    // The page is advanced before the request, and getCommenetFail rolls it back
                    // on failure.
                    currentPage = currentPage + 1;

                    getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                currentPage = 1;
                refreshlayout.setNoMoreData(false);
                getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void getCommenetSuccess(CommentInfo info) {
        // The header count comes from totalCount on every successful response.
        tv_allcomment.setText("审核意见（" + info.getData().getTotalCount() + "）");
        totalPage = info.getData().getTotalPage();
        if (info.getData().getList() != null && info.getData().getList().size() != 0) {
            // A non-empty page shows the list. A refresh replaces the loaded comments, and a
            // load-more appends to them.
            rl_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (isRefresh) {
                list.clear();
            }
            list.addAll(info.getData().getList());
            // The adapter is created on the first non-empty page and afterwards gets the same list
            // again.
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(this, list);
                recyclerView.setAdapter(commentAdapter);
            }
            else {
                commentAdapter.setDatas(list);
            }
        }
        else {
            // An empty page shows the no-data panel only for a refresh; an empty load-more keeps
            // the current list.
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
        // Every failure hides the list, including a failed load-more, so comments already loaded
        // are hidden as well.
        rl_nodata.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }
        if (isLoadMore) {
            isLoadMore = false;
            // Undoes the page advance from onLoadMore, so the next load-more retries the same
            // page.
            currentPage = currentPage - 1;
            refreshLayout.finishLoadMore();
        }
    }
}
