/*
 * Shows every review comment for one article in a paged, pull-to-refresh list, keyed by the
 * mainGuid extra. autoRefresh in onCreate loads page 1. Load-more fetches further pages until
 * totalPage is reached, and both kinds of request report to the shared success and failure
 * callbacks. The isRefresh and isLoadMore flags decide whether the list is replaced or appended
 * and which spinner to stop. An empty first page or any failure swaps the list for a no-data view.
 */
package com.dy.vertiness.weixingao.ui.comment.activity;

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
import com.dy.vertiness.weixingao.ui.comment.api.WxGetCommentByPageApi;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WxCommentListActivity extends BaseActivity implements GetCommentByPageListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    CommentAdapter commentAdapter;
    boolean isRefresh, isLoadMore;
    int currentPage, totalPage;
    RelativeLayout rl_nodata;
    ImageView iv_back;
    TextView tv_allcomment;

    /**
     * Defaults to an empty string so a missing extra is never sent as null.
     */
    String mainGuid = "";
    /**
     * Holds all loaded pages in order and is shared with the adapter.
     */
    List<CommentInfo.DataBean.ListBean> list = new ArrayList<>();
    WxGetCommentByPageApi getCommentByPageApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_commentlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            if (getIntent().getStringExtra("mainGuid") != null) {
                mainGuid = getIntent().getStringExtra("mainGuid");
            }
        }
        getCommentByPageApi = new WxGetCommentByPageApi(this);
        iv_back = findViewById(R.id.iv_back);
        tv_allcomment = findViewById(R.id.tv_allcomment);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderInsetStart(-2);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rl_nodata = findViewById(R.id.rl_nodata);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts at page 1 and clears the no-more-data state so load-more works again.
                isRefresh = true;
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends no request once the last page is loaded; for example, with totalPage 2 and
                // currentPage 2 it only marks no more data.
                if (totalPage <= currentPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    isLoadMore = true;
                    currentPage++;
                    getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
                }
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void getCommenetSuccess(CommentInfo data) {
        tv_allcomment.setText("审核意见（" + data.getData().getTotalCount() + "）");
        totalPage = data.getData().getTotalPage();
        // A non-empty page always makes the list visible again, even after an earlier empty or
        // failed state.
        if (data.getData().getList() != null && data.getData().getList().size() != 0) {
            rl_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (isRefresh) {
                list.clear();
            }
            list.addAll(data.getData().getList());
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(WxCommentListActivity.this, list);
                recyclerView.setAdapter(commentAdapter);
            } else {
                commentAdapter.setDatas(list);
            }
        } else {
            // An empty page shows the no-data view only on refresh; an empty load-more page leaves
            // the existing list in view.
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
    public void getCommenetFail(String msg) {
        // Any failure swaps the list for the no-data view.
        rl_nodata.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }
        if (isLoadMore) {
            isLoadMore = false;
            // Undoes the page increment from onLoadMore, so a retry asks for the same page.
            currentPage--;
            refreshLayout.finishLoadMore();
        }
    }
}
