/*
 * Shows a pull-to-refresh list of groups fetched through GroupByConditionApi, and opens a chosen
 * group's contents in FastSelectActivity. onCreate reads the file type and selection count from
 * the launching intent, wires the list, adapter and refresh layout, then calls autoRefresh, whose
 * handler calls the API. Either API callback updates the shared items list and calls notifyData,
 * which switches between the list and the empty view and ends the refresh. When the opened screen
 * returns RESULT_OK, its data is handed straight back to this activity's caller and this screen
 * closes.
 */
package com.dy.vertiness.fastselect.activity;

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
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.adapter.QunzukuAdapter;
import com.dy.vertiness.fastselect.api.GroupByConditionApi;
import com.dy.vertiness.fastselect.info.GroupByConditionInfo;
import com.dy.vertiness.fastselect.listener.GroupByConditionListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class QunzukuActivity extends BaseActivity implements GroupByConditionListener {
    /**
     * Set to this in onCreate; the item click listener uses it as the Context when building the
     * Intent.
     */
    QunzukuActivity activity;

    private SwipeRecyclerView mSrv;
    private SmartRefreshLayout mRefresh;
    private LinearLayout mNodata;

    QunzukuAdapter adapter;

    /**
     * The adapter is given this same list instance in onCreate, and it is cleared and refilled in
     * place rather than replaced.
     */
    List<GroupByConditionInfo.DataBean> items = new ArrayList<>();

    GroupByConditionApi api;

    private ImageView mBack;
    private TextView mTitle;

    /**
     * Not used here except to be passed on unchanged, under the same extra key, to
     * FastSelectActivity.
     */
    private int selectCount;

    FastSelectEntry.FileType type;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        if (getIntent() != null) {
            type = (FastSelectEntry.FileType) getIntent().getSerializableExtra("FILE_TYPE");
            // Falls back to 9 when the intent has no SINGLE_OR_MULTI extra, while type stays null
            // when FILE_TYPE is absent.
            selectCount = getIntent().getIntExtra("SINGLE_OR_MULTI", 9);
        }

        // This activity is the listener, so replies arrive in getGroupConditionSuccess or
        // getGroupConditionFail.
        api = new GroupByConditionApi(this);

        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitle = findViewById(R.id.title);
        mTitle.setText("群组库");

        mSrv = findViewById(R.id.srv);
        mNodata = findViewById(R.id.nodata);
        mRefresh = findViewById(R.id.refresh);
        mRefresh.setEnablePureScrollMode(false);
        mRefresh.setRefreshHeader(new ClassicsHeader(this));

        adapter = new QunzukuAdapter(this, items);
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        mSrv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<GroupByConditionInfo.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, GroupByConditionInfo.DataBean item, int position) {

                // Forwards the group's guid and name together with the type and count this screen
                // received, and FAST_CODE lets onActivityResult recognise the reply.
                startActivityForResult(new Intent(activity, FastSelectActivity.class)
                                .putExtra("SOUCE_TYPE", FastSelectActivity.Source.GROUP)
                                .putExtra("BASE_GUID", item.getFilebaseGuid())
                                .putExtra("TITLE", item.getFilebaseName())
                                .putExtra("FILE_TYPE", type)
                                .putExtra("SINGLE_OR_MULTI", selectCount)
                        , FAST_CODE);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, GroupByConditionInfo.DataBean item, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        // Only pull-to-refresh is enabled, because the whole group list comes from a single
        // request with no paging.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                api.groupByCondition();
            }
        });
        // autoRefresh fires the listener above, so the first load takes the same path as a manual
        // pull.
        mRefresh.autoRefresh();
    }

    @Override
    public void getGroupConditionSuccess(GroupByConditionInfo info) {
        // Clearing first means a null or empty response leaves the list empty, so notifyData shows
        // the no-data view.
        items.clear();

        if (info != null && info.getData() != null && info.getData().size() != 0) {
            items.addAll(info.getData());
        }

        notifyData();
    }

    @Override
    public void getGroupConditionFail(String msg) {
        // Items already shown are kept on failure, and msg is ignored; notifyData is still needed
        // to stop the refresh indicator.
        notifyData();
    }

    /**
     * Request code matched in onActivityResult, and as an instance field it is set before onCreate
     * runs.
     */
    private final int FAST_CODE = 111;

    /** The files picked in a group's library go back to the screen that opened the group list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a result that is not OK leaves this screen open.
        if (requestCode == FAST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void notifyData() {
        if (items.size() == 0) {
            mSrv.setVisibility(View.GONE);
            mNodata.setVisibility(View.VISIBLE);
        } else {
            mSrv.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
        }

        adapter.setDatas(items);

        // Both API outcomes pass through here, so the refresh started by autoRefresh or a pull is
        // ended on success and failure alike.
        mRefresh.finishRefresh();
    }

}
