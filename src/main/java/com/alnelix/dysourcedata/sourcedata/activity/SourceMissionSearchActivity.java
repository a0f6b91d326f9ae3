/*
 * Searches the user's missions by name and shows them in a pull-to-refresh list with paging. Every
 * request carries a userId condition and a statusArray condition. A keyboard search adds or
 * replaces a "name" condition, then starts a refresh. A refresh asks for offset 0, and load-more
 * asks from the offset worked out from the previous response. The presenter answers through
 * getSourceMissionCompleted or getSourceMissionFailed, which stop the spinner, update the list and
 * post messages to MyHandler, which redraws the adapter and shows or hides the load-more footer.
 */
package com.alnelix.dysourcedata.sourcedata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.adapter.mission.SourceMissionItemAdapter;
import com.alnelix.dysourcedata.sourcedata.listener.GetSourceMissionListener;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionReq;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionResp;
import com.alnelix.dysourcedata.sourcedata.presenter.GetSourceMissionPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SourceMissionSearchActivity extends BaseActivity implements View.OnClickListener, GetSourceMissionListener {

    private RelativeLayout backButton;
    private EditText et_search;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;

    /**
     * Sent as the text value of the statusArray condition on every request.
     */
    private static final String allStatus = "[0,1,2,3,4,5,6,7,8,9,10,11,12,23,100,101,102,103,104,105,106,200]";  // 全部

    /**
     * This presenter, created in initData, sends every request. The presenter field below is
     * created in onCreate but is not used for requests.
     */
    private GetSourceMissionPresenter getSourceMissionPresenter;
    private ArrayList<GetSourceMissionResp.ItemsBean> list;
    private SourceMissionItemAdapter adapter;
    List<GetSourceMissionReq.ConditionsBean> conditions;
    private GetSourceMissionPresenter presenter;
    /**
     * One instance is reused for every search, and each search overwrites its id and value.
     */
    GetSourceMissionReq.ConditionsBean searchCondition;
    private GetSourceMissionReq.ConditionsBean userCondition;
    private GetSourceMissionReq.ConditionsBean statusCondition;

    private GetSourceMissionReq req;

    private static final int PAGE_SIZE = 20;


    private String userId;
    private String baseUrl;

    /**
     * The offset for the next load-more, recomputed from each successful response.
     */
    private int start = 0;


    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean isKeyDone = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // Empty text sends nothing, but the action is still reported as handled.
                if (!et_search.getText().toString().isEmpty()) {

                    searchCondition.setId("name");
                    searchCondition.setValue(et_search.getText().toString());
                    // Removing before adding keeps the reused condition in the list only once.
                    if (conditions.contains(searchCondition)) {
                        conditions.remove(searchCondition);
                    }
                    conditions.add(searchCondition);
                    // Triggers the refresh listener, which sends req from offset 0 with the
                    // updated conditions.
                    refreshLayout.autoRefresh();
                    showSoftKeyboard(false);
                }
                isKeyDone = true;
            }
            return isKeyDone;
        }
    };

    /**
     * Messages: 0 redraws the adapter, 1 shows the load-more footer and 2 hides it.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Static, and holds the activity only weakly, so queued messages do not keep a finished
     * activity alive. Once the activity is collected, messages go to default handling.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<SourceMissionSearchActivity> mActivity;

        public MyHandler(SourceMissionSearchActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            SourceMissionSearchActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {

                case 0:
                    activity.adapter.notifyDataSetChanged();
                    break;

                case 1://更多数据
                    activity.rl_loadmore.setVisibility(View.VISIBLE);
                    break;

                case 2://没有更多数据
                    activity.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Starts the screen with the user id and base URL that the requests need.
     */
    public static void gotoActivity(Context context, String userId, String baseUrl) {

        Intent intent = new Intent(context, SourceMissionSearchActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("baseUrl", baseUrl);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dyactivity_source_mission_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras must be present. If either is missing, both fields stay null, and the userId
        // condition is sent with a null value.
        if (getIntent() != null && getIntent().getStringExtra("userId") != null && getIntent().getStringExtra("baseUrl") != null) {

            userId = getIntent().getStringExtra("userId");
            baseUrl = getIntent().getStringExtra("baseUrl");
        }

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        et_search = (EditText) findViewById(R.id.et_search);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);

        backButton.setOnClickListener(this);
        et_search.setOnEditorActionListener(onEditorActionListener);
        presenter = new GetSourceMissionPresenter(this);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {

                // A refresh always starts from offset 0. The tenant id is read under "tenantid" on
                // every request, with "" as the default.
                req.setStart(0);
                req.setLimit(PAGE_SIZE);
                req.setTenantId(SPUtils.getString(SourceMissionSearchActivity.this, "tenantid", ""));
                getSourceMissionPresenter.getSourceMission(false, req, baseUrl);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {

                req.setStart(start);
                req.setLimit(PAGE_SIZE);
                req.setTenantId(SPUtils.getString(SourceMissionSearchActivity.this, "tenantid", ""));
                getSourceMissionPresenter.getSourceMission(true, req, baseUrl);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        // Runs after the listeners are set. The listeners read req and getSourceMissionPresenter
        // only when they fire, and initData creates both first.
        initData();
    }

    private void initData() {

        conditions = new ArrayList<>();
        list = new ArrayList<>();
        req = new GetSourceMissionReq();
        searchCondition = new GetSourceMissionReq.ConditionsBean();

        userCondition = new GetSourceMissionReq.ConditionsBean();
        userCondition.setId("userId");
        userCondition.setValue(userId);
        conditions.add(userCondition);

        statusCondition = new GetSourceMissionReq.ConditionsBean();
        statusCondition.setId("statusArray");
        statusCondition.setValue(allStatus);
        conditions.add(statusCondition);

        req.setConditions(conditions);
        getSourceMissionPresenter = new GetSourceMissionPresenter(this);
        adapter = new SourceMissionItemAdapter(this, list);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.backButton) {

            onBackPressed();
        }
    }

    @Override
    public void getSourceMissionCompleted(boolean loadMore, GetSourceMissionResp response) {

        if (loadMore) {

            refreshLayout.finishLoadMore();
        } else {

            refreshLayout.finishRefresh();
        }
        // A null response or a null item list stops the spinner only, and the list and offset are
        // left unchanged.
        if (null != response) {
            if (null != response.getItems()) {

                // Example: with limit 20, current page 2 and total page 5, start becomes 40. On
                // the last page, start becomes the total count.
                if (response.getTotalPage() > response.getCurrentPage()) {

                    start = response.getLimit() * response.getCurrentPage();
                } else {

                    start = response.getTotalCount();
                }

                List<GetSourceMissionResp.ItemsBean> items = response.getItems();

                // A refresh replaces the list contents, and load-more appends to them.
                if (!loadMore) {

                    if (items.size() == 0) {

                        rl_nodata.setVisibility(View.VISIBLE);
                    } else {

                        rl_nodata.setVisibility(View.GONE);
                    }

                    list.clear();

                    for (GetSourceMissionResp.ItemsBean itemsBean : items) {

                        list.add(itemsBean);
                    }

                    // A full first page, 20 items, enables load-more. Fewer, such as 19, disables
                    // it and hides the footer.
                    if (list.size() >= PAGE_SIZE) {//有更多

                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {

                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }

                    mHandler.sendEmptyMessage(0);
                } else {

                    for (GetSourceMissionResp.ItemsBean itemsBean : items) {

                        list.add(itemsBean);
                    }
                    mHandler.sendEmptyMessage(0);
                    // The footer is hidden once the current page reaches the total page count.
                    if (response.getTotalPage() == response.getCurrentPage()) {

                        mHandler.sendEmptyMessage(2);
                    }
                }
            }
        }
    }

    @Override
    public void getSourceMissionFailed(boolean loadMore) {

        // On failure, the list and start keep their previous values, so a retry repeats the same
        // offset.
        Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
        if (loadMore) {

            refreshLayout.finishLoadMore();
        } else {

            refreshLayout.finishRefresh();
        }
    }
}
