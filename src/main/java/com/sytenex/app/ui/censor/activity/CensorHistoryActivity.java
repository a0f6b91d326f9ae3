/*
 * Shows the review history of one program. onCreate reads the "programcode" extra, requests the
 * history from the server address in CensorData with this activity as the listener, and binds an
 * adapter over items. The success callback replaces items and shows the list. A null response,
 * null data or the failure callback shows the no-data view instead.
 */
package com.sytenex.app.ui.censor.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.sytenex.app.R;
import com.sytenex.app.ui.censor.adapter.HistoryCensorAdapter;
import com.sytenex.app.ui.censor.api.GetHistoryCensorResultApi;
import com.sytenex.app.ui.censor.listener.GetHistoryCensorResultListener;
import com.sytenex.app.ui.censor.model.HistoryCensorResultResp;
import com.sytenex.app.ui.censor.utils.CensorData;

import java.util.ArrayList;

public class CensorHistoryActivity extends BaseActivity implements GetHistoryCensorResultListener {
    private ImageView back;
    private TextView title;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;

    HistoryCensorAdapter adapter;
    private ArrayList<HistoryCensorResultResp.DataBean> items = new ArrayList<>();
    private GetHistoryCensorResultApi getHistoryCensorResultApi;
    /**
     * Stays empty when there is no intent, and becomes null if the intent lacks the extra.
     */
    private String programcode = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            programcode = getIntent().getStringExtra("programcode");
        }
        getHistoryCensorResultApi = new GetHistoryCensorResultApi(this);
        // The callbacks use srv, adapter and nodata, which are assigned further down. They
        // therefore depend on the response arriving after onCreate returns.
        getHistoryCensorResultApi.getHistoryCensorResult(programcode, CensorData.getInstance().getUrl());
        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryCensorAdapter(CensorHistoryActivity.this, items);
        srv.setAdapter(adapter);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        title.setText("审核历史");
        nodata = findViewById(R.id.nodata);
    }

    @Override
    public void getHistoryCensorResultCompleted(HistoryCensorResultResp historyCensorResultResp) {
        // Replacing the contents of items in place lets the adapter bound in onCreate see the new
        // rows after notifyDataSetChanged. An empty data list still shows the list view rather
        // than the no-data view.
        if (historyCensorResultResp != null && historyCensorResultResp.getData() != null) {
            items.clear();
            items.addAll(historyCensorResultResp.getData());
            adapter.notifyDataSetChanged();
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getHistoryCensorResultailed() {
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }
}
