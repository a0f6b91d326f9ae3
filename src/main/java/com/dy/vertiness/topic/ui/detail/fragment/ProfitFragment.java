/*
 * Lists the profit items of one topic in pages of 30, with pull to refresh, load more, an empty
 * view that opens AddProfitActivity, and item taps that open TopicProfitActivity. Refresh resets
 * currentPage to 1 and sets isRefresh, and load-more advances currentPage while it is below
 * totalPage. Each request goes to TopicProfitApi, which answers through topicProfitSuccess or
 * topicProfitFail. Both callbacks end in notifyData, which shows the list or the empty view, hands
 * items to the adapter, clears isRefresh and stops both indicators. An UpdataProfitEvent on
 * EventBus starts a new refresh.
 */
package com.dy.vertiness.topic.ui.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.dy.vertiness.topic.ui.detail.adapter.TopicProfitAdapter;
import com.dy.vertiness.topic.ui.detail.api.TopicManuscriptApi;
import com.dy.vertiness.topic.ui.detail.api.TopicProfitApi;
import com.dy.vertiness.topic.ui.detail.event.UpdataProfitEvent;
import com.dy.vertiness.topic.ui.detail.info.TopicProfitInfo;
import com.dy.vertiness.topic.ui.detail.listener.TopicProfitListener;
import com.dy.vertiness.topic.ui.profit.activity.AddProfitActivity;
import com.dy.vertiness.topic.ui.profit.activity.TopicProfitActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfitFragment extends BaseFragment implements TopicProfitListener{

    DetailTopicActivity activity;
    private SwipeRecyclerView srv;
    /**
     * currentPage is the last page requested; totalPage comes from the reply's total and caps
     * load-more.
     */
    int currentPage;
    TopicProfitAdapter adapter;
    private LinearLayout nodata;
    private TextView tv_no;
    TopicProfitApi topicProfitApi;
    private SmartRefreshLayout refresh;
    /**
     * Set only by onRefresh and cleared in notifyData, so only the reply to a refresh replaces
     * items; every other reply is appended.
     */
    private boolean isRefresh;
    int totalPage;
    TopicManuscriptApi topicManuscriptApi;
    /**
     * Given to the adapter at construction and passed again through setDatas after every reply.
     */
    private List<TopicProfitInfo.DataBean.ListBean> items = new ArrayList<>();
    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activity = (DetailTopicActivity) mActivity;
        super.onViewCreated(view, savedInstanceState);
        topicProfitApi = new TopicProfitApi(this);
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        nodata = view.findViewById(R.id.nodata);
        tv_no = view.findViewById(R.id.tv_no);
        tv_no.setText(Html.fromHtml("没有成果哟,<font color='#ff9b10'>新建一个</font>试试"));
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty-state text opens AddProfitActivity with the host's topicGuid
                // as an extra.
                startActivity(new Intent(activity, AddProfitActivity.class).putExtra("topicGuid",activity.topicGuid));

            }
        });
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TopicProfitAdapter(mActivity, items);
        srv.setAdapter(adapter);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with currentPage 2 and totalPage 3, page 3 is requested; once
                // currentPage reaches 3, the footer is marked as having no more data.
                if (currentPage < totalPage) {
                    currentPage++;
                    topicProfitApi.getProfit(currentPage, 30, activity.topicGuid);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data state and re-enables load-more, which notifyData
                // turns off when the list is empty.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
                isRefresh = true;
                currentPage = 1;
                topicProfitApi.getProfit(currentPage, 30, activity.topicGuid);
            }
        });
        refresh.autoRefresh();

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TopicProfitInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TopicProfitInfo.DataBean.ListBean data, int position) {
                startActivity(new Intent(mActivity,TopicProfitActivity.class)
                        .putExtra(TopicProfitActivity.TITLE,data.getTwTitle())
                        .putExtra(TopicProfitActivity.TWGUID,data.getTwGuid())
                        .putExtra(TopicProfitActivity.TWURL,data.getTwUrl()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TopicProfitInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });
    }

    @Override
    public void topicProfitSuccess(TopicProfitInfo info) {
        if (isRefresh) {
            items.clear();
        }
        // A null or empty reply adds nothing and keeps the old totalPage. After a refresh the
        // items were already cleared above, so the empty view appears.
        if (info == null || info.getData() == null || info.getData() == null || info.getData().getList()==null || info.getData().getList().size()==0) {
        } else {
            totalPage = info.getData().getTotal();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void topicProfitFail() {
        // A failed load-more steps the page back, for example from 3 to 2, so the next load-more
        // asks for page 3 again. A failed refresh keeps the old items.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        notifyData();
    }

    private void notifyData() {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            // Load-more stays off until the next refresh turns it back on.
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Cleared here so that later load-more replies append. Both finish calls are made because
        // either indicator may be the active one.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataProfitEvent event) {
        // Guarded because refresh stays null until onViewCreated assigns it.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
