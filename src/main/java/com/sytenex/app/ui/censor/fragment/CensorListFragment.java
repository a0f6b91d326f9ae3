/*
 * Shows a paged, pull-to-refresh list of censor tasks for one task type and opens a detail screen
 * when an item is tapped. Pull-down refresh and pull-up load-more both build a CensorTaskListReq
 * from the current filter fields and page counter and send it through GetCensorTaskListApi. Its
 * callbacks arrive here as the listener methods, which either replace or extend the shared list
 * before notifying the adapter. refreshList called from outside and an UpdateCensorListEvent
 * posted on the EventBus both restart the flow with autoRefresh.
 */
package com.sytenex.app.ui.censor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.sytenex.app.R;
import com.sytenex.app.ui.censor.activity.CensorDetailActivity;
import com.sytenex.app.ui.censor.adapter.CensorItemAdapter;
import com.sytenex.app.ui.censor.api.GetCensorTaskListApi;
import com.sytenex.app.ui.censor.listener.GetCensorTaskListListener;
import com.sytenex.app.ui.censor.model.CensorTaskListReq;
import com.sytenex.app.ui.censor.model.CensorTaskListResp;
import com.sytenex.app.ui.censor.model.UpdateCensorListEvent;
import com.sytenex.app.ui.censor.utils.CensorData;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CensorListFragment extends BaseFragment implements GetCensorTaskListListener {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_loadmore,rl_nodata;
    private CensorItemAdapter adapter;

    /**
     * Backing rows for the adapter; a refresh clears and refills it in place, a load-more appends
     * to it, and item clicks index into it by adapter position.
     */
    private List<CensorTaskListResp.DataBean.ListBean> list;
    private GetCensorTaskListApi getCensorTaskListApi;

    /**
     * Filters sent with every request; they start empty and change only through refreshList.
     */
    private String columncode = "";
    private String programname = "";
    /**
     * The time range is sent only when both ends are non-empty; one end alone is ignored.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Next page to request: 1 for a refresh, set to 2 after a non-empty first page, then raised by
     * one after each non-empty load-more.
     */
    int currentPage = 1;
    private static final int pageSize = 20;

    private int taskType;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_censorlist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // Without arguments, or without this key, taskType stays 0 and is sent as such.
            taskType = mBundle.getInt("taskType",0);
        }

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the counter here matters because load-more reads currentPage directly,
                // so a stale value would skip or repeat pages after a refresh.
                currentPage = 1;
                // The two branches differ only in whether the time range goes into the request;
                // false marks the call as a refresh so the reply replaces the list.
                if (!startTime.isEmpty()&&!endTime.isEmpty()) {
                    CensorTaskListReq req = new CensorTaskListReq(CensorData.getInstance().getTenantId(), currentPage, pageSize, taskType, BizInfos.getUserId(),programname,columncode,startTime,endTime);
                    getCensorTaskListApi.getCensorTaskList(req, false, CensorData.getInstance().getUrl());
                } else {
                    CensorTaskListReq req = new CensorTaskListReq(CensorData.getInstance().getTenantId(), currentPage, pageSize, taskType, BizInfos.getUserId(),programname,columncode);
                    getCensorTaskListApi.getCensorTaskList(req, false, CensorData.getInstance().getUrl());
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more does not change currentPage itself; it is raised only when a non-empty
                // page comes back, so a failed or empty request asks for the same page next time.
                if (!startTime.isEmpty()&&!endTime.isEmpty()) {
                    CensorTaskListReq req = new CensorTaskListReq(CensorData.getInstance().getTenantId(), currentPage, pageSize, taskType, BizInfos.getUserId(),programname,columncode,startTime,endTime);
                    getCensorTaskListApi.getCensorTaskList(req, true, CensorData.getInstance().getUrl());
                } else {
                    CensorTaskListReq req = new CensorTaskListReq(CensorData.getInstance().getTenantId(), currentPage, pageSize, taskType, BizInfos.getUserId(),programname,columncode);
                    getCensorTaskListApi.getCensorTaskList(req, true, CensorData.getInstance().getUrl());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The refresh and load-more listeners dereference this field, so it has to be assigned
        // before autoRefresh below can trigger a request.
        getCensorTaskListApi = new GetCensorTaskListApi(this);
        list = new ArrayList<>();
        adapter = new CensorItemAdapter(mActivity,list);
        adapter.setItemClickListener(new CensorItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mActivity, CensorDetailActivity.class);
                // The cast requires ListBean to be Serializable, otherwise tapping an item throws
                // ClassCastException.
                intent.putExtra("dataBean", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        // Starts the first load as a refresh, so page 1 is requested with whatever filters
        // refreshList may already have stored.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getCensorTaskListComplete(CensorTaskListResp response, boolean isLoadMore) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
            // An empty or missing page only stops the load-more spinner; the list, counter and
            // views stay as they were.
            if (response != null && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                currentPage++;
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                for (CensorTaskListResp.DataBean.ListBean bean : response.getData().getList()) {
                    list.add(bean);
                }
                // The footer check uses the total list size, not the size of the page just
                // received: after a 20-row refresh and a 5-row load-more the list holds 25, so
                // rl_loadmore stays visible.
                if (this.list.size() >= pageSize) {
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    rl_loadmore.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            refreshLayout.finishRefresh();
            if (response != null && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                // Page 1 was just loaded, so the next load-more asks for page 2. For example a
                // refresh returning 20 rows sets the counter to 2, and a load-more returning 7
                // rows raises it to 3 with 27 rows held.
                currentPage = 2;
                rl_nodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                List<CensorTaskListResp.DataBean.ListBean> pageList = response.getData().getList();
                // Clearing before refilling makes a refresh replace rows rather than append them,
                // and it happens only when the new page has data.
                this.list.clear();
                for (CensorTaskListResp.DataBean.ListBean bean : pageList) {
                    list.add(bean);
                }
                if (this.list.size() >= pageSize) {
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    rl_loadmore.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }else{
                // An empty refresh shows the no-data view and hides the list, but leaves the rows
                // already held in list untouched.
                rl_nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void getCensorTaskListFail(boolean isLoadMore) {
        // Every failure shows the same "data failed to load" toast; only a failed refresh also
        // switches to the no-data view, while a failed load-more keeps the rows already shown.
        Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores new filters and reloads from page 1; before onViewCreated refreshLayout is still
     * null, so the values are only stored and are picked up by the autoRefresh there.
     */
    public void refreshList(String programname,String columncode, String startTime, String endTime){
        this.programname = programname;
        this.columncode = columncode;
        this.startTime = startTime;
        this.endTime = endTime;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, and onStart can run again after
        // the fragment was stopped, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){        //加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop keeps the fragment subscribed while it is
        // stopped, so events received then still trigger a refresh.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);        //解除注册
        }
    }

    /**
     * Any posted UpdateCensorListEvent reloads the list from page 1; ThreadMode.MAIN makes
     * EventBus deliver it on the main thread, where touching refreshLayout is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCensorListEvent event) {
        refreshLayout.autoRefresh();
    }
}
