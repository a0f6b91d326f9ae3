/*
 * Shows the audit history list for one item, identified by the mainGuid intent extra. The activity
 * passes itself to AuditHistoryApi, and the pull-to-refresh listener calls history, which
 * autoRefresh triggers at once. Results return through the AudtitHistoryListener callbacks. A
 * non-empty list replaces dataBeans and is shown in the RecyclerView, while an empty result or a
 * failure hides the list and shows the empty view. Every path ends the refresh animation.
 */
package com.dy.vertiness.tonglian.ui.detail.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.ui.detail.adapter.AuditHistoryAdapter;
import com.dy.vertiness.tonglian.ui.detail.api.AuditHistoryApi;
import com.dy.vertiness.tonglian.ui.detail.info.AuditHistoryInfo;
import com.dy.vertiness.tonglian.ui.detail.listener.AudtitHistoryListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HuiFuHistoryAcitivity extends BaseActivity implements AudtitHistoryListener {
    ImageView back;
    TextView title;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    AuditHistoryApi auditHistoryApi;
    LinearLayout nodata;
    AuditHistoryAdapter historyAdapter;
    /**
     * Defaults to an empty string, so a missing extra still sends a request with a non-null
     * argument.
     */
    String mainGuid = "";

    /**
     * The single list object that is handed to the adapter; historySuccess refills it in place.
     */
    List<AuditHistoryInfo.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_list2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auditHistoryApi = new AuditHistoryApi(this);
        refreshLayout = findViewById(R.id.refresh);
        title = findViewById(R.id.title);
        title.setText("审核历史");
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setHeaderInsetStart(-2);
        recyclerView = findViewById(R.id.srv);
        nodata = findViewById(R.id.nodata);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Overwrites the default only when the extra is present, which keeps mainGuid non-null.
        if (getIntent() != null && getIntent().getStringExtra("mainGuid") != null) {
            mainGuid = getIntent().getStringExtra("mainGuid");
        }
        // Load-more is off because history takes only mainGuid and no page argument, so each
        // refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                auditHistoryApi.history(mainGuid);
            }
        });
        // Fires the refresh listener, so the first history request starts without user action.
        refreshLayout.autoRefresh();

    }

    @Override
    public void historySuccess(AuditHistoryInfo info) {
        if (info != null && info.getData() != null && info.getData().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // Clearing and then adding keeps the same list object the adapter holds, replacing the
            // old entries instead of appending to them.
            dataBeans.clear();
            dataBeans.addAll(info.getData());
            initData();

        } else {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Has to run on every outcome, otherwise the refresh header keeps spinning.
        refreshLayout.finishRefresh();
    }

    private void initData() {
        // The first success creates and attaches the adapter, and later ones pass the refreshed
        // list through setDatas.
        if (historyAdapter == null) {
            historyAdapter = new AuditHistoryAdapter(this, dataBeans);
            recyclerView.setAdapter(historyAdapter);
        } else {
            historyAdapter.setDatas(dataBeans);
        }
    }

    @Override
    public void historyFail() {
        // Hides any list loaded before, so a failed refresh shows the empty view even when earlier
        // data existed.
        recyclerView.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
    }
}
