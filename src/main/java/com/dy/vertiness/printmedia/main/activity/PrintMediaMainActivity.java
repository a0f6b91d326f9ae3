/*
 * Shows the list of newspapers fetched from a configured server address and opens a paper's page
 * view when a row is tapped. into() checks and normalizes the address before starting the screen.
 * onCreate wires the views, creates the list API with this activity as its listener, and starts an
 * automatic refresh. Every refresh, automatic or pulled, sends the papers request. The API answers
 * through getListSuccess or getListFail, and both end in notifyData, which switches between the
 * list and the empty placeholder and stops the refresh animation.
 */
package com.dy.vertiness.printmedia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.printmedia.http.PrintMediaFormatUrlBody;
import com.dy.vertiness.printmedia.main.adapter.PrintMediaListAdapter;
import com.dy.vertiness.printmedia.main.api.PrineMediaListApi;
import com.dy.vertiness.printmedia.main.info.PrintMediaGetPapersInfo;
import com.dy.vertiness.printmedia.main.listener.PrintMediaListListener;
import com.dy.vertiness.printmedia.ui.page.activity.PrintMediaPageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class PrintMediaMainActivity extends BaseActivity implements PrintMediaListListener {
    private ArrayList<PrintMediaGetPapersInfo.DataBean> mDatas;
    private ImageView back;
    private TextView title;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;

    private PrineMediaListApi mPrineMediaListApi;

    private PrintMediaListAdapter mAdapter;

    private String url;

    /**
     * Entry point for this screen: an empty or null address only shows a centered toast and starts
     * nothing.
     */
    public static void into(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context, "配置路径为空");
            return;
        }
        context.startActivity(new Intent(context, PrintMediaMainActivity.class).putExtra("URL", url + (url.endsWith("/") ? "" : "/")));
    }

    protected int setLayoutId() {
        return R.layout.v_activity_list2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the screen was not started with a "URL" extra, url stays null and is passed on
        // unchanged to every request.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("URL");
        }

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title = findViewById(R.id.title);
        title.setText("报纸版面");
        srv = findViewById(R.id.srv);
        nodata = findViewById(R.id.nodata);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        // The API keeps this activity as its listener, so its results come back through
        // getListSuccess and getListFail.
        mPrineMediaListApi = new PrineMediaListApi(this);

        srv.setLayoutManager(new LinearLayoutManager(this));
        mDatas = new ArrayList<>();
        mAdapter = new PrintMediaListAdapter(this, mDatas);
        srv.setAdapter(mAdapter);

        // Only pull-to-refresh is used, because the whole list comes from one request and has no
        // paging.
        refresh.setEnableLoadMore(false);
        refresh.setEnablePureScrollMode(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each refresh rebuilds the request body and sends it to the same stored address.
                mPrineMediaListApi.getList(PrintMediaFormatUrlBody.getPapersBody(PrintMediaMainActivity.this), url);
            }
        });
        // Triggers the refresh listener once on open, so the first load runs without any user
        // gesture.
        refresh.autoRefresh();

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PrintMediaGetPapersInfo.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, PrintMediaGetPapersInfo.DataBean dataBean, int position) {
                // Hands the paper's id, name and date, plus the same server address, to the page
                // screen so it can query the same server.
                startActivity(new Intent(PrintMediaMainActivity.this, PrintMediaPageActivity.class)
                        .putExtra("paperid", dataBean.getPaperid())
                        .putExtra("name", dataBean.getName())
                        .putExtra("date", dataBean.getDate())
                        .putExtra("URL", url)
                );
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, PrintMediaGetPapersInfo.DataBean dataBean, int position) {
                return false;
            }
        });
    }

    @Override
    public void getListSuccess(PrintMediaGetPapersInfo bean) {
        // Clearing first means a successful reply with null or empty data leaves the list empty
        // and shows the placeholder.
        mDatas.clear();
        if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
            mDatas.addAll(bean.getData());
        }
        notifyData();
    }

    @Override
    public void getListFail() {
        // A failure leaves mDatas as it was, so earlier results stay on screen; if the first load
        // fails, the placeholder appears instead.
        notifyData();
    }

    /**
     * Shared tail of both outcomes: it picks the visible view from the list size and ends any
     * running refresh or load-more.
     */
    private void notifyData() {

        if (mDatas.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }

        mAdapter.setDatas(mDatas);

        // Stops the spinner whether the load succeeded or failed, so the header never stays stuck
        // open.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
