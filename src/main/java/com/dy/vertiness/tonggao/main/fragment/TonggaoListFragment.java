/*
 * Shows one paged server list of manuscripts: the review queue, the recycle bin, or the general
 * list filtered by resourceType and mainStatus, as chosen by the fragment arguments. A
 * pull-to-refresh resets to page 1. The first time, it runs TonggaoInit, then checks a privilege
 * before refreshData builds the request through TonggaoListApi. The response comes back to
 * getTonggaoListSuccess or getTonggaoListFail, which update items and the page counters, then call
 * notifyData to redraw and stop both indicators. Search text and column filters are read from
 * fields on the hosting TonggaoMainActivity at request time. The fields current, total,
 * lastCurrent and isRefresh are shared across these steps.
 */
package com.dy.vertiness.tonggao.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonggao.main.adapter.TonggaoListAdapter;
import com.dy.vertiness.tonggao.main.api.TonggaoListApi;
import com.dy.vertiness.tonggao.main.info.TonggaoListInfo;
import com.dy.vertiness.tonggao.main.listener.TonggaoListListener;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.dy.vertiness.tonggao.util.TonggaoInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通稿列表
 */
public class TonggaoListFragment extends BaseFragment implements TonggaoListListener {
    SwipeRecyclerView srv;
    LinearLayout nodata;
    SmartRefreshLayout refresh;
    /**
     * Rows from every page loaded so far; a page is appended on success, and the list is cleared
     * only when a refresh succeeds.
     */
    private ArrayList<TonggaoListInfo.DataBean.ListBean> items = new ArrayList<>();
    TonggaoListAdapter adapter;
    /**
     * 1-based number of the page last requested; it is advanced before a load-more request and
     * rolled back if that request fails.
     */
    private int current;
    /**
     * Total page count from the last non-empty response; it stays 0 until one arrives, so
     * load-more stops at once before then.
     */
    private int total;
    /**
     * Page reached before the last pull-to-refresh, restored if that refresh fails.
     */
    private int lastCurrent;
    TonggaoListApi listApi;
    TonggaoMainActivity activity;
    /**
     * True from onRefresh until notifyData runs, telling the result handlers to replace items
     * rather than append to them.
     */
    private boolean isRefresh;
    /**
     * The value "2" selects the allSearch/allColunm filters from the activity; any other value,
     * including null, selects mySearch/myColumn.
     */
    private String resourceType;
    /**
     * Sent only with review-queue requests.
     */
    private String clbCensorState = "";
    private String mainStatus;
    /**
     * When both isCensor and isRecycle are set, isCensor wins in refreshData.
     */
    private boolean isCensor;
    private boolean isRecycle;
    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (TonggaoMainActivity) mActivity;
        listApi = new TonggaoListApi(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments, mainStatus and resourceType stay null, clbCensorState stays "", and
        // both flags stay false, giving the general list.
        if (getArguments() != null) {
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor",false);
            isRecycle = getArguments().getBoolean("isRecycle",false);
        }
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        // The review flag is passed on so the adapter can render rows for the review list.
        adapter = new TonggaoListAdapter(activity, items,isCensor);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TonggaoListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TonggaoListInfo.DataBean.ListBean bean, int position) {
                // The editor is opened with the server manuscript's mainGuid under "guid", unlike
                // drafts, which use "draftid".
                startActivity(new Intent(mActivity, TonggaoModifyActivity.class)
                        .putExtra("guid",bean.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TonggaoListInfo.DataBean.ListBean bean, int position) {
                return false;
            }
        });
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with total 3 and current 3, no request is made and the footer shows no
                // more data.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page is advanced before the request, so a failed load-more must undo
                    // this step.
                    current += 1;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Saved so a failed refresh can restore the previous paging position.
                lastCurrent = current;
                current = 1;
                isRefresh = true;
                // notifyData disables load-more when the list is empty, so it is switched back on
                // for each refresh.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // Once init is done, a user holding "PID_CMEDIT_FINALCENSOR" gets a dialog whose
                // OK button finishes the host activity, and no request is sent.
                if (TonggaoDataUtil.isInit()) {
                    if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")) {
                        MessageDialog.show(activity, "提示", "用户无权在APP端进行操作", "确定")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                        mActivity.finish();
                                        return false;
                                    }
                                }).setButtonOrientation(LinearLayout.HORIZONTAL);

                    } else {
                        refreshData();
                    }
                } else {
                    // On the first refresh, TonggaoInit runs first; on success it marks init done
                    // and applies the same privilege check.
                    new TonggaoInit(new TonggaoInit.GetTonggaoInitListener() {
                        @Override
                        public void initSuccess() {
                            TonggaoDataUtil.setInit(true);
                            if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")) {
                                MessageDialog.show(activity, "提示", "用户无权在APP端进行操作", "确定")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                mActivity.finish();
                                                return false;
                                            }
                                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            } else {
                                refreshData();
                            }
                        }

                        @Override
                        public void initFail(String msg) {
                            // Init failure ends the refresh and shows the empty view; the message
                            // is not displayed.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Starts the first load by running onRefresh.
        refresh.autoRefresh();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Review-queue request, page size 15, newest first, filtered by the activity's audit
        // search text and column.
        if(isCensor){
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("userColumnIds", TonggaoDataUtil.getColumnJson());
            map.put("mainType", 4);
            map.put("serviceStatus", "phone");
            map.put("mainHeader", activity.auditSearch == null ? "" : activity.auditSearch);
            // An empty or "全部" column, or no user columns, sends an empty columnId; otherwise the
            // column is matched by name, and if no name matches, no columnId key is sent.
            if (TextUtils.isEmpty(activity.auditColumn) || TextUtils.equals("全部", activity.auditColumn)
                    || TonggaoDataUtil.getUserColumn() == null || TonggaoDataUtil.getUserColumn().size() == 0) {
                map.put("columnId", "");
            } else {
                for (MoldInfo info : TonggaoDataUtil.getUserColumn()) {
                    if (TextUtils.equals(info.getName(), activity.auditColumn)) {
                        map.put("columnId", info.getId());
                    }
                }
            }
            map.put("dateranges", "");
            map.put("clbCensorState", clbCensorState);
            listApi.getCensorTaskManuscriptByPage(map);
        }else if(isRecycle){
            // Recycle-bin request with fixed filters; search text and column are not used here,
            // and mainIsDeleted is 0 where the general list sends 1.
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("resourceType", 1);
            map.put("mainIsDeleted",0);
            map.put("userColumnIds", TonggaoDataUtil.getColumnJson());
            map.put("mainHeader","");
            map.put("mainType", 4);
            map.put("columnId","");
            map.put("dateranges","");
            map.put("mainStatus","");
            map.put("serviceStatus", "phone");
            listApi.getRecycleManuscriptByPage(map);
        }else {
            // General list request, filtered by resourceType and mainStatus from the arguments.
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("resourceType", resourceType);
            map.put("mainIsDeleted", 1);
            map.put("userColumnIds", TonggaoDataUtil.getColumnJson());
            map.put("mainType", 4);
            map.put("serviceStatus", "phone");
            // Example: resourceType "2" reads activity.allSearch and activity.allColunm, while "1"
            // reads mySearch and myColumn.
            if (TextUtils.equals("2", resourceType)) {
                map.put("mainHeader", activity.allSearch == null ? "" : activity.allSearch);
                if (TextUtils.isEmpty(activity.allColunm) || TextUtils.equals("全部", activity.allColunm)
                        || TonggaoDataUtil.getUserColumn() == null || TonggaoDataUtil.getUserColumn().size() == 0) {
                    map.put("columnId", "");
                } else {
                    // The first column whose name matches supplies the id.
                    for (MoldInfo info : TonggaoDataUtil.getUserColumn()) {
                        if (TextUtils.equals(info.getName(), activity.allColunm)) {
                            map.put("columnId", info.getId());
                            break;
                        }
                    }
                }
            } else {
                map.put("mainHeader", activity.mySearch == null ? "" : activity.mySearch);
                if (TextUtils.isEmpty(activity.myColumn) || TextUtils.equals("全部", activity.myColumn)
                        || TonggaoDataUtil.getUserColumn() == null || TonggaoDataUtil.getUserColumn().size() == 0) {
                    map.put("columnId", "");
                } else {
                    for (MoldInfo info : TonggaoDataUtil.getUserColumn()) {
                        if (TextUtils.equals(info.getName(), activity.myColumn)) {
                            map.put("columnId", info.getId());
                            break;
                        }
                    }
                }

            }
            map.put("dateranges", "");
            map.put("mainStatus", mainStatus);
            map.put("mainIsOriginal", "");
            listApi.getTonggaoList(map);
        }

    }

    @Override
    public void getTonggaoListSuccess(TonggaoListInfo info) {
        // A refresh replaces the list only once the new page has arrived, so a failed refresh
        // leaves the old rows visible.
        if (isRefresh) {
            items.clear();
        }
        // An empty or missing page appends nothing and leaves total unchanged; after a refresh
        // this leaves the list empty.
        if (info == null || info.getData() == null || info.getData().getList() == null || info.getData().getList().size() == 0) {
        } else {
            // Example: a response with totalPage 4 lets load-more run up to current 4.
            total = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getTonggaoListFail() {
        // Example: a refresh started at page 3 resets current to 1, and on failure it goes back to
        // 3. A failed load-more from 2 to 3 goes back to 2.
        if (isRefresh) {
            current = lastCurrent;
        } else if (current > 1) {
            current -= 1;
        }
        notifyData();

    }

    /**
     * 通知数据
     */
    private void notifyData() {
        // An empty list turns off load-more until the next onRefresh enables it again.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        // The adapter is handed the same list object, after it has been changed in place.
        adapter.setDatas(items);
        // Cleared here so the next load-more appends instead of replacing.
        isRefresh = false;
        // Both indicators are finished, since this method does not know which one started the
        // request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Guarded because onViewCreated registers only when not already registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

}
