/*
 * Shows a paged list of entries fetched through WeixinListApi, lets the user check at most one,
 * and returns that entry's main guid under GUID with RESULT_OK when confirm is tapped.
 * Pull-to-refresh resets paging to page 1 and, if WeixinDataUtil is not yet initialised, runs
 * WeixinInit before the first request; load-more advances the page until the reported total.
 * Results come back through the WeixinListListener callbacks, which use isRefresh to choose
 * between replacing and appending, and both paths end in notifyData. The autoRefresh call at the
 * end of onCreate starts the first load.
 */
package com.dy.vertiness.weixingao.ui.yinyong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.weixingao.mian.api.WeixinListApi;
import com.dy.vertiness.weixingao.mian.info.WeixinListInfo;
import com.dy.vertiness.weixingao.mian.listener.WeixinListListener;
import com.dy.vertiness.weixingao.ui.yinyong.adapter.WeixinyingyongAdapter;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.dy.vertiness.weixingao.util.WeixinInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeixinyingyongActivity extends BaseActivity implements WeixinListListener {

    /**
     * Key of the result extra that carries the selected entry's main guid.
     */
    public static final String GUID = "guid";

    WeixinyingyongActivity activity;

    private ImageView back;

    private TextView confirm;

    private TextView title;

    private SwipeRecyclerView srv;
    WeixinyingyongAdapter adapter;
    /**
     * The list given to the adapter at creation and again through setDatas in notifyData.
     */
    private ArrayList<WeixinListInfo.DataBean.ListBean> items = new ArrayList<>();

    private LinearLayout nodata;

    private SmartRefreshLayout refresh;

    /**
     * Total page count from the last non-empty response; load-more stops once current reaches it.
     */
    private int total;
    /**
     * 1-based page number sent as currentPage.
     */
    private int current;
    /**
     * Tells the next response callback to clear items instead of appending; notifyData resets it.
     */
    private boolean isRefresh;

    WeixinListApi listApi;

    /**
     * Null or empty while nothing is checked.
     */
    private String mainGuid;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        listApi = new WeixinListApi(this);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        title = findViewById(R.id.title);

        confirm = findViewById(R.id.confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing checked the activity finishes without setting a result, so the
                // caller receives the default RESULT_CANCELED.
                if (!TextUtils.isEmpty(mainGuid)) {
                    Intent intent = new Intent().putExtra(GUID, mainGuid);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WeixinyingyongAdapter(this, items);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeixinListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, WeixinListInfo.DataBean.ListBean listBean, int i) {
                // The old state is read before all items are cleared, so tapping the checked row
                // unchecks it. For example, if A is checked and A is tapped, A becomes false and
                // mainGuid becomes ""; if B is tapped instead, only B is checked and mainGuid is
                // B's guid.
                boolean isChecked = listBean.isChecked();
                for (WeixinListInfo.DataBean.ListBean item : items) {
                    item.setChecked(false);
                }
                listBean.setChecked(!isChecked);
                mainGuid = listBean.isChecked() ? listBean.getMainGuid() : "";
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, WeixinListInfo.DataBean.ListBean listBean, int i) {
                return false;
            }
        });

        nodata = findViewById(R.id.nodata);

        refresh = findViewById(R.id.refresh);
        refresh.setEnablePureScrollMode(false);
        refresh.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F2F2F2));
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With total 3, current 3 ends with no more data, while current 2 requests page 3.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                current++;
                refreshData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                current = 1;
                isRefresh = true;
                // Load-more is re-enabled here because notifyData turns it off when the list comes
                // back empty.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);

                if (WeixinDataUtil.isInit()) {
                    refreshData();
                } else {
                    new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                        @Override
                        public void initSuccess() {
                            WeixinDataUtil.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String message) {
                            // refreshData is never called on this path, so the indicator and empty
                            // view are handled here instead of in notifyData.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }

            }
        });
        refresh.autoRefresh();
    }

    /**
     * Requests page current with 15 rows, newest first by main_create_time; every filter except
     * userColumnIds is fixed. The isOld flag picks the endpoint, and the adapter uses the same
     * flag to pick its row layout.
     */
    private void refreshData() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("currentPage", current);
        parms.put("pageSize", 15);
        parms.put("sortField", "main_create_time");
        parms.put("sortDirection", "desc");
        parms.put("resourceType", "2");
        parms.put("mainIsDeleted", 1);
        parms.put("userColumnIds", WeixinDataUtil.getColumnJson());
        parms.put("mainHeader", "");
        parms.put("mainType", 1);
        parms.put("columnId", "");
        parms.put("dateranges", "");
        parms.put("mainStatus", "");
        parms.put("mainIsOriginal", "");

        if (WeixinDataUtil.isOld()) {
            listApi.getWeixinList(parms);
        } else {
            listApi.getWcWeixinList(parms);
        }
    }

    @Override
    public void getWeixinSuccess(WeixinListInfo info) {
        // A refresh replaces the list, while load-more appends to it.
        if (isRefresh) {
            items.clear();
        }
        // A missing or empty page adds nothing and leaves total unchanged, so a refresh that
        // returns nothing shows the empty view.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            total = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getWeixinListFail() {
        // On failure the spinners still stop and isRefresh is reset. A failed load-more steps
        // current back so the same page is requested again.
        if (!isRefresh && current > 1) {
            current--;
        }
        notifyData();
    }

    /**
     * Both response callbacks end here. An empty list hides the recycler view and disables
     * load-more until the next onRefresh. Both indicators are stopped whichever action was
     * running.
     */
    private void notifyData() {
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
