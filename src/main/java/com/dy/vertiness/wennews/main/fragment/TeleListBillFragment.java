/*
 * Shows a paginated, pull-to-refresh list of bills, ten per page, filtered by search fields kept
 * on the hosting TeleMainActivity. A refresh or load-more gesture sets current and isRefresh,
 * refreshData builds the request for this fragment's type, and TeleBillListApi calls back into
 * getTeleBillListSuccess or getTeleBillListFail. Both end in notifyData, which switches between
 * the list and the empty view and stops the indicators. An UpdataVertEvent on EventBus starts a
 * new pull-down refresh.
 */
package com.dy.vertiness.wennews.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.wennews.main.activity.TeleMainActivity;
import com.dy.vertiness.wennews.main.adapter.TeleBillListAdapter;
import com.dy.vertiness.wennews.main.api.TeleBillListApi;
import com.dy.vertiness.wennews.main.info.BillListInfo;
import com.dy.vertiness.wennews.main.listener.TeleBillListListener;
import com.dy.vertiness.wennews.ui.bill.activity.TeleBillActivity;
import com.dy.vertiness.wennews.util.TeleData;
import com.dy.vertiness.wennews.util.TeleInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeleListBillFragment extends BaseFragment implements TeleBillListListener {

    /**
     * Comes from the "type" argument, default 0; refreshData adds filters only for 0 and 1.
     */
    private int type;
    TeleBillListApi billListApi;
    TeleMainActivity mainActivity;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    List<BillListInfo.ResultBean> items = new ArrayList<>();
    private TeleBillListAdapter adapter;
    private int current;//当前页数
    /**
     * Updated only by a non-empty response, so an empty page leaves the previous total in place.
     */
    private int total;//总页数
    /**
     * True from a pull-down refresh until notifyData or an init failure. It tells the callbacks
     * whether to replace or append, and whether a failure should undo the page step.
     */
    private boolean isRefresh;
    /**
     * Guids of the rows in items, used to drop repeated bills; cleared together with items.
     */
    private ArrayList<String> guids = new ArrayList();

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires TeleMainActivity as host, because refreshData reads its filter fields.
        mainActivity = (TeleMainActivity) mActivity;

        // The check avoids registering twice if the view is recreated on the same instance;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }

        billListApi = new TeleBillListApi(this);

        srv = view.findViewById(R.id.srv);
        srv = view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new TeleBillListAdapter(mActivity, items);
        srv.setAdapter(adapter);
        // Tapping a bill opens TeleBillActivity with its title and guid. Long clicks are not
        // consumed.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BillListInfo.ResultBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View item, BillListInfo.ResultBean itemData, int position) {
                Intent intent = new Intent(mActivity, TeleBillActivity.class);
                intent.putExtra(TeleBillActivity.TITLE, itemData.getBillTitle());
                intent.putExtra(TeleBillActivity.GUID, itemData.getBillGuid());
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View item, BillListInfo.ResultBean itemData, int position) {
                return false;
            }
        });

        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        refresh.setRefreshFooter(new ClassicsFooter(mActivity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and re-enables load-more, which notifyData turns
                // off when the list comes back empty.
                current = 1;
                isRefresh = true;
                refreshlayout.setEnableLoadMore(true);
                refreshlayout.setNoMoreData(false);
                // Requests wait for TeleInit to succeed once. Until then init runs first, and the
                // list loads only from initSuccess.
                if (TeleData.isInit()) {
                    refreshData();
                } else {
                    TeleInit init = new TeleInit(new TeleInit.GetTeleInitListener() {
                        @Override
                        public void initSuccess() {
                            TeleData.setInit(true);
                            refreshData();
                        }

                        @Override
                        public void initFail(String msg) {
                            // On init failure the empty view is shown even if older rows are still
                            // held, and notifyData is not called.
                            isRefresh = false;
                            refresh.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    });
                    init.init();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With total 3 and current 3, the footer reports no more data instead of
                // requesting page 4.
                if (current >= total) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page advances before the request; getTeleBillListFail steps it back if
                    // the request fails.
                    current++;
                    refreshData();
                }
            }
        });

        // Goes through onRefresh, so the first load takes the same path as a manual pull.
        refresh.autoRefresh();

    }

    private void refreshData() {
        Map map = new HashMap();
        map.put("userId", TeleData.getUserID());
        // Pages are 1-based and ten rows long: page 3 gives offset 20 and limit 10.
        map.put("offset", (current - 1) * 10);
        map.put("limit", 10);
        map.put("type", type);
        if (type == 0) {
            // The same search text is sent as both keyWord and creater, with null sent as an empty
            // string.
            map.put("keyWord", mainActivity.cKey == null ? "" : mainActivity.cKey);
            map.put("creater", mainActivity.cKey == null ? "" : mainActivity.cKey);
            // An empty column choice or 全部 (all) sends an empty billcolumn.
            if (!TextUtils.isEmpty(mainActivity.cLanmuStr) && !"全部".equals(mainActivity.cLanmuStr)) {
                map.put("billcolumn", mainActivity.cLanmuStr);
            } else {
                map.put("billcolumn", "");
            }
            // columndate is "start;end". A missing side is filled with a fixed far-past or
            // far-future date, and if both are missing the value is an empty string.
            if (TextUtils.isEmpty(mainActivity.cStar) && TextUtils.isEmpty(mainActivity.cEnd)) {
                map.put("columndate", "");
            } else if (TextUtils.isEmpty(mainActivity.cStar)) {//为空
                map.put("columndate", "0001-01-01" + ";" + mainActivity.cEnd);
            } else if (TextUtils.isEmpty(mainActivity.cEnd)) {//为空
                map.put("columndate", mainActivity.cStar + ";" + "9999-12-31");
            } else {
                map.put("columndate", mainActivity.cStar + ";" + mainActivity.cEnd);
            }
        } else if (type == 1) {
            // Type 1 reads the activity's cs-prefixed fields under the same rules as type 0.
            map.put("keyWord", mainActivity.csKey == null ? "" : mainActivity.csKey);
            map.put("creater", mainActivity.csKey == null ? "" : mainActivity.csKey);
            if (!TextUtils.isEmpty(mainActivity.csLanmuStr) && !"全部".equals(mainActivity.csLanmuStr)) {
                map.put("billcolumn", mainActivity.csLanmuStr);
            } else {
                map.put("billcolumn", "");
            }
            if (TextUtils.isEmpty(mainActivity.csStar) && TextUtils.isEmpty(mainActivity.csEnd)) {
                map.put("columndate", "");
            } else if (TextUtils.isEmpty(mainActivity.csStar)) {//为空
                map.put("columndate", "0001-01-01" + ";" + mainActivity.csEnd);
            } else if (TextUtils.isEmpty(mainActivity.csEnd)) {//为空
                map.put("columndate", mainActivity.csStar + ";" + "9999-12-31");
            } else {
                map.put("columndate", mainActivity.csStar + ";" + mainActivity.csEnd);
            }
        }
        // Any other type reaches this call with only userId, offset, limit and type.
        billListApi.getTeleBillList(map);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // Skips the refresh when the layout has not been bound.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    @Override
    public void getTeleBillListSuccess(BillListInfo info) {
        // Rows are cleared only once the new page has arrived, so old rows stay visible while
        // loading.
        if (isRefresh) {
            items.clear();
            guids.clear();
        }
        // A missing or empty result adds nothing and keeps total, but notifyData still runs to
        // stop the indicators.
        if (info != null && info.getResult() != null && info.getResult().size() != 0) {
            total = info.getTotalPageCount();
            for (BillListInfo.ResultBean resultBean : info.getResult()) {
                // If page 2 repeats a guid already shown from page 1, that row is not added again.
                if (!guids.contains(resultBean.getBillGuid())) {
                    guids.add(resultBean.getBillGuid());
                    items.add(resultBean);
                }
            }
        }
        notifyData();
    }

    @Override
    public void getTeleBillListFail() {
        // A failed call keeps the current items and ends the refresh or load-more indicator. A
        // failed load-more steps back so the same page is requested again next time.
        if (!isRefresh) {
            current--;
        }
        notifyData();
    }

    private void notifyData() {
        // An empty list also turns off load-more until the next refresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Clearing the flag here means a later load-more failure decrements current, while a
        // refresh failure does not.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
