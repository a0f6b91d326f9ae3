/*
 * Shows a pull-to-refresh, pageable list of records fetched through QueryMapReportApi, filtered by
 * a location, a status key and search text passed in the launching Intent. One request object,
 * mainReq, is built in initData and edited in place: refresh sets page 1, load-more sends
 * currentPage, and the drawer's confirm button rewrites the status and search fields before
 * triggering a refresh. The API reports back through queryMapReportCompleted and
 * queryMapReportFailed. These end the refresh or load-more animation, update the list shared with
 * the adapter, and post codes to MyHandler that redraw the list and show or hide the load-more
 * footer. Tapping a row opens DetailReportActivity, and pressing back hands the current filter
 * back to the caller.
 */
package com.dy.vertiness.report.ui.resourcemap.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.ui.detail.activity.DetailReportActivity;
import com.dy.vertiness.report.ui.resourcemap.adapter.MyResoureReportItemAdapter;
import com.dy.vertiness.report.ui.resourcemap.adapter.ReportStatusItemAdapter;
import com.dy.vertiness.report.ui.resourcemap.api.QueryMapReportApi;
import com.dy.vertiness.report.ui.resourcemap.listener.QueryMapReportListener;
import com.dy.vertiness.report.ui.resourcemap.model.ReportStatusItem;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportReq;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportResp;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own QueryMapReportListener, so the API created in onCreate calls back into this
 * activity, and as the click listener for the filter trigger and both drawer buttons.
 */
