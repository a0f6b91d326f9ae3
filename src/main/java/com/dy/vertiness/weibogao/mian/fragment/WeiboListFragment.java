/*
 * Shows one paged list of manuscripts, and its arguments choose the query: the censor-task list,
 * the recycle bin, or a list filtered by status and resource type. Each query goes through
 * WeiboListApi in one of two variants, picked by WeiboDataUtil.isOld(). Pulling down resets to
 * page 1, first running WeiboInit when WeiboDataUtil is not yet initialised, and stopping with a
 * dialog when the privilege list holds one id. Loading more advances the page until it reaches the
 * total page count. Results come back through the WeiboListListener callbacks, which merge pages
 * into a list shared with the adapter and switch between the list and the empty view.
 */
package com.dy.vertiness.weibogao.mian.fragment;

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
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weibogao.mian.adapter.WeiboListAdapter;
import com.dy.vertiness.weibogao.mian.api.WeiboListApi;
import com.dy.vertiness.weibogao.mian.info.WeiboListInfo;
import com.dy.vertiness.weibogao.mian.listener.WeiboListListener;
import com.dy.vertiness.weibogao.ui.modify.acitivity.WeiboModifyActivity;
import com.dy.vertiness.weibogao.ui.toutiao.activity.ToutiaoModifyActivity;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.dy.vertiness.weibogao.util.WeiboInit;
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

public class WeiboListFragment extends BaseFragment implements WeiboListListener {

    SwipeRecyclerView srv;

    LinearLayout nodata;

    SmartRefreshLayout refresh;

    WeiboMainActivity activity;

    /**
     * Backing list handed to the adapter at construction and again in notifyData; a refresh clears
     * it and each successful non-empty page is appended to it.
     */
    private ArrayList<WeiboListInfo.DataBean.ListBean> items = new ArrayList<>();
    WeiboListAdapter adapter;

    //是否需要刷新
    private boolean isRefresh;
    //总页数
    private int total;
    //当前页数
    private int current;
    //刷新前的页数
    private int pageBeforeRefresh;
    //主稿状态
    private String mainStatus;
    //资源类型
    private String resourceType;
    //是否是审核任务
    private boolean isCensor;
    //是否是回收站
    private boolean isRecycle;
    //clbCensorState审核状态：全部，待审核，已通过，未通过
    private String clbCensorState = "";

    /**
     * Created with this fragment as its listener, so every request reports back through
     * getWeiboSuccess or getWeiboListFail.
     */
    WeiboListApi listApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (WeiboMainActivity) mActivity;

        listApi = new WeiboListApi(this);

