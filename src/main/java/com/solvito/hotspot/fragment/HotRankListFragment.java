/*
 * Shows a ranked list of hot words that can be pull-refreshed but not paged, and opens a detail
 * screen for a tapped word. The adapter is built once over a list field that each successful
 * response clears and refills in place. Each refresh calls the presenter with the token, a fixed
 * "200", the location and the classify id. UpdateRankEvent replaces those last two values and
 * triggers a refresh that uses them. EventBus registration happens in onStart and removal in
 * onDestroy.
 */
package com.solvito.hotspot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.solvito.hotspot.R;
import com.solvito.hotspot.activity.HotwordDetailActivity;
import com.solvito.hotspot.adapter.HotRankAdapter;
import com.solvito.hotspot.listener.GetHotwordListener;
import com.solvito.hotspot.model.GetHotwordResp;
import com.solvito.hotspot.model.UpdateRankEvent;
import com.solvito.hotspot.presenter.GetHotwordPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotRankListFragment extends BaseFragment implements GetHotwordListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HotRankAdapter adapter;
    private String token;
    private ArrayList<GetHotwordResp.ResultBean.ListBean> list;
    private GetHotwordPresenter getHotwordPresenter;
    private RelativeLayout rl_nodata;
    /**
     * Both filters start empty and are read by every refresh. Only UpdateRankEvent changes them.
     */
    String location = "";
    String contentClassifyId = "";


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hotrank;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // The whole list comes in a single request, so load-more stays off.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        getHotwordPresenter = new GetHotwordPresenter(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHotwordPresenter.getHotword(token, "200",location,contentClassifyId);
            }
        });


        list = new ArrayList<>();

        // Created once and never replaced. Responses mutate the same list, so notifyDataSetChanged
        // is enough to redraw.
        adapter = new HotRankAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new HotRankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Position 0 maps to no list entry, and list indices are one less than adapter
                // positions. For example, position 3 opens list.get(2).
                if (position > 0) {
                    //列表点击事件
                    Intent intent = new Intent(mActivity, HotwordDetailActivity.class);
                    intent.putExtra("name", list.get(position - 1).getName_zh());
                    mActivity.startActivity(intent);
                }
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void requestGetHotwordCompleted(GetHotwordResp resp) {
        refreshLayout.finishRefresh();
        // A failed response leaves the previous rows on screen. A successful empty one clears them.
        if (resp != null && resp.isSuccess() && resp.getResult() != null && resp.getResult().getList() != null) {
            ArrayList<GetHotwordResp.ResultBean.ListBean> listBeans = resp.getResult().getList();
            list.clear();
            for (GetHotwordResp.ResultBean.ListBean listBean : listBeans) {
                list.add(listBean);
            }

            // The no-data view is toggled only on a successful response.
            adapter.notifyDataSetChanged();
            rl_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void requestGetHotwordFailed() {
        // On failure only the spinner stops, and the current rows and no-data state remain.
        refreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateRankEvent event) {
        if (event != null) {
            location = event.getLocation();
            contentClassifyId = event.getContentClassifyId();
            // autoRefresh fires onRefresh, which reads the location and classify id just stored.
            refreshLayout.autoRefresh();
        }
    }
}
