/*
 * Shows a paged, pull-to-refresh list of topics and lets the user pick one to link, returning the
 * choice to the caller as an activity result. gotoActivity starts the screen for result; onCreate
 * wires the views, and autoRefresh triggers onRefresh, which calls refreshData to send the query.
 * The query results come back through the QueryMyselfTopicListener methods querySuccess and
 * queryFail, which update items and call notifyData to redraw and end the refresh indicators. The
 * fields current, total and isRefresh are shared between these callbacks and the refresh or
 * load-more handlers to keep paging consistent. Confirming an item packs its people, id, title and
 * columns into the result intent and finishes.
 */
package com.dy.vertiness.topic.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.report.main.api.QueryMyselfTopicApi;
import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.dy.vertiness.report.main.listener.QueryMyselfTopicListener;
import com.dy.vertiness.topic.main.adapter.QueryTopicAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择关联选题页面
 */
public class MissionTopicActivity extends BaseActivity implements QueryMyselfTopicListener {

    private ImageView back;
    private TextView title;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;

    /**
     * Query results arrive asynchronously through the listener methods this class implements, not
     * as a return value.
     */
    private QueryMyselfTopicApi queryMyselfTopicApi;
    MissionTopicActivity activity;
    /**
     * One-based page number of the most recent request. It is set to 1 on refresh, incremented on
     * load-more, and stepped back when a load-more fails.
     */
    private int current;
    /**
     * Set true by onRefresh and cleared by notifyData, so that querySuccess replaces the list
     * instead of appending to it.
     */
    private boolean isRefresh;
    QueryTopicAdapter adapter;

    /**
     * Total page count from the last non-empty response, starting at 0. While it is 0, any
     * load-more ends immediately with "no more data".
     */
    private int total;

    /**
     * Request code passed to startActivityForResult, so the caller can recognize this screen's
     * result.
     */
    public static final int GOTO_TOPIC = 1011;
    /**
     * Not used for querying; it is handed back unchanged in the result intent under "topicUrl".
     */
    private String topicParamter;


    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_list;
    }

    /**
     * The screen is always started for a result, so the caller receives the chosen topic in
     * onActivityResult with GOTO_TOPIC.
     */
    public static void gotoActivity(Activity activity, String topicParamter) {
        Intent intent = new Intent(activity, MissionTopicActivity.class);
        intent.putExtra("topicParamter", topicParamter);
        activity.startActivityForResult(intent, GOTO_TOPIC);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicParamter = getIntent().getStringExtra("topicParamter");
        TopicMainActivity.save(this,topicParamter);
        activity = this;
        queryMyselfTopicApi = new QueryMyselfTopicApi(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("请选择关联选题");
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnablePureScrollMode(false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same list object that querySuccess fills. The field initializer
        // for items runs before onCreate, so the list is non-null here.
        adapter = new QueryTopicAdapter(activity, items);
        srv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<QueryMyselfTopicInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean item, int position) {
                // The selection is only returned after the user confirms in the dialog; cancelling
                // leaves the screen open.
                MessageDialog.show(activity, "提示", "是否关联该选题?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // 返回选题的负责人、参与人及基本信息
                        Intent intent = new Intent();
                        // The principal comes first, followed by every participant. A null
                        // principal or an empty participant list is skipped, and no duplicates are
                        // removed.
                        ArrayList<MoldInfo> persons = new ArrayList<>();
                        if (item.getPrincipals() != null) {
                            MoldInfo info = new MoldInfo();
                            info.setId(item.getPrincipals().getTuUserId());
                            info.setName(item.getPrincipals().getTuUserName());
                            persons.add(info);
                        }
                        if (item.getParticipant() != null && item.getParticipant().size() != 0) {
                            for (QueryMyselfTopicInfo.DataBean.ListBean.ParticipantBean participantBean : item.getParticipant()) {
                                MoldInfo info = new MoldInfo();
                                info.setId(participantBean.getTuUserId());
                                info.setName(participantBean.getTuUserName());
                                persons.add(info);
                            }
                        }
                        intent.putParcelableArrayListExtra("topic_persons", persons);
                        intent.putExtra("id",item.getTopicGuid());
                        intent.putExtra("title",item.getTopicTitle());
                        // The topic's pre-reported columns are passed back unchanged as a
                        // parcelable list.
                        intent.putParcelableArrayListExtra("preReportColumn", item.getPreReportColumn());
                        intent.putExtra("topicUrl",topicParamter);
                        setResult(RESULT_OK,intent);
                        finish();
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, QueryMyselfTopicInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with total 3 and current 3, the next pull ends with "no more data"
                // and sends no request.
                if (current >= total) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is advanced before the request; queryFail steps it back if the load
                // fails.
                current++;
                refreshData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and re-enables load-more, which notifyData turns off
                // when the list comes back empty.
                current = 1;
                isRefresh = true;
                refreshlayout.setEnableLoadMore(true);
                refreshlayout.setNoMoreData(false);
                refreshData();
            }
        });
        // Triggers onRefresh once on open, so the first page loads without user action.
        refresh.autoRefresh();
    }

    /**
     * Always requests page current with a fixed size of 20, sorted by topic_create_time in
     * descending order.
     */
    private void refreshData() {
        QueryMyselfTopicReq queryTopicReq = new QueryMyselfTopicReq();
        queryTopicReq.setCurrentPage(current);//当前页
        queryTopicReq.setPageSize(20);//每页显示数
        queryTopicReq.setTopicStateKey("");//状态
        queryTopicReq.setQueryModel(1);
        queryTopicReq.setSortField1("topic_create_time");// 排序字段
        queryTopicReq.setTopicType(1);
        queryTopicReq.setTopicIsdelete("0");
        queryTopicReq.setSortDirection1("DESC");
        queryTopicReq.setSortDirection2("desc");
        queryMyselfTopicApi.query(queryTopicReq);
    }

    List<QueryMyselfTopicInfo.DataBean.ListBean> items = new ArrayList<>();

    @Override
    public void querySuccess(QueryMyselfTopicInfo info) {
        // On a refresh, old rows are cleared even if the new page is empty, so an empty first page
        // shows the no-data view.
        if (isRefresh) {
            items.clear();
        }
        // An empty or missing page adds nothing and leaves total at its previous value.
        if (info != null
                && info.getData() != null
                && info.getData().getList() != null
                && info.getData().getList().size() != 0) {
            total = info.getData().getTotalPage();
            List<QueryMyselfTopicInfo.DataBean.ListBean> bulletinInfos = info.getData().getList();
            items.addAll(bulletinInfos);
        }
        notifyData();
    }

    @Override
    public void queryFail(String errorMsg) {
        // On failure the list is kept as it was; a failed load-more steps the page back so it is
        // requested again, and the refresh and load-more indicators are ended.
        if (!isRefresh && current > 1) {
            current--;
        }
        notifyData();
    }

    /**
     * Runs after both success and failure, so isRefresh is always cleared and both the refresh and
     * load-more indicators are ended, whichever of them was active.
     */
    private void notifyData() {
        // An empty list hides the recycler and also disables load-more, so paging resumes only
        // after the next refresh.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