        // The check avoids a second registration if the view is created again for the same
        // instance; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Missing keys fall back to empty strings or false; with no arguments at all, mainStatus
        // and resourceType stay null and both flags stay false.
        if (getArguments() != null) {
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor", false);
            isRecycle = getArguments().getBoolean("isRecycle", false);
        }

        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WeiboListAdapter(activity, items, isCensor);
        srv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeiboListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, WeiboListInfo.DataBean.ListBean weiboDraftInfo, int position) {
                // An mbType of 0 opens WeiboModifyActivity and any other value opens
                // ToutiaoModifyActivity; both receive the item's main guid under the "guid" extra.
                if (weiboDraftInfo.getMbType()==0){
                startActivity(new Intent(mActivity, WeiboModifyActivity.class)
                        .putExtra("guid", weiboDraftInfo.getMainGuid()));
                }else {
                    startActivity(new Intent(mActivity, ToutiaoModifyActivity.class)
                            .putExtra("guid", weiboDraftInfo.getMainGuid()));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, WeiboListInfo.DataBean.ListBean weiboDraftInfo, int position) {
                return false;
            }
        });

        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // total is only set by a non-empty page, so it stays 0 until one arrives; with
                // total 3 and current 3 the footer reports no more data, while with current 2 the
                // page moves to 3 and is requested.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    current++;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page in view is saved so that a failed refresh can put it back: at page 4 a
                // refresh sets current to 1, and getWeiboListFail restores 4.
                pageBeforeRefresh = current;
                current = 1;
                // isRefresh makes the next success clear items before appending, so page 1
                // replaces the list instead of extending it.
                isRefresh = true;
                // Load-more is re-enabled here because notifyData turns it off whenever the list
                // ends up empty.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);

                // The privilege check runs on every refresh; if the list contains the id, a dialog
                // is shown instead of a request, and its OK button finishes the host activity.
                if (WeiboDataUtil.isInit()) {
                    if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")) {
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
                    // When WeiboDataUtil has not been initialised, WeiboInit runs first; on
                    // success it marks it initialised and repeats the same privilege check before
                    // requesting.
                    new WeiboInit(new WeiboInit.GetWeiboInitListener() {
                        @Override
                        public void initSuccess() {
                            WeiboDataUtil.setInit(true);
                            if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")) {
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
                        public void initFail(String error) {
                            // On init failure no request is made: the refresh flag is cleared, the
                            // spinner stopped and the empty view shown, while current stays at 1.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Triggers onRefresh, which sets current to 1 and issues the first request.
        refresh.autoRefresh();
}

    /**
     * 请求列表数据
     */
    private void refreshData() {
        // Each branch builds the full parameter map for page current with 15 rows, newest
        // main_create_time first; isCensor is tested before isRecycle, so a fragment with both
        // flags uses the censor query.
        if (isCensor) {
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("serviceStatus", "phone");
            map.put("userColumnIds", WeiboDataUtil.getColumnJson());
            // Search text and column name are read from the host activity at request time, so
            // changes made there apply on the next refresh or load-more.
            map.put("mainHeader", activity.auditSearch == null ? "" : activity.auditSearch);
            // A column name other than empty or 全部 is turned into an id by matching MoldInfo
            // names; when no name matches, no columnId entry is put at all, while the else branch
            // puts an empty one.
            if (!TextUtils.isEmpty(activity.auditColumn) && !TextUtils.equals("全部", activity.auditColumn) && WeiboDataUtil.getUserColumn() != null && WeiboDataUtil.getUserColumn().size() != 0) {
                for (MoldInfo columnBean : WeiboDataUtil.getUserColumn()) {
                    if (TextUtils.equals(columnBean.getName(), activity.auditColumn)) {
                        map.put("columnId", columnBean.getId());
                        break;
                    }
                }
            } else {
                map.put("columnId", "");
            }
            map.put("mainType", 2);
            map.put("dateranges", "");
            map.put("clbCensorState", clbCensorState);

            // isOld selects between two WeiboListApi endpoints that take the same map.
            if (WeiboDataUtil.isOld()){
                listApi.getCensorTaskManuscriptByPage(map);
            }else {
                listApi.getMbCensorTaskManuscriptByPage(map);
            }
        } else if (isRecycle) {
            // Recycle-bin query: fixed resourceType 1 and mainIsDeleted 0, with empty header,
            // column, date and status filters.
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("resourceType", 1);
            map.put("mainIsDeleted", 0);
            map.put("userColumnIds", WeiboDataUtil.getColumnJson());
            map.put("mainType", 2);
            map.put("mainHeader", "");
            map.put("serviceStatus", "phone");
            map.put("columnId", "");
            map.put("dateranges", "");
            map.put("mainStatus", "");
            if (WeiboDataUtil.isOld()){
                listApi.getRecycleManuscriptByPage(map);
            }else {
                listApi.getMbRecycleManuscriptByPage(map);
            }
        } else {
            // General list: resourceType and mainStatus come from the arguments, and mainIsDeleted
            // is 1, the opposite of the recycle-bin value.
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("resourceType", resourceType);
            map.put("mainIsDeleted", 1);
            map.put("userColumnIds", WeiboDataUtil.getColumnJson());
            // Resource type "2" reads the activity's allSearch and allColunm fields; any other
            // value, including null, reads mySearch and myColumn.
            if (TextUtils.equals("2", resourceType)) {
                map.put("mainHeader", activity.allSearch == null ? "" : activity.allSearch);
                if (!TextUtils.isEmpty(activity.allColunm) && !TextUtils.equals("全部", activity.allColunm) && WeiboDataUtil.getUserColumn() != null && WeiboDataUtil.getUserColumn().size() != 0) {
                    for (MoldInfo columnBean : WeiboDataUtil.getUserColumn()) {
                        if (TextUtils.equals(columnBean.getName(), activity.allColunm)) {
                            map.put("columnId", columnBean.getId());
                            break;
                        }
                    }
                } else {
                    map.put("columnId", "");
                }
            } else {
                map.put("mainHeader", activity.mySearch == null ? "" : activity.mySearch);
                if (!TextUtils.isEmpty(activity.myColumn) && !TextUtils.equals("全部", activity.myColumn) && WeiboDataUtil.getUserColumn() != null && WeiboDataUtil.getUserColumn().size() != 0) {
                    for (MoldInfo columnBean : WeiboDataUtil.getUserColumn()) {
                        if (TextUtils.equals(columnBean.getName(), activity.myColumn)) {
                            map.put("columnId", columnBean.getId());
                            break;
                        }
                    }
                } else {
                    map.put("columnId", "");
                }
            }
            map.put("mainType", 2);
            map.put("dateranges", "");
            map.put("mainStatus", mainStatus);
            map.put("mainIsOriginal", "");
            map.put("serviceStatus", "phone");


            if (WeiboDataUtil.isOld()){
                listApi.getWeiboList(map);
            }else {
                listApi.getMbWeiboList(map);
            }
        }
    }

    @Override
    public void getWeiboSuccess(WeiboListInfo info) {
        if (isRefresh) {
            items.clear();
        }
        // A null or empty page leaves items and total unchanged, so after a refresh the list is
        // empty and notifyData shows the empty view.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            total = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getWeiboListFail() {
        // A failure keeps the current items, restores the page counter and ends the spinners.
        if (isRefresh) {
            current = pageBeforeRefresh;
        } else if (current > 1) {
            // A failed load-more takes the page back by one, so at current 3 the next load-more
            // asks for page 3 again; this branch never lowers current below 1.
            current--;
        }
        notifyData();
    }

    /**
     * 刷新界面
     */
    private void notifyData() {
        // Runs after every response, successful or not: it picks the list or the empty view, hands
        // items to the adapter, clears isRefresh and stops both the refresh and load-more
        // indicators.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            // Load-more is disabled while nothing is shown; onRefresh turns it back on.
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

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // Each event reruns the pull-down refresh, which resets to page 1 with the current
        // filters.
        if (refresh!=null){
            refresh.autoRefresh();
        }
    }
}
