/*
 * Shows the topic list for one column and one day, and lets the user remove topics one at a time
 * or in batches. entryNormal normalizes the server URL into gateway and base URLs in
 * ReportDataUtil, starts ReportInit, then opens the screen. Every refresh calls QueryCehuadanApi
 * with the selected id and date, and queryCehuadanComplete or queryCehuadanFailed refills the
 * shared list that the adapter displays. Removal never sends the removed topics: it posts the
 * remaining topics through AddOrUpdateBanmianApi, and on success it triggers another refresh so
 * the server result replaces the list. Batch mode keeps the chosen topic GUIDs in chooseList, and
 * the adapter reads them back through hasKey.
 */
package com.dy.vertiness.cehuadan.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.dysourcedata.sourcedata.listener.IKeyMgr;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.cehuadan.main.adapter.CehuadanItemAdapter;
import com.dy.vertiness.cehuadan.main.api.AddOrUpdateBanmianApi;
import com.dy.vertiness.cehuadan.main.api.QueryCehuadanApi;
import com.dy.vertiness.cehuadan.main.listener.AddOrUpdateBanmianListener;
import com.dy.vertiness.cehuadan.main.listener.QueryCehuadanListener;
import com.dy.vertiness.cehuadan.main.model.AddOrUpdateBanmianReq;
import com.dy.vertiness.cehuadan.main.model.AddOrUpdateBanmianResp;
import com.dy.vertiness.cehuadan.main.model.CehuadanInfo;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.report.util.ReportInit;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CehuadanMainActivity extends BaseActivity implements View.OnClickListener, QueryCehuadanListener, IKeyMgr {
    private RelativeLayout backButton;
    private RefreshLayout refreshLayout;
    private SwipeRecyclerView srv;
    private CehuadanItemAdapter adapter;
    private RelativeLayout rl_nodata;
    private TextView tv_time;
    private TextView tv_column;
    private ImageView iv_multi;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView title;
    /**
     * Id of the selected MoldInfo entry, taken from the first user column at start or from the
     * picker result. It is sent as the query id and as BmColumnId, and is empty when nothing was
     * chosen.
     */
    private String id_2 = "";
    /**
     * Holds the day with "/" separators for display; every request swaps them to "-", so a picked
     * "yyyy-MM-dd" is stored as "yyyy/MM/dd" and sent back as "yyyy-MM-dd".
     */
    private String time = "";
    /**
     * The one list object handed to the adapter; the code clears and refills it instead of
     * replacing it, so the adapter keeps seeing the current data.
     */
    List<CehuadanInfo.DataBean.TopicListBean> list;
    private QueryCehuadanApi queryCehuadanApi;
    /**
     * True while batch removal mode is active; taps then toggle selection instead of opening the
     * topic detail.
     */
    boolean isEdit;
    /**
     * Request code for the column picker, matched in onActivityResult.
     */
    private final int LANMU_CODE = 1111;
    /**
     * GUIDs of topics picked in batch mode; an item is added on the first tap and removed on the
     * second.
     */
    private ArrayList<String> chooseList = new ArrayList<>();

    /**
     * An empty URL shows a toast and starts nothing. For a URL ending in dyportalserver, the steps
     * add a trailing slash, strip "dyportalserver/", then append "gateway/". The result is the
     * host root plus gateway/, and the base URL adds newscommand/ after that.
     */
    public static void entryNormal(Context context, String serverUrl) {
        if (TextUtils.isEmpty(serverUrl)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        if (!serverUrl.endsWith("/")) {
            serverUrl = serverUrl+"/";
        }
        if (serverUrl.endsWith("dyportalserver/")) {
            serverUrl = serverUrl.replace("dyportalserver/", "");
        }
        if (!serverUrl.endsWith("gateway/")) {
            serverUrl  = serverUrl+"gateway/";
        }
        ReportDataUtil.setUrl(serverUrl);
        ReportDataUtil.setBaseUrl(serverUrl+"newscommand/");
        // Initialization here has no listener, so nothing waits for it; the refresh handler checks
        // ReportDataUtil.isInit and starts initialization again with a listener if it has not
        // finished.
        ReportInit reportInit = new ReportInit(null);
        reportInit.init();
        context.startActivity(new Intent(context, CehuadanMainActivity.class));
    }
    protected int setLayoutId() {
        return R.layout.v_activity_cehuadan;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        iv_multi = findViewById(R.id.iv_multi);
        tv_time = findViewById(R.id.tv_time);
        tv_column = findViewById(R.id.tv_column);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        title = findViewById(R.id.title);
        // Defaults to the first of the user's columns when any exist; otherwise id_2 stays empty
        // and the label keeps its layout text.
        if (ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0) {
            tv_column.setText(ReportDataUtil.getUserColumn().get(0).getName());
            id_2 = ReportDataUtil.getUserColumn().get(0).getId();
        }
        time = TimeDiffUtils.getCurrentDate(System.currentTimeMillis());
        tv_time.setText(time);
        list = new ArrayList<>();
        backButton.setOnClickListener(this);
        iv_multi.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_column.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Paging is turned off, so only pull-to-refresh and autoRefresh run a query, and each
        // query loads the whole list.
        refreshLayout.setEnableLoadMore(false);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        queryCehuadanApi = new QueryCehuadanApi(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When initialization is already done the query runs at once. Otherwise it runs
                // only after initSuccess marks it done, so a query never goes out before setup.
                if (ReportDataUtil.isInit()) {
                    queryCehuadanApi.queryCehuadan(id_2, time.replace("/", "-"), ReportDataUtil.getBaseUrl());
                } else {
                    ReportInit reportInit = new ReportInit(new ReportInit.GetReportInitListener() {
                        @Override
                        public void initSuccess() {
                            ReportDataUtil.setInit(true);
                            queryCehuadanApi.queryCehuadan(id_2, time.replace("/", "-"), ReportDataUtil.getBaseUrl());
                        }

                        @Override
                        public void initFail(String message) {
                            // A failed initialization ends the spinner and shows the same empty
                            // state as a failed query, plus the error message.
                            CehuadanMainActivity.this.refreshLayout.finishRefresh();
                            list.clear();
                            adapter.notifyDataSetChanged();
                            iv_multi.setVisibility(View.GONE);
                            rl_nodata.setVisibility(View.VISIBLE);
                            Toast.makeText(CehuadanMainActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                    reportInit.init();
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                queryCehuadanApi.queryCehuadan(id_2, time.replace("/", "-"), ReportDataUtil.getBaseUrl());
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        srv.setLayoutManager(manager);
        adapter = new CehuadanItemAdapter(this, list);
        adapter.setKeyMgr(this);
        adapter.setItemRemoveListener(new CehuadanItemAdapter.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                AddOrUpdateBanmianApi addOrUpdateBanmianApi = new AddOrUpdateBanmianApi(new AddOrUpdateBanmianListener() {
                    @Override
                    public void addOrUpdateBanmianComplete(AddOrUpdateBanmianResp addOrUpdateBanmianResp) {
                        if (addOrUpdateBanmianResp != null&&addOrUpdateBanmianResp.isStatus()) {
                            refreshLayout.autoRefresh();
                        } else {
                            Toast.makeText(CehuadanMainActivity.this, "移除策划单失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void addOrUpdateBanmianFailed() {
                        Toast.makeText(CehuadanMainActivity.this, "移除策划单失败", Toast.LENGTH_SHORT).show();
                    }
                });
                AddOrUpdateBanmianReq addOrUpdateBanmianReq = new AddOrUpdateBanmianReq();
                addOrUpdateBanmianReq.setBmColumnId(id_2);
                addOrUpdateBanmianReq.setBmCreatorId(BizInfos.getUserId());
                addOrUpdateBanmianReq.setBmCreator(BizInfos.getUserName());
                // The day is sent as a timestamp at midnight, e.g. "yyyy/MM/dd" becomes
                // "yyyy-MM-dd 00:00:00".
                addOrUpdateBanmianReq.setBmCreatetime(time.replace("/", "-") + " 00:00:00");
                addOrUpdateBanmianReq.setBmName(tv_column.getText().toString());
                // Copies the whole list and drops the swiped item. The request carries the topics
                // that stay, and the server keeps only those. For example, with three topics and
                // position 1, topics 0 and 2 are sent.
                List<CehuadanInfo.DataBean.TopicListBean> toDelList = new ArrayList<>();
                toDelList.addAll(list);
                toDelList.remove(position);
                addOrUpdateBanmianReq.setTopicList(toDelList);
                addOrUpdateBanmianApi.addOrUpdateBanmian(addOrUpdateBanmianReq, ReportDataUtil.getBaseUrl());
            }
        });
        adapter.setItemClickListener(new CehuadanItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isEdit) {
                    // In batch mode a tap only toggles the GUID in chooseList; the redraw lets the
                    // adapter show the new selection through hasKey.
                    if (chooseList.contains(list.get(position).getTopicGuid())) {
                        chooseList.remove(list.get(position).getTopicGuid());
                    } else {
                        chooseList.add(list.get(position).getTopicGuid());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(CehuadanMainActivity.this, DetailTopicActivity.class);
                    // Outside batch mode a tap opens the topic detail, passing its GUID under the
                    // "guid" extra.
                    intent.putExtra("guid", list.get(position).getTopicGuid());
                    startActivity(intent);
                }


            }
        });
        srv.setAdapter(adapter);
        // Starts the first load; autoRefresh runs the refresh listener above.
        refreshLayout.autoRefresh();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_time) {
            //选择时间
            CustomDatePicker.show(CehuadanMainActivity.this,  new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String date) {
                    tv_time.setText(date.replace("-", "/"));
                    // The picker returns "yyyy-MM-dd" and the field is stored with "/", so the
                    // label and the stored day stay the same. The new day then triggers a reload.
                    time = date.replace("-", "/");
                    refreshLayout.autoRefresh();
                }
            }, "yyyy-MM-dd");
        } else if (v.getId() == R.id.tv_column) {//选择栏目
            // Marks the current column as checked in the shared list before passing it to the
            // picker, so the current choice starts selected. An empty id_2 or empty list skips the
            // marking.
            ArrayList<MoldInfo> ll = (ArrayList<MoldInfo>) ReportDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(id_2) && ll != null && ll.size() != 0) {
                for (MoldInfo in : ll) {
                    if (id_2.equals(in.getId())) {
                        in.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", ll).putExtra("title", "选择拟报栏目"), LANMU_CODE);
        } else if (v.getId() == R.id.iv_multi) {
            // Batch mode starts only when there are topics. Earlier selections are cleared, and
            // back and the batch icon are hidden so the user must use cancel or confirm.
            if(list.size()>0){
                isEdit = true;
                adapter.setEdit(isEdit);
                title.setText("批量移除");
                chooseList.clear();
                adapter.notifyDataSetChanged();
                tv_cancel.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.INVISIBLE);
                iv_multi.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.tv_cancel) {
            // Cancel leaves batch mode without any request and drops the selection, restoring the
            // normal title and buttons.
            isEdit = false;
            tv_cancel.setVisibility(View.INVISIBLE);
            tv_confirm.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.VISIBLE);
            iv_multi.setVisibility(View.VISIBLE);
            chooseList.clear();
            adapter.setEdit(isEdit);
            adapter.notifyDataSetChanged();
            title.setText("策划单");
        } else if (v.getId() == R.id.tv_confirm) {
            // With nothing chosen, confirm shows a hint and stays in batch mode. Otherwise it
            // leaves batch mode first and then sends the request.
            if(chooseList.size()>0){
                isEdit = false;
                tv_cancel.setVisibility(View.INVISIBLE);
                tv_confirm.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                iv_multi.setVisibility(View.VISIBLE);
                adapter.setEdit(isEdit);
                adapter.notifyDataSetChanged();
                title.setText("策划单");
                //点击确定
                List<CehuadanInfo.DataBean.TopicListBean> toDelList = new ArrayList<>();
                toDelList.addAll(list);
                // Walks backwards so removing index i does not shift items not yet checked. With
                // topics A, B, C and chooseList {A, C}, the list sent is [B].
                for (int i = toDelList.size() - 1; i >= 0; i--) {
                    if (chooseList.contains(toDelList.get(i).getTopicGuid())) {
                        toDelList.remove(i);
                    }
                }
                AddOrUpdateBanmianApi addOrUpdateBanmianApi = new AddOrUpdateBanmianApi(new AddOrUpdateBanmianListener() {
                    @Override
                    public void addOrUpdateBanmianComplete(AddOrUpdateBanmianResp addOrUpdateBanmianResp) {
                        if (addOrUpdateBanmianResp != null&&addOrUpdateBanmianResp.isStatus()) {
                            // The refreshed result replaces the list. chooseList is not cleared
                            // here, so the next batch start clears it instead.
                            refreshLayout.autoRefresh();
                        } else {
                            Toast.makeText(CehuadanMainActivity.this, "移除策划单失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void addOrUpdateBanmianFailed() {
                        Toast.makeText(CehuadanMainActivity.this, "移除策划单失败", Toast.LENGTH_SHORT).show();
                    }
                });
                AddOrUpdateBanmianReq addOrUpdateBanmianReq = new AddOrUpdateBanmianReq();
                addOrUpdateBanmianReq.setBmColumnId(id_2);
                addOrUpdateBanmianReq.setBmCreatorId(BizInfos.getUserId());
                addOrUpdateBanmianReq.setBmCreator(BizInfos.getUserName());
                addOrUpdateBanmianReq.setBmCreatetime(time.replace("/", "-") + " 00:00:00");
                addOrUpdateBanmianReq.setBmName(tv_column.getText().toString());
                addOrUpdateBanmianReq.setTopicList(toDelList);
                addOrUpdateBanmianApi.addOrUpdateBanmian(addOrUpdateBanmianReq, ReportDataUtil.getBaseUrl());
            }else{
                Toast.makeText(CehuadanMainActivity.this, "请选择移除的策划单", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void queryCehuadanComplete(CehuadanInfo cehuadanInfo) {
        // The spinner always stops first, whichever branch follows.
        refreshLayout.finishRefresh();
        // Counts as data only when status is true and the topic list is non-null and non-empty;
        // any other reply, including a null one, shows the empty view and hides the batch icon.
        if (cehuadanInfo != null&&cehuadanInfo.isStatus()&&cehuadanInfo.getData()!=null&&cehuadanInfo.getData().getTopicList()!=null&&cehuadanInfo.getData().getTopicList().size()>0) {
            iv_multi.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
            List<CehuadanInfo.DataBean.TopicListBean> ll = cehuadanInfo.getData().getTopicList();
            list.clear();
            // Copies the items into the existing list rather than assigning the new one, since the
            // adapter was built with this list object.
            for (CehuadanInfo.DataBean.TopicListBean bean : ll) {
                list.add(bean);
            }
            adapter.notifyDataSetChanged();
        } else {
            list.clear();
            adapter.notifyDataSetChanged();
            iv_multi.setVisibility(View.GONE);
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryCehuadanFailed() {
        refreshLayout.finishRefresh();
        // A failed query clears the old rows rather than leaving stale topics, then shows the
        // empty view and an error toast.
        list.clear();
        adapter.notifyDataSetChanged();
        iv_multi.setVisibility(View.GONE);
        rl_nodata.setVisibility(View.VISIBLE);
        Toast.makeText(CehuadanMainActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LANMU_CODE) {
            // Only a result with OK and data counts; a cancelled picker keeps the current column
            // and runs no reload.
            if (resultCode == RESULT_OK && data != null) {
                MoldInfo info = data.getParcelableExtra("single_mold");
                // A missing MoldInfo clears both id_2 and the label, and the reload then queries
                // with an empty id.
                id_2 = info == null ? "" : info.getId();
                String name = info == null ? "" : info.getName();
                tv_column.setText(name);
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public boolean hasKey(Object o) {
        return chooseList.contains(o);
    }
}
