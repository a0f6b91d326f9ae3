/*
 * Shows a paged, pull-to-refresh list of topics around a latitude and longitude, filtered by a
 * topic state key and search text that arrive as launch Intent extras. onCreate reads those extras
 * and wires the refresh layout, then initData builds the shared request mainReq and the state
 * filter grid before starting an automatic refresh. Refresh and load-more both send mainReq
 * through QueryMapReportApi, and queryMapTopicCompleted merges the returned records into the list
 * backing the RecyclerView adapter. A side drawer lets the user change the state and search text.
 * Back navigation returns the final choices to the caller as the activity result.
 */
package com.dy.vertiness.report.ui.resourcemap.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dy.vertiness.report.ui.resourcemap.adapter.MyResoureTopicItemAdapter;
import com.dy.vertiness.report.ui.resourcemap.adapter.ReportStatusItemAdapter;
import com.dy.vertiness.report.ui.resourcemap.api.QueryMapReportApi;
import com.dy.vertiness.report.ui.resourcemap.listener.QueryMapReportListener;
import com.dy.vertiness.report.ui.resourcemap.model.ReportStatusItem;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportReq;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportResp;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ResourceTopicActivity extends BaseActivity implements QueryMapReportListener, View.OnClickListener {

    private QueryMapReportApi queryMapReportapi;
    /**
     * One request object is reused for every query. Refresh, load-more and the drawer's confirm
     * button each change it before sending, so its filters carry over across pages.
     */
    private ResourceReportReq mainReq;
    private MyResoureTopicItemAdapter adapter;
    private List<ResourceReportResp.RecordsBean> list;
    /**
     * 当前在第几页：
     */
    private int currentPage = 1;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_nodata;
    private RelativeLayout rl_loadmore;//底部加载更多布局
    /**
     * Sent as the page size and also used as the end-of-data test: a page with fewer records than
     * this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    private RelativeLayout backButton;
    private TextView title;
    private String topicParamter;

    String latitude="";
    String longitude="";
    /**
     * An empty string means no state filter and matches the "全部" item in the filter grid.
     */
    private String topicStateKey ="";
    private String searchContent ="";//搜索内容
    private DrawerLayout drawer_layout;
    private TextView tv_shaixuan;
    private EditText et_search;
    private GridView gridView;
    private Button bt_left,bt_right;
    private ReportStatusItemAdapter itemAdapter;
    private List<ReportStatusItem> statusItems =new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_mission_topic;
    }

    /**
     * Starts this screen with request code 102. The caller's result then carries the status and
     * searchContent extras set in onBackPressed.
     */
    public static void gotoActivity(Activity activity, String topicParamter,String latitude,String longitude,String status ,String searchContent) {
        Intent intent = new Intent(activity, ResourceTopicActivity.class);
        intent.putExtra("topicParamter", topicParamter);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude",longitude);
        intent.putExtra("status",status);
        intent.putExtra("searchContent",searchContent);
        activity.startActivityForResult(intent,102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        rl_nodata = findViewById(R.id.rl_nodata);
        rl_loadmore = findViewById(R.id.rl_loadmore);
        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        drawer_layout = findViewById(R.id.drawer_layout);
        et_search = findViewById(R.id.et_search);
        gridView = findViewById(R.id.gridView);
        tv_shaixuan = findViewById(R.id.tv_shaixuan);
        bt_left = findViewById(R.id.bt_left);
        bt_right = findViewById(R.id.bt_right);
        tv_shaixuan.setOnClickListener(this);
        bt_left.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        title.setText("选题");

        rl_loadmore.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceTopicActivity.this.onBackPressed();
            }
        });

        topicParamter = getIntent().getStringExtra("topicParamter");
        // The base URL is set from the launcher's topicParamter with "newscommand/" appended,
        // before initData triggers the first query.
        ReportDataUtil.setBaseUrl(topicParamter + "newscommand/");
        latitude=getIntent().getStringExtra("latitude");
        longitude=getIntent().getStringExtra("longitude");
        topicStateKey=getIntent().getStringExtra("status");
        searchContent=getIntent().getStringExtra("searchContent");
        // Null extras become empty strings, so the equals() checks in initData and the request
        // fields always get a non-null value.
        if (topicStateKey==null){
            topicStateKey= "";
        }
        if (searchContent==null){
            searchContent="";
        }
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        queryMapReportapi = new QueryMapReportApi(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1. The callback then sets currentPage to 2 for
                // the next load-more.
                mainReq.setCurrentPage("1");
                queryMapReportapi.queryMapTopic(false, mainReq);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // currentPage holds the next page to fetch. For example, it is 2 after a refresh
                // and 3 after the first load-more.
                mainReq.setCurrentPage("" + currentPage);
                queryMapReportapi.queryMapTopic(true, mainReq);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // initData comes last because it builds mainReq, which the refresh listener above reads,
        // before it calls autoRefresh.
        initData();
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new MyResoureTopicItemAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new MyResoureTopicItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ResourceTopicActivity.this, DetailTopicActivity.class);
                // position indexes list, the same instance given to the adapter, so it maps
                // straight to the tapped record whose id is sent as "guid".
                intent.putExtra("guid",list.get(position).getId());
                startActivity(intent);
            }
        });

        mainReq = new ResourceReportReq();
        // Numeric fields are sent as strings, so the page size goes out as "20".
        mainReq.setPageSize(PAGE_SIZE + "");
        mainReq.setQueryModel("1");
        mainReq.setTopicStateKey(topicStateKey);
        mainReq.setTopicType("1");

        mainReq.setSortDirection1( "DESC" );

        //范围相关
        mainReq.setDistance(100L);
        mainReq.setLatitude(latitude);
        mainReq.setLongitude(longitude);
        mainReq.setSearchContent(searchContent);

        // Fires the refresh listener, which sends mainReq for page 1.
        refreshLayout.autoRefresh();


        // titles and status are parallel arrays: status[i] is the state key sent when titles[i] is
        // chosen.
        String[] titles={"全部","进行中","审核中","已通过","已退回","已终止","已完成"};
        String[] status={"","3","4","5","6","7","8"};
        for (int i=0;i<statusItems.size();i++){
            if (topicStateKey.equals(statusItems.get(i).getStatus())){
                statusItems.get(i).setChecked(true);
            }
        }
        // Builds the seven filters in a fixed order. Index 0, "全部", has an empty status meaning no
        // state filter. The item whose status matches topicStateKey starts checked.
        for (int i=0;i<7;i++){
            ReportStatusItem statusItem=new ReportStatusItem();
            statusItem.setStatusName(titles[i]);
            statusItem.setStatus(status[i]);
            if (topicStateKey.equals(status[i])){
                statusItem.setChecked(true);
            }else{
                statusItem.setChecked(false);
            }
            statusItems.add(statusItem);
        }
        itemAdapter = new ReportStatusItemAdapter(this, statusItems);
        gridView.setAdapter(itemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped item and clears all the others, so at most one filter is
                // checked. Tapping an already checked item leaves none checked. The choice only
                // reaches mainReq when bt_right is pressed.
                for (int i=0;i<statusItems.size();i++){
                    if (i==position){
                        statusItems.get(i).setChecked(!statusItems.get(position).isChecked());
                    }else{
                        statusItems.get(i).setChecked(false);
                    }
                }
                itemAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Built while the activity is constructed on the main thread, so its messages are handled on
     * that thread's looper.
     */
    private final MyHandler mHandler = new MyHandler(ResourceTopicActivity.this);

    /**
     * Holds the activity weakly so pending messages do not keep a finished activity alive.
     * Messages that arrive after it is collected go to the default handler. what 0 redraws the
     * list, 1 shows the load-more footer and 2 hides it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ResourceTopicActivity> mfragment;

        public MyHandler(ResourceTopicActivity activity) {
            mfragment = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ResourceTopicActivity activity = mfragment.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }

            switch (msg.what) {
                case 0:
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    activity.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    @Override
    public void queryMapTopicCompleted(boolean loadMore, BaseResultInfo<ResourceReportResp> result) {
        if (loadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        // A null or failed result shows the empty view and leaves list as it was.
        if (result == null || !result.isStatus()) {
            rl_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            return;
        }
        List<ResourceReportResp.RecordsBean> records = result.getData().getRecords();
        if (!loadMore) {
            // Resetting and then incrementing leaves 2, because page 1 was just loaded and the
            // next load-more must ask for page 2.
            currentPage = 1;
            currentPage++;
            list.clear();
            if (records != null) {
                if (records.size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(0);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    for (ResourceReportResp.RecordsBean record : records) {
                        list.add(record);
                    }
                    if (list.size() >= PAGE_SIZE) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                rl_nodata.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(0);
            }
        } else {// 加载更多的数据
            // Advances even when the page comes back empty, for example from 3 to 4 after page 3
            // is requested.
            currentPage++;
            if (records != null && records.size() > 0) {
                for (ResourceReportResp.RecordsBean record : records) {
                    list.add(record);
                }
                mHandler.sendEmptyMessage(0);
            }
            // Fewer than PAGE_SIZE records marks the last page: with 20 per page, a page of 7
            // stops further load-more.
            if (records == null || records.size() < PAGE_SIZE) {
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void queryMapReportCompleted(boolean loadMore, BaseResultInfo<ResourceReportResp> result) {

    }

    @Override
    public void queryMapTopicFailed(boolean loadMore) {
        if (!loadMore) {
            rl_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void queryMapReportFailed(boolean loadMore) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.tv_shaixuan){
            drawer_layout.openDrawer(Gravity.END);
        } else if (v.getId()==R.id.bt_left){
            // The reset button checks "全部" at index 0 and clears the search box. It changes
            // neither mainReq nor the list until bt_right is pressed.
            for (int i=0;i<statusItems.size();i++){
                if (i==0){
                    statusItems.get(i).setChecked(true);
                }else{
                    statusItems.get(i).setChecked(false);
                }
            }
            et_search.setText("");
            itemAdapter.notifyDataSetChanged();
        } else if (v.getId()==R.id.bt_right){
            // The last checked item's status wins. With none checked, the key stays empty, which
            // means no state filter.
            topicStateKey="";
            for (int i=0;i<statusItems.size();i++){
                if (statusItems.get(i).isChecked()){
                    topicStateKey=statusItems.get(i).getStatus();
                }
            }
            mainReq.setTopicStateKey(topicStateKey);
            searchContent = et_search.getText().toString();
            mainReq.setSearchContent(searchContent);
            // Reloads from page 1 with the updated state key and search text.
            refreshLayout.autoRefresh();
            drawer_layout.closeDrawers();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("status",topicStateKey);
        intent.putExtra("searchContent",searchContent);
        setResult(RESULT_OK,intent);
        finish();
    }
}
