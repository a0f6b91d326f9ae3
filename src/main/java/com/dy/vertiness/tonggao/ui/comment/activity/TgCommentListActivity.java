/*
 * Shows all comments for one mainGuid in a scrolling list, 10 per request, with pull-to-refresh
 * and load-more. The refresh listener and the comment callbacks share the paging state
 * (currentPage, totalPage, isRefresh, isLoadMore). The success and fail callbacks switch between
 * the list and a no-data view. autoRefresh in onCreate loads the first page.
 */
package com.dy.vertiness.tonggao.ui.comment.activity;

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
import com.dy.vertiness.tonggao.ui.comment.api.TgGetCommentByPageApi;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.comment.listener.GetCommentByPageListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TgCommentListActivity extends BaseActivity implements GetCommentByPageListener {
    ImageView iv_back;
    SmartRefreshLayout refreshLayout;
    TextView tv_allcomment;
    RecyclerView recyclerView;
    boolean isRefresh;//刷新
    boolean isLoadMore;//加载更多
    int currentPage;//当前页
    int totalPage;//总页数
    CommentAdapter commentAdapter;
    List<CommentInfo.DataBean.ListBean> list = new ArrayList<>();
    RelativeLayout rl_nodata;
    String mainGuid = "";//新闻uuid
    TgGetCommentByPageApi getCommentByPageApi;//获取评论列表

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
        getCommentByPageApi = new TgGetCommentByPageApi(this);
        iv_back = findViewById(R.id.iv_back);
        tv_allcomment = findViewById(R.id.tv_allcomment);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderInsetStart(-2);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        recyclerView = findViewById(R.id.recyclerView);
        // Unlike the detail screen, this list scrolls by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rl_nodata = findViewById(R.id.rl_nodata);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops once the last loaded page reaches totalPage. For example, with 25 comments
                // over 3 pages, the third load-more attempt finishes with no more data.
                if (totalPage <= currentPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                isLoadMore = true;
                currentPage++;
                getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh starts again at page 1 and clears the no-more-data state.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
            }
        });
        refreshLayout.autoRefresh();//自动刷新（自动调用第一次）
    }

    @Override
    public void getCommenetSuccess(CommentInfo bean) {
        tv_allcomment.setText("审核意见（" + bean.getData().getTotalCount() + "）");//评论列表总条数（title）
        totalPage = bean.getData().getTotalPage();
        // A non-empty page shows the list and hides the no-data view. A refresh replaces the rows
        // and a load-more appends them.
        if (null != bean.getData().getList() && bean.getData().getList().size() != 0) {//有数据
            rl_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (isRefresh) {//刷新操作，清空旧数据
                list.clear();
            }
            list.addAll(bean.getData().getList());
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(TgCommentListActivity.this, list);
                recyclerView.setAdapter(commentAdapter);
            } else {
                commentAdapter.setDatas(list);
            }
        } else {
            // An empty result shows the no-data view only on a refresh; an empty load-more page
            // leaves the current rows visible.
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
        // A failed refresh hides the list and shows the no-data view, even if rows were loaded
        // before. A failed load-more keeps the rows and moves currentPage back, so the same page
        // is asked for next time.
        if (!isLoadMore) {
            rl_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }
        if (isLoadMore) {
            isLoadMore = false;
            currentPage--;
            refreshLayout.finishLoadMore();
        }
    }
}