public class ResourceReportActivity extends BaseActivity implements QueryMapReportListener, View.OnClickListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyResoureReportItemAdapter adapter;
    private RelativeLayout rl_nodata;
    private RelativeLayout rl_loadmore;
    private RelativeLayout backButton;
    /**
     * Backing list shared with the adapter; after initData it is only cleared and appended in
     * place, never replaced, so the adapter always sees the same instance.
     */
    private List<ResourceReportResp.RecordsBean> list;
    private QueryMapReportApi queryMapReportapi;
    /**
     * Single request reused for every query; refresh, load-more and the confirm button each change
     * fields on it before sending.
     */
    private ResourceReportReq mainReq;
    private TextView title;
    /**
     * Page number the next load-more asks for; a successful refresh sets it to 2 and each
     * successful load-more adds one, e.g. refresh then two load-mores request pages 2 and 3 and
     * leave it at 4.
     */
    private int currentPage = 1;
    String latitude = "";
    String longitude = "";
    /**
     * Sent as the request page size and also used as the threshold for deciding whether another
     * page may exist.
     */
    private static final int PAGE_SIZE = 20;
    private DrawerLayout drawer_layout;
    private EditText et_search;
    private TextView tv_shaixuan;
    private GridView gridView;
    private ReportStatusItemAdapter itemAdapter;
    private List<ReportStatusItem> statusItems = new ArrayList<>();
    private Button bt_left, bt_right;
    private String topicParamter;
    /**
     * Current status filter; the empty string matches the first filter option, and the value is
     * returned to the caller on back.
     */
    private String topicStateKey = "";
    private String searchContent = "";

    /**
     * Created during field initialisation on the thread that constructs the activity, so list
     * redraws and footer changes run as later messages on that thread's looper rather than inside
     * the query callback.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_mission_topic;
    }

    /**
     * Launches this screen for result with request code 101; the status and searchContent extras
     * seed the filter, and onBackPressed sends the possibly edited values back under the same
     * keys.
     */
    public static void gotoActivity(Activity context,String topicParamter,String latiude,String longitude,String status,String searchContent){
        Intent intent = new Intent(context, ResourceReportActivity.class);
        intent.putExtra("topicParamter",topicParamter);
        intent.putExtra("latitude",latiude);
        intent.putExtra("longitude",longitude);
        intent.putExtra("status",status);
        intent.putExtra("searchContent",searchContent);
        context.startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        rl_loadmore = (RelativeLayout) findViewById(R.id.rl_loadmore);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        title = (TextView) findViewById(R.id.title);

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        et_search = (EditText) findViewById(R.id.et_search);
        gridView = (GridView) findViewById(R.id.gridView);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        bt_left = (Button) findViewById(R.id.bt_left);
        bt_right = (Button) findViewById(R.id.bt_right);
        tv_shaixuan.setOnClickListener(this);
        bt_left.setOnClickListener(this);
        bt_right.setOnClickListener(this);

        title.setText("报题");
        rl_loadmore.setVisibility(View.GONE);
        // The header back button goes through onBackPressed so the filter result is set on this
        // path too.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topicParamter = getIntent().getStringExtra("topicParamter");
        // Called before the API object is created and before the first refresh is started.
        ReportDataUtil.setBaseUrl(topicParamter+"newscommand/");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        topicStateKey = getIntent().getStringExtra("status");
        searchContent = getIntent().getStringExtra("searchContent");
        // Both extras default to empty strings because topicStateKey is compared with equals in
        // initData and both values are copied into the request.
        if(topicStateKey==null){
            topicStateKey="";
        }
        if(searchContent==null){
            searchContent="";
        }
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        queryMapReportapi = new QueryMapReportApi(this);

        // A refresh always asks for page 1 but leaves currentPage alone; currentPage is reset only
        // when the refresh succeeds.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mainReq.setCurrentPage("1");
                queryMapReportapi.queryMapReport(false, mainReq);
            }
        });
        // Load-more asks for whatever page currentPage holds; the true flag tells the completion
        // callback to append rather than replace.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                mainReq.setCurrentPage(currentPage + "");
                queryMapReportapi.queryMapReport(true, mainReq);
            }
        });

        LinearLayoutManager layoutManage = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManage);
        // Runs after the listeners above are attached, because it builds mainReq and then calls
        // autoRefresh, which depends on the refresh listener.
        initData();

    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new MyResoureReportItemAdapter(this, list);

        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new MyResoureReportItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ResourceReportActivity.this, DetailReportActivity.class);
                // The row index maps straight into list, the same list the adapter shows, and the
                // record id is passed under the key guid.
                intent.putExtra("guid",list.get(position).getId());
                startActivity(intent);
            }
        });


        mainReq = new ResourceReportReq();
        mainReq.setPageSize(PAGE_SIZE + "");
        mainReq.setQueryModel("1");
        mainReq.setTopicStateKey(topicStateKey);
        mainReq.setTopicType("0");
        mainReq.setSortDirection1("DESC");
        mainReq.setDistance(100L);
        mainReq.setLatitude(latitude);
        mainReq.setLongitude(longitude);
        mainReq.setSearchContent(searchContent);
        // The first query is started only after every field of mainReq is filled in.
        refreshLayout.autoRefresh();

        // Four filter options; on confirm, the status string of the checked one becomes
        // topicStateKey.
        ReportStatusItem statusItem = new ReportStatusItem();
        statusItem.setChecked(false);
        statusItem.setStatus("");
        statusItem.setStatusName("全部");
        statusItems.add(statusItem);

        ReportStatusItem statusItem1 = new ReportStatusItem();
        statusItem1.setChecked(false);
        statusItem1.setStatus("1");
        statusItem1.setStatusName("已保存");
        statusItems.add(statusItem1);

        ReportStatusItem statusItem2 = new ReportStatusItem();
        statusItem2.setStatus("2");
        statusItem2.setStatusName("待选择");
        statusItems.add(statusItem2);

        ReportStatusItem statusItem3 = new ReportStatusItem();
        statusItem3.setStatus("0");
        statusItem3.setStatusName("已选择");
        statusItems.add(statusItem3);

        // Checks the option whose status equals the incoming key; the statuses are distinct, so at
        // most one is checked, e.g. key "2" checks the third option and an unknown key checks
        // none.
        for (int i = 0; i < statusItems.size(); i++) {
            if (topicStateKey.equals(statusItems.get(i).getStatus())) {
                statusItems.get(i).setChecked(true);
            }
        }
        itemAdapter = new ReportStatusItemAdapter(this, statusItems);
        gridView.setAdapter(itemAdapter);

        // Tapping an option flips it and unchecks the others, so at most one stays checked and
        // tapping the checked one leaves none; the request is unchanged until confirm.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选中单种
                for (int i = 0; i < statusItems.size(); i++) {
                    if (i == position) {
                        statusItems.get(i).setChecked(!statusItems.get(position).isChecked());
                    } else {
                        statusItems.get(i).setChecked(false);
                    }
                }
                itemAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void queryMapTopicCompleted(boolean isLoadMore, BaseResultInfo<ResourceReportResp> info) {

    }

    @Override
    public void queryMapTopicFailed(boolean isLoadMore) {

    }

    @Override
    public void queryMapReportCompleted(boolean isLoadMore, BaseResultInfo<ResourceReportResp> info) {
        // The animation that started this query is finished first, whatever the outcome.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        if (info != null && info.isStatus()) {
            List<ResourceReportResp.RecordsBean> tempList = info.getData().getRecords();
            if (isLoadMore) {
                // currentPage advances on every successful load-more, even one that returned no
                // records.
                currentPage++;
                if (tempList != null && tempList.size() > 0) {
                    for (ResourceReportResp.RecordsBean bean : tempList) {
                        list.add(bean);
                    }
                    mHandler.sendEmptyMessage(0);
                }
                // A missing or short page, e.g. 7 records when 20 were asked for, marks the end,
                // so load-more is disabled and the footer hidden.
                if (tempList == null || tempList.size() < PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
            } else {
                // After a successful refresh page 1 is on screen, so the next load-more must ask
                // for page 2.
                currentPage = 1;
                currentPage++;

                // The list is cleared before both the empty and non-empty branches, so old records
                // never survive a successful refresh.
                list.clear();
                if (tempList != null) {
                    if (tempList.size() == 0) {//无数据
                        rl_nodata.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(0);
                    } else {//有数据
                        rl_nodata.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        for (ResourceReportResp.RecordsBean bean : tempList) {
                            list.add(bean);
                        }
                        // Load-more is enabled only when the first page came back full (20
                        // records). A shorter page means there are no further pages, as does a
                        // short load-more page.
                        if (list.size() >= PAGE_SIZE) {

                            refreshLayout.setEnableLoadMore(true);
                            mHandler.sendEmptyMessage(1);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            mHandler.sendEmptyMessage(2);
                        }
                        // Queued after the footer message, so the handler applies the footer
                        // change before redrawing the list.
                        mHandler.sendEmptyMessage(0);
                    }
                } else {//无数据
                    // A null records list is handled like an empty one, except that the
                    // RecyclerView's visibility is left as it was.
                    rl_nodata.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(0);
                }
            }
        } else {//无数据
            // An unsuccessful or null result hides the list and shows the empty view without
            // clearing list or touching currentPage or load-more state.
            rl_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void queryMapReportFailed(boolean isLoadMore) {
        // A failed load-more only stops the animation; currentPage is unchanged, so the next
        // load-more retries the same page.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            rl_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_shaixuan) {
            drawer_layout.openDrawer(Gravity.END);
        } else if (v.getId() == R.id.bt_left) {//重置
            // Checks the first option, whose status is empty, and clears the search box;
            // topicStateKey and mainReq stay as they are until confirm.
            for (int i = 0; i < statusItems.size(); i++) {
                if (i == 0) {
                    statusItems.get(i).setChecked(true);
                } else {
                    statusItems.get(i).setChecked(false);
                }
            }
            et_search.setText("");
            itemAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.bt_right) {//确定
            // Starts from empty so that, when nothing is checked, the filter falls back to the
            // same key as the first option.
            topicStateKey = "";
            for (int i = 0; i < statusItems.size(); i++) {
                if (statusItems.get(i).isChecked()) {
                    topicStateKey = statusItems.get(i).getStatus();
                }

            }
            // The chosen filter and search text are written into the shared request; autoRefresh
            // then reloads from page 1 through the refresh listener.
            mainReq.setTopicStateKey(topicStateKey);

            searchContent = et_search.getText().toString();
            mainReq.setSearchContent(searchContent);


            refreshLayout.autoRefresh();
            drawer_layout.closeDrawers();
        }
    }


    @Override
    public void onBackPressed() {
        // Returns the current filter and search text with RESULT_OK on every back press, so the
        // caller can reopen this screen with the same values through gotoActivity.
        Intent intent = new Intent();
        intent.putExtra("status",topicStateKey);
        intent.putExtra("searchContent",searchContent);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Holds the activity only weakly; if it has been collected when a message arrives, the message
     * goes to the base Handler and no view is touched.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ResourceReportActivity> mfragment;

        public MyHandler(ResourceReportActivity activity) {
            mfragment = new WeakReference<ResourceReportActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ResourceReportActivity activity = mfragment.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            // Code 0 redraws the list, 1 shows the load-more footer and 2 hides it; any other code
            // goes to the base Handler.
            switch (msg.what) {
                case 0:
                    //刷新列表
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    //加载更多
                    activity.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //隐藏加载更多
                    activity.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

}
