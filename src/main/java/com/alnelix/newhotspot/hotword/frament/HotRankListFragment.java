/*
 * Shows a ranked hot-word list under a pull-to-refresh header, filtered by an area string and by a
 * category chosen from a horizontal tab row. onViewCreated wires the views, derives the starting
 * area from the default address, then starts one refresh and a category request. When categories
 * arrive, an "all" tab is put first and a second refresh runs. Every refresh calls getHotword with
 * the token, area and selected category value, and the result returns through
 * requestGetHotwordCompleted or requestGetHotwordFailed. Category taps and UpdateRankEvent posts
 * change the shared location and selectItem fields and then refresh again.
 */
package com.alnelix.newhotspot.hotword.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotissue.adapter.HotIssueTitleRecyclerAdapter;
import com.alnelix.newhotspot.hotissue.api.GetClassifyListApi;
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;
import com.alnelix.newhotspot.hotnews.listener.GetClassifyListListener;
import com.alnelix.newhotspot.hotword.activity.HotwordDetailActivity;
import com.alnelix.newhotspot.hotword.adapter.HotRankAdapter;
import com.alnelix.newhotspot.hotword.api.GetHotwordApi;
import com.alnelix.newhotspot.hotword.listener.GetHotwordListener;
import com.alnelix.newhotspot.hotword.model.GetHotwordResp;
import com.alnelix.newhotspot.hotword.model.UpdateRankEvent;
import com.alnelix.newhotspot.main.model.OpenHotsDrawerEvent;
import com.alnelix.newhotspot.utils.HorizontalItemDecoration;
import com.alnelix.newhotspot.utils.HotDataUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotRankListFragment extends BaseFragment implements GetHotwordListener {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_nodata;
    private HotRankAdapter adapter;
    /**
     * Backs the rank adapter and is cleared and refilled in place, so the adapter keeps reading
     * the same list object.
     */
    private ArrayList<GetHotwordResp.ResultBean.ListBean> list;
    private GetHotwordApi getHotwordApi;

    /**
     * Area filter sent with every hot-word request; it stays empty unless the default address
     * yields a tag or an UpdateRankEvent replaces it.
     */
    String location="";
    String contentClassifyId="";

    private String token;
    private RecyclerView recyclerView_h;
    private HotIssueTitleRecyclerAdapter titleAdapter;
    /**
     * Backs titleAdapter and is refilled in place when categories load, with the synthetic "all"
     * entry at index 0.
     */
    ArrayList<GetClassifyListResp.ResultListBean> titlelist = new ArrayList<>();
    private TextView tv_shaixuan;
    /**
     * Category whose value goes out with each request; it starts as an empty bean, becomes the
     * "all" entry once categories load, then follows the tapped tab.
     */
    private GetClassifyListResp.ResultListBean selectItem;
    protected int setLayoutId() {
        return R.layout.fragment_new_hotrank;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read once and reused by both the category request and every hot-word request.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        tv_shaixuan=view.findViewById(R.id.tv_shaixuan);
        tv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenHotsDrawerEvent(1));
            }
        });

        recyclerView_h=view.findViewById(R.id.recyclerView_h);
        recyclerView_h.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView_h.addItemDecoration(new HorizontalItemDecoration(10, mActivity));

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setEnableLoadMore(false);
        titleAdapter=new HotIssueTitleRecyclerAdapter(mActivity,titlelist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        getHotwordApi = new GetHotwordApi(this);
        // Takes the segment at index 1 of the tag split on "/": "/p/c" splits into "", "p", "c"
        // and gives "/p". A tag with no slash throws an index error, which is caught and leaves
        // location empty.
        if (HotDataUtil.getDefaultAddress() != null) {
            if (HotDataUtil.getDefaultAddress().getStandardAreaTag()!=null) {
                try {
                    location =  "/" + HotDataUtil.getDefaultAddress().getStandardAreaTag().split("/")[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Each refresh, whether pulled or started by autoRefresh, reads location and selectItem at
        // that moment, so filters are applied by changing those fields and then calling
        // autoRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passes the fixed string "200" along with the token, the area and the category
                // value.
                getHotwordApi.getHotword(token, "200", location,selectItem.getValue());
            }
        });
        // Assigned before the first autoRefresh below, so the refresh listener always has a
        // non-null selectItem to read.
        selectItem=new GetClassifyListResp.ResultListBean();
        list = new ArrayList<>();
        adapter = new HotRankAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new HotRankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Adapter positions are one ahead of the list: position 0 opens nothing, and
                // tapping position 3 opens the detail for list.get(2).
                if (position>0) {
                    Intent intent = new Intent(mActivity, HotwordDetailActivity.class);
                    intent.putExtra("name", list.get(position - 1).getName_zh());
                    mActivity.startActivity(intent);
                }
            }
        });
        // This first load runs with the empty starting category, before the category request has
        // answered.
        refreshLayout.autoRefresh();
        GetClassifyListApi getClassifyListApi = new GetClassifyListApi(new GetClassifyListListener() {
            @Override
            public void requestGetClassifyListCompleted(GetClassifyListResp reps) {
                if (reps!=null){
                    if (reps.getCount()> 0) {
                        // Needs both a positive count and a non-empty list; otherwise, and on
                        // failure, titlelist stays empty and the tab row gets no adapter.
                        if (reps.getResultList() != null && reps.getResultList().size() > 0) {
                            titlelist.clear();
                            GetClassifyListResp.ResultListBean all = new GetClassifyListResp.ResultListBean();
                            all.setShowName("所有");
                            all.setValue("");
                            all.setClicked(true);
                            // The "all" tab has an empty value and starts selected, so it becomes
                            // selectItem and the reload that follows asks for every category.
                            reps.getResultList().add(0, all);
                            titlelist.addAll(reps.getResultList());
                            recyclerView_h.setAdapter(titleAdapter);
                            selectItem=reps.getResultList().get(0) ;
                            refreshLayout.autoRefresh();
                        }
                    }

                }
            }

            @Override
            public void requestGetClassifyListFailed() {

            }
        });

        getClassifyListApi.getRankClassifyList(token);
        titleAdapter.setItemClickListener(new HotIssueTitleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Taps are ignored while any refresh is running, so the selection cannot change
                // between a request and its result.
                if (refreshLayout.getState() != RefreshState.None) {
                    return;
                }
                // Tapping the tab that is already selected does nothing; otherwise only the tapped
                // entry stays marked clicked.
                if (!titlelist.get(index).isClicked()) {
                    for (int i = 0; i < titlelist.size(); i++) {
                        if (index == i) {
                            titlelist.get(i).setClicked(true);
                        } else {
                            titlelist.get(i).setClicked(false);
                        }
                    }
                    selectItem=titlelist.get(index);
                    titleAdapter.notifyDataSetChanged();
                    refreshLayout.autoRefresh();
                }
            }
        });
    }


    @Override
    public void requestGetHotwordCompleted(GetHotwordResp resp) {
        // Stops the header on every outcome, before the null and success checks.
        refreshLayout.finishRefresh();
        if (resp != null) {
            if (resp.isSuccess()) {
                if (resp.getResult()!=null){
                    if (resp.getResult().getList()!=null){
                        // A null or failed response leaves the previous ranking on screen; an empty
                        // one clears it and shows the no-data view.
                        ArrayList<GetHotwordResp.ResultBean.ListBean> newitemList = resp.getResult().getList();
                        list.clear();
                        for(GetHotwordResp.ResultBean.ListBean listBean:newitemList){
                            list.add(listBean);
                        }
                        adapter.notifyDataSetChanged();
                        rl_nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void requestGetHotwordFailed() {
        refreshLayout.finishRefresh();
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment returns to the foreground. The check prevents a
        // second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy means events are still received while the fragment is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    //+==========================================================EventBus Method==========================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateRankEvent event) {
        // Replaces the area filter with the event's location and reloads with the current
        // category; a null event is ignored.
        if (event!=null){
            location = event.getLocation();
            refreshLayout.autoRefresh();
        }
    }
}
