/*
 * Shows a paginated, pull-to-refresh list of manuscripts, ten per page, filtered by search fields
 * kept on the hosting TeleMainActivity, with a separate field group for each list type. A refresh
 * or load-more gesture sets current and isRefresh, refreshData builds the request map, and
 * TeleManuListApi calls back into getTeleManuListSuccess or getTeleManuListFail. Both end in
 * notifyData, which switches between the list and the empty view and stops the refresh and
 * load-more indicators. An UpdataVertEvent posted on EventBus starts a fresh pull-down refresh.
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
import com.dy.vertiness.wennews.main.adapter.TeleManuListAdapter;
import com.dy.vertiness.wennews.main.api.TeleManuListApi;
import com.dy.vertiness.wennews.main.info.ManuscriptInfo;
import com.dy.vertiness.wennews.main.listener.TeleManuListListener;
import com.dy.vertiness.wennews.ui.manuscript.activity.TeleManuscriptActivity;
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

public class TeleListManuFragment extends BaseFragment implements TeleManuListListener {
    /**
     * Taken from the "type" argument, default 0. It picks the filter group in refreshData and is
     * also passed to the adapter.
     */
    private int type;
    TeleManuListApi manuListApi;
    TeleMainActivity mainActivity;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    List<ManuscriptInfo.ResultBean> items = new ArrayList<>();
    TeleManuListAdapter adapter;
    private int current;//当前页数
    /**
     * Set only by a non-empty response, so an empty page leaves the older total in place.
     */
    private int total;//总页数
    /**
     * True from a pull-down refresh until notifyData or an init failure. It decides whether a
     * success replaces or appends rows, and whether a failure undoes the page step.
     */
    private boolean isRefresh;
    /**
     * Guids of the rows in items, used to skip repeated manuscripts; cleared together with items.
     */
    private ArrayList<String> guids = new ArrayList();

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mainActivity is set before super.onViewCreated. The cast requires TeleMainActivity as
        // host, since refreshData reads its fields.
        mainActivity = (TeleMainActivity) mActivity;

        super.onViewCreated(view, savedInstanceState);

        // The check prevents a second registration when the view is rebuilt on the same instance;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }

        manuListApi = new TeleManuListApi(this);

        srv = view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new TeleManuListAdapter(mActivity, items, type);
        srv.setAdapter(adapter);
        // Tapping a row opens TeleManuscriptActivity with the news guid under the "GUID" extra.
        // Long clicks are not consumed.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ManuscriptInfo.ResultBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View item, ManuscriptInfo.ResultBean itemData, int position) {
                Intent intent = new Intent(mActivity, TeleManuscriptActivity.class);
                intent.putExtra("GUID", itemData.getNewsGuid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View item, ManuscriptInfo.ResultBean itemData, int position) {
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
                // A refresh restarts at page 1 and re-enables load-more, which notifyData disables
                // when nothing comes back.
                current = 1;
                isRefresh = true;
                refreshlayout.setEnableLoadMore(true);
                refreshlayout.setNoMoreData(false);
                // No request is sent until TeleInit has succeeded once. Otherwise init runs first
                // and the list loads only from initSuccess.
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
                            // On init failure the empty view replaces the list even if older rows
                            // remain, and notifyData is skipped.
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
                // total comes from the last non-empty response. With total 2 and current 2, no
                // request for page 3 is made.
                if (current >= total) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page advances before the request; getTeleManuListFail steps it back if
                    // the request fails.
                    current++;
                    refreshData();
                }
            }
        });
        // Goes through onRefresh, so the first load uses the same path as a manual pull.
        refresh.autoRefresh();
    }

    private void refreshData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", TeleData.getUserID());
        map.put("type", type);
        // Pages are 1-based with ten rows: page 4 gives offset 30 and limit 10.
        map.put("offset", (current - 1) * 10);
        map.put("limit", 10);
        // Each type reads its own activity fields: 0 the all-prefixed group, 1 the my-prefixed
        // group, 3 the gs-prefixed group. Type 2 or any other value sends only userId, type,
        // offset and limit.
        if (type == 0) {
            // One search text fills both keyWord and creater, with null sent as an empty string.
            map.put("keyWord", mainActivity.allKey == null ? "" : mainActivity.allKey);
            map.put("creater", mainActivity.allKey == null ? "" : mainActivity.allKey);
            // For newstype, owncolumn and newsLevel, an empty choice or 全部 (all) is sent as an
            // empty string.
            if (!TextUtils.isEmpty(mainActivity.allLeibieStr) && !"全部".equals(mainActivity.allLeibieStr)) {
                map.put("newstype", mainActivity.allLeibieStr);
            } else {
                map.put("newstype", "");
            }
            if (!TextUtils.isEmpty(mainActivity.allLanmuStr) && !"全部".equals(mainActivity.allLanmuStr)) {
                map.put("owncolumn", mainActivity.allLanmuStr);
            } else {
                map.put("owncolumn", "");
            }
            if (!TextUtils.isEmpty(mainActivity.allLevelStr) && !"全部".equals(mainActivity.allLevelStr)) {
                map.put("newsLevel", mainActivity.allLevelStr);
            } else {
                map.put("newsLevel", "");
            }

        } else if (type == 1) {
            // Type 1 follows the same rules, reading the my-prefixed fields.
            map.put("keyWord", mainActivity.myKey == null ? "" : mainActivity.myKey);
            map.put("creater", mainActivity.myKey == null ? "" : mainActivity.myKey);
            if (!TextUtils.isEmpty(mainActivity.myLibieStr) && !"全部".equals(mainActivity.myLibieStr)) {
                map.put("newstype", mainActivity.myLibieStr);
            } else {
                map.put("newstype", "");
            }
            if (!TextUtils.isEmpty(mainActivity.mylanmuStr) && !"全部".equals(mainActivity.mylanmuStr)) {
                map.put("owncolumn", mainActivity.mylanmuStr);
            } else {
                map.put("owncolumn", "");
            }
            if (!TextUtils.isEmpty(mainActivity.myLevelStr) && !"全部".equals(mainActivity.myLevelStr)) {
                map.put("newsLevel", mainActivity.myLevelStr);
            } else {
                map.put("newsLevel", "");
            }

        } else if (type == 3) {
            // Type 3 applies the same filters from the gs-prefixed fields and is the only type
            // that adds newsState.
            map.put("keyWord", mainActivity.gsKey == null ? "" : mainActivity.gsKey);
            map.put("creater", mainActivity.gsKey == null ? "" : mainActivity.gsKey);
            if (!TextUtils.isEmpty(mainActivity.gsLeibieStr) && !"全部".equals(mainActivity.gsLeibieStr)) {
                map.put("newstype", mainActivity.gsLeibieStr);
            } else {
                map.put("newstype", "");
            }
            if (!TextUtils.isEmpty(mainActivity.gsLanmuStr) && !"全部".equals(mainActivity.gsLanmuStr)) {
                map.put("owncolumn", mainActivity.gsLanmuStr);
            } else {
                map.put("owncolumn", "");
            }
            if (!TextUtils.isEmpty(mainActivity.gsLevelStr) && !"全部".equals(mainActivity.gsLevelStr)) {
                map.put("newsLevel", mainActivity.gsLevelStr);
            } else {
                map.put("newsLevel", "");
            }
            // Each listed status label is sent as its own fixed code string. Empty or 全部 sends an
            // empty string, and a label matching none of the listed ones adds no newsState key.
            if (!TextUtils.isEmpty(mainActivity.gsStatuStr) && !"全部".equals(mainActivity.gsStatuStr)) {
                if ("未审核".equals(mainActivity.gsStatuStr)) {
                    map.put("newsState", "2");
                } else if ("已审核".equals(mainActivity.gsStatuStr)) {
                    map.put("newsState", "101");
                } else if ("一审通过".equals(mainActivity.gsStatuStr)) {
                    map.put("newsState", "11");
                } else if ("二审通过".equals(mainActivity.gsStatuStr)) {
                    map.put("newsState", "12");
                } else if ("三审通过".equals(mainActivity.gsStatuStr)) {
                    map.put("newsState", "13");
                } else if ("四审通过".equals(mainActivity.gsStatuStr)) {
                    map.put("newsState", "14");
                } else if ("五审通过".equals(mainActivity.gsStatuStr)) {
                    map.put("newsState", "15");
                }
            } else {
                map.put("newsState", "");
            }
        }
        // The map is sent as built; the outcome returns asynchronously through this fragment's
        // listener methods.
        manuListApi.getTeleManuList(map);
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
    public void getTeleManuListSuccess(ManuscriptInfo info) {
        // Rows are replaced only once the new page arrives, so old rows stay on screen during the
        // request.
        if (isRefresh) {
            items.clear();
            guids.clear();
        }
        // A missing or empty result adds no rows and keeps total, but notifyData still runs to end
        // the indicators.
        if (info != null && info.getResult() != null && info.getResult().size() != 0) {
            total = info.getTotalPageCount();
            for (ManuscriptInfo.ResultBean resultBean : info.getResult()) {
                // A guid already listed is skipped, so a manuscript repeated on the next page
                // appears once.
                if (!guids.contains(resultBean.getNewsGuid())) {
                    guids.add(resultBean.getNewsGuid());
                    items.add(resultBean);
                }
            }
        }
        notifyData();
    }

    @Override
    public void getTeleManuListFail() {
        // A failed call keeps the current items and ends the refresh or load-more indicator. A
        // failed load-more also steps the page back so the next load-more asks for it again.
        if (!isRefresh) {
            current--;
        }
        notifyData();
    }

    private void notifyData() {
        // An empty list also disables load-more until the next refresh re-enables it.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        // The adapter is handed the same items list that the success callback fills.
        adapter.setDatas(items);
        // Resetting the flag here makes a later load-more failure decrement current, while a
        // refresh failure leaves it alone.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
