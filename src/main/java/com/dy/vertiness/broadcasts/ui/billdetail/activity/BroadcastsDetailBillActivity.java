/*
 * Shows the items of one broadcast bill in a pull-to-refresh list, and opens the linked manuscript
 * when an item is tapped. onCreate reads the bill id from the intent and starts a refresh. The
 * first refresh fetches the bill detail, and its callback stores bill fields and then requests the
 * item list; later refreshes request only the item list. The item-list callbacks fill the shared
 * list or show the empty view, and they always end the refresh. An EventBus update event triggers
 * another refresh while the activity is registered, between onCreate and onDestroy.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.activity;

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
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.broadcasts.ui.billdetail.adapter.BroadcastsQueryBillItemAdapter;
import com.dy.vertiness.broadcasts.ui.billdetail.api.BroadcastsBillDetailApi;
import com.dy.vertiness.broadcasts.ui.billdetail.api.BroadcastsQueryBillItemListApi;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillDetailInfo;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsQueryBillItemInfo;
import com.dy.vertiness.broadcasts.ui.billdetail.listener.BroadcastsBillDetailListener;
import com.dy.vertiness.broadcasts.ui.billdetail.listener.BroadcastsQueryBillItemListListener;
import com.dy.vertiness.broadcasts.ui.modify.activity.BroadcastsModifyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BroadcastsDetailBillActivity extends BaseActivity implements BroadcastsQueryBillItemListListener, View.OnClickListener, BroadcastsBillDetailListener {
    BroadcastsDetailBillActivity activity;
    ImageView back;
    TextView title;
    LinearLayout nodata;
    SmartRefreshLayout refresh;
    BroadcastsQueryBillItemAdapter itemAdapter;
    /**
     * This is the same list instance handed to the adapter's constructor; it is cleared and
     * refilled in place on each successful load.
     */
    List<BroadcastsQueryBillItemInfo.DataBean> itemLists = new ArrayList<>();
    BroadcastsBillDetailApi billDetailApi;
    BroadcastsQueryBillItemListApi queryBillItemListApi;

    /**
     * Bill id from the intent extra. It stays null when the extra is absent, and in that case the
     * detail API reports null without sending a request.
     */
    String billGuid;
    int billBroadLength;
    StringBuilder billitemGuid_plus;
    /**
     * True until the first refresh fires, so only that refresh goes through the bill detail
     * request before the item list.
     */
    private boolean isFirst = true;
    private int isDelete;
    private String billColumnId = "";
    private String billCreaterId = "";
    private String billAirLockUserid;
    private String billStrReserve3;
    private int billAirLock;
    private int billState;

    SwipeRecyclerView srv;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_broadcastsbill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            billGuid = getIntent().getStringExtra("billGuid");
            isDelete = getIntent().getIntExtra("isDelete", 0);
        }
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activity = this;
        billDetailApi = new BroadcastsBillDetailApi(this);
        queryBillItemListApi = new BroadcastsQueryBillItemListApi(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        nodata = findViewById(R.id.nodata);
        title = findViewById(R.id.title);

        title.setText("串联条目");
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderInsetStart(-2);
        // Only pull-to-refresh is used, since the item list request takes just the bill id and
        // returns the whole list, so load-more is turned off.
        refresh.setEnableLoadMore(false);
        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new BroadcastsQueryBillItemAdapter(this, itemLists);
        itemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BroadcastsQueryBillItemInfo.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BroadcastsQueryBillItemInfo.DataBean data, int position) {
                // Items without a linked manuscript show a toast instead of starting
                // BroadcastsModifyActivity, which would get the manuscript's main guid as the
                // "guid" extra.
                if (data.getBroadcastManuscript() != null) {
                    startActivity(new Intent(activity, BroadcastsModifyActivity.class).putExtra("guid", data.getBroadcastManuscript().getMainGuid()));
                } else {
                    ToastUtils.showToastInCenter(activity, "本条目无关联稿件");
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BroadcastsQueryBillItemInfo.DataBean data, int position) {
                return false;
            }
        });
        srv.setAdapter(itemAdapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isFirst is cleared when the detail request is sent, not when it succeeds. The
                // detail API calls back even on failure (with null), so getBillDetail still chains
                // to the item list, and any later pull goes straight to queryBillItemList.
                if (isFirst) {
                    billDetailApi.getBillDetail(billGuid);
                    isFirst = false;
                } else {
                    queryBillItemListApi.queryBillItemList(billGuid);
                }

            }
        });

        refresh.autoRefresh();

    }


    @Override
    public void getBillItemListSuccess(BroadcastsQueryBillItemInfo info) {
        // A null info, null data or zero-size data all fall to the empty view; the previous items
        // stay in itemLists but the list is hidden.
        if (info != null && info.getData() != null && info.getData().size() > 0) {
            billitemGuid_plus = new StringBuilder();
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            itemLists.clear();
            itemLists.addAll(info.getData());
            // Drops every null entry, because removeAll removes each element equal to the
            // singleton's null; for example, [a, null, b] becomes [a, b].
            itemLists.removeAll(Collections.singleton(null));
            itemAdapter.setDatas(itemLists);

        } else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Called on both branches so the header stops spinning whatever the result.
        refresh.finishRefresh();
    }

    @Override
    public void getBillItemListFail() {
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }


    @Override
    public void getBillDetail(BroadcastsBillDetailInfo billDetail) {
        // Bill fields are copied only when the detail and its data are present; on a null detail
        // they keep their earlier values.
        if (billDetail != null && billDetail.getData() != null) {
            billAirLock = billDetail.getData().getBillAirLock();
            billBroadLength = billDetail.getData().getBillBroadLength();
            billState = billDetail.getData().getBillState();
            billStrReserve3 = billDetail.getData().getBillStrReserve3();
            billAirLockUserid = billDetail.getData().getBillAirLockUserid();
        }
        // Creator and column ids are overwritten only with non-null values, so otherwise they keep
        // their empty-string defaults.
        if (billDetail != null && billDetail.getData() != null && billDetail.getData().getBillCreaterId() != null) {
            billCreaterId = billDetail.getData().getBillCreaterId();
        }
        if (billDetail != null && billDetail.getData() != null && billDetail.getData().getBillColumnId() != null) {
            billColumnId = billDetail.getData().getBillColumnId();
        }
        // Runs in every case, including a null detail, so the item list always loads after the
        // detail step.
        queryBillItemListApi.queryBillItemList(billGuid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent updataVertEvent) {
        // Registration in onCreate happens before refresh is assigned, which is why this checks
        // for null; after the first load, this refresh reloads only the item list.
        if (refresh != null) {
            refresh.autoRefresh();
        }
        //更新数据

    }

}
