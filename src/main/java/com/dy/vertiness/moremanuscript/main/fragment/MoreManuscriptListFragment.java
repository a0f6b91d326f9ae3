/*
 * Shows a paged, pull-to-refresh list of manuscripts in one of three modes (censor task, recycle
 * bin, or a normal list filtered by status and resource type), chosen from the fragment arguments.
 * A refresh first makes sure the shared manuscript data in MoreManuscriptDataUtil is initialised
 * and checks one privilege before any page is requested. refreshData builds the request for the
 * current mode and page and hands it to MoreManuscriptListApi, which reports back through
 * getMoreManuListSuccess or getMoreManuListFail. Both callbacks end in notifyData, which updates
 * the views and closes the refresh or load-more spinner. An UpdataVertEvent from the EventBus
 * starts a new refresh.
 */
package com.dy.vertiness.moremanuscript.main.fragment;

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
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.moremanuscript.main.adapter.MoreManuscriptListAdapter;
import com.dy.vertiness.moremanuscript.main.api.MoreManuscriptListApi;
import com.dy.vertiness.moremanuscript.main.info.MoreManuscriptListInfo;
import com.dy.vertiness.moremanuscript.main.listener.MoreManuscriptListListener;
import com.dy.vertiness.moremanuscript.ui.modify.activity.MoreManuscriptModifyActivity;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptInit;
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
 * 多稿件列表页面
 */

public class MoreManuscriptListFragment extends BaseFragment implements MoreManuscriptListListener {
    SwipeRecyclerView srv;
    MoreManuscriptListAdapter adapter;
    MoreManuscriptListApi listApi;
    MoreManuscriptActivity activity;
    /**
     * Backing list for the adapter, which is given this same list; it keeps the rows of every page
     * loaded since the last refresh.
     */
    private ArrayList<MoreManuscriptListInfo.DataBean.ListBean> items = new ArrayList<>();
    SmartRefreshLayout refresh;
    LinearLayout nodata;
    /**
     * One-based page number of the latest request; total is the page count from the last non-empty
     * response, and load-more stops once current reaches it.
     */
    private int current;
    private int total;
    private String mainStatus;
    private String resourceType;
    /**
     * Censor-state filter taken from the arguments; it is sent only by the censor-task request.
     */
    private String clbCensorState = "";
    /**
     * Main guids already in items, used to drop repeated rows when pages are appended.
     */
    private ArrayList<String> guids = new ArrayList<>();
    /**
     * True while a refresh is in flight, so the next result replaces items instead of being
     * appended; notifyData and initFail clear it.
     */
    private boolean isRefresh;
    /**
     * isCensor takes precedence over isRecycle in refreshData; with neither set, the normal list
     * is requested.
     */
    private boolean isCensor;
    private boolean isRecycle;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be MoreManuscriptActivity, because refreshData reads its search and column
        // fields.
        activity = (MoreManuscriptActivity) mActivity;
        listApi = new MoreManuscriptListApi(this);
        // EventBus throws if the same subscriber is registered twice, so it is registered only
        // when it is not already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments the mode flags stay false and the filters stay null, except
        // clbCensorState, which keeps its empty default.
        if (getArguments() != null) {
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState","");
            isCensor = getArguments().getBoolean("isCensor",false);
            isRecycle = getArguments().getBoolean("isRecycle",false);
        }
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        // isCensor is passed on so the adapter can render the censor-task mode.
        adapter = new MoreManuscriptListAdapter(activity,items,isCensor);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoreManuscriptListInfo.DataBean.ListBean>() {
            @Override public void onItemClick(ViewGroup viewGroup, View view, MoreManuscriptListInfo.DataBean.ListBean listBean, int i) {
                // Opens the edit screen for the tapped manuscript, identified by its main guid.
                startActivity(new Intent(mActivity, MoreManuscriptModifyActivity.class).putExtra("guid", listBean.getMainGuid()));
            }

            @Override public boolean onItemLongClick(ViewGroup viewGroup, View view, MoreManuscriptListInfo.DataBean.ListBean listBean, int i) {
                return false;
            }
        });
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with current 3 and total 3 no request is made and the footer shows
                // that there is no more data.
                if (current >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page number is advanced before the request; getMoreManuListFail steps it
                    // back if the load fails.
                    current++;
                    refreshData();
                }
            }

            @Override public void onRefresh(final RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and re-enables load-more, which notifyData may have
                // disabled for an empty list or which a no-more-data state may have blocked.
                current = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                //多稿件初始化
                if (MoreManuscriptDataUtil.isInit()) {
                    // If the privilege list holds this entry, a prompt is shown instead of loading
                    // data, and pressing its button finishes the host activity.
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")) {
                        MessageDialog
                                .show(activity, "提示", "用户无权在APP端进行操作", "确定")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                        mActivity.finish();
                                        return false;
                                    }
                                })
                                .setButtonOrientation(LinearLayout.HORIZONTAL);
                    } else {
                        refreshData();
                    }
                } else {
                    // Initialisation runs first and reports through this listener; the privilege
                    // check and the first page load wait for initSuccess.
                    new MoreManuscriptInit(new MoreManuscriptInit.GetMoreMaunscriptInitListener() {
                        @Override public void initSuccess() {
                            // Records that initialisation succeeded so later refreshes do not
                            // repeat it.
                            MoreManuscriptDataUtil.setInit(true);
                            if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")) {
                                MessageDialog
                                        .show(activity, "提示", "用户无权在APP端进行操作", "确定")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                mActivity.finish();
                                                return false;
                                            }
                                        })
                                        .setButtonOrientation(LinearLayout.HORIZONTAL);
                            } else {
                                refreshData();
                            }
                        }

                        @Override public void initFail(String msg) {
                            // On failure no request is made, so the spinner is closed here and the
                            // empty view is shown directly.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }

            }
        });
        // Triggers onRefresh, which performs initialisation and the first page load.
        refresh.autoRefresh();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        if (isCensor){
            Map<String,Object> param = new HashMap<>();
            param.put("currentPage",current);
            param.put("pageSize",15);
            param.put("sortField","main_create_time");
            param.put("sortDirection","desc");
            param.put("userColumnIds", MoreManuscriptDataUtil.getColumnJson());
            param.put("mainType",4);
            param.put("serviceStatus","phone");
            // A null search text from the activity is sent as an empty title filter.
            String guide = activity.auditSearch ==null?"":activity.auditSearch;
            param.put("mainHeader", guide);
            // The selected column name is mapped to its id by matching names in the user's column
            // list; a blank name or 全部 sends an empty columnId, and a name with no match leaves
            // columnId out of the request.
            if (!TextUtils.isEmpty(activity.auditColumn) && !TextUtils.equals("全部",activity.auditColumn) && MoreManuscriptDataUtil.getUserColumn() != null && MoreManuscriptDataUtil.getUserColumn().size() != 0) {
                for (MoldInfo info : MoreManuscriptDataUtil.getUserColumn()){
                    if (TextUtils.equals(info.getName(),activity.auditColumn)){
                        param.put("columnId",info.getId());
                        break;
                    }
                }
            }else{
                param.put("columnId","");
            }
            param.put("dateranges","");
            param.put("clbCensorState",clbCensorState);
            listApi.getCensorTaskManuscriptByPage(param);
        }else if (isRecycle){
            Map<String,Object> param = new HashMap<>();
            param.put("currentPage",current);
            param.put("pageSize",15);
            param.put("sortField","main_create_time");
            param.put("sortDirection","desc");
            // The recycle-bin request fixes resourceType to 1 and mainIsDeleted to 0, while the
            // normal list sends mainIsDeleted 1 and the resourceType from the arguments.
            param.put("resourceType",1);
            param.put("mainIsDeleted",0);
            param.put("userColumnIds", MoreManuscriptDataUtil.getColumnJson());
            param.put("mainHeader", "");
            param.put("mainType",4);
            param.put("columnId","");
            param.put("dateranges","");
            param.put("mainStatus", "");
            param.put("serviceStatus","phone");
            listApi.getRecycleManuscriptByPage(param);
        }else {
            Map<String, Object> param = new HashMap<>();
            param.put("currentPage", current);
            param.put("pageSize", 15);
            param.put("sortField", "main_create_time");
            param.put("sortDirection", "desc");
            param.put("resourceType", resourceType);
            param.put("mainIsDeleted", 1);
            param.put("serviceStatus", "phone");
            param.put("userColumnIds", MoreManuscriptDataUtil.getColumnJson());
            // Resource type "2" takes its title and column filters from the activity's all-list
            // fields; any other value uses the my-list fields.
            if (TextUtils.equals("2", resourceType)) {
                String all = activity.allSearch == null ? "" : activity.allSearch;
                param.put("mainHeader", all);
                if (!TextUtils.isEmpty(activity.allColunm) && !TextUtils.equals("全部", activity.allColunm) && MoreManuscriptDataUtil.getUserColumn() != null && MoreManuscriptDataUtil.getUserColumn().size() != 0) {
                    for (MoldInfo info : MoreManuscriptDataUtil.getUserColumn()) {
                        if (TextUtils.equals(info.getName(), activity.allColunm)) {
                            param.put("columnId", info.getId());
                            break;
                        }
                    }
                } else {
                    param.put("columnId", "");
                }
            } else {
                String my = activity.mySearch == null ? "" : activity.mySearch;
                param.put("mainHeader", my);
                if (!TextUtils.isEmpty(activity.myColumn) && !TextUtils.equals("全部", activity.myColumn) && MoreManuscriptDataUtil.getUserColumn() != null && MoreManuscriptDataUtil.getUserColumn().size() != 0) {
                    for (MoldInfo info : MoreManuscriptDataUtil.getUserColumn()) {
                        if (TextUtils.equals(info.getName(), activity.myColumn)) {
                            param.put("columnId", info.getId());
                            break;
                        }
                    }
                } else {
                    param.put("columnId", "");
                }
            }
            param.put("mainType", 4);
            param.put("dateranges", "");
            // mainStatus comes from the fragment arguments.
            param.put("mainStatus", mainStatus);
            param.put("mainIsOriginal", "");
            listApi.getMoreManuscriptList(param);
        }
    }

    @Override public void getMoreManuListSuccess(MoreManuscriptListInfo data) {
        // On a refresh, the old rows and guids are dropped before the first page is added.
        if (isRefresh) {
            items.clear();
            guids.clear();
        }
        // A null or empty page leaves total and items as they are, so an empty first page after a
        // refresh shows the empty view.
        if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() != 0) {
            // total is refreshed on each non-empty page, so onLoadMore compares against the
            // server's latest page count.
            total = data.getData().getTotalPage();
            for (MoreManuscriptListInfo.DataBean.ListBean bean : data.getData().getList()) {
                // A row whose guid was already loaded is skipped, so a record that reappears on a
                // later page is not listed twice; contains is a linear scan of guids.
                if (!guids.contains(bean.getMainGuid())) {
                    guids.add(bean.getMainGuid());
                    items.add(bean);
                }
            }
        }
        notifyData();
    }

    @Override public void getMoreManuListFail() {
        // A failed load-more steps back, so the same page is requested again next time.
        if (!isRefresh) {
            // A failed refresh keeps current at 1, while a failed load-more undoes the increment
            // from onLoadMore.
            current--;
        }
        notifyData();
    }

    /**
     * Shared ending for success and failure, so both spinners are closed whatever the outcome.
     */
    private void notifyData() {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            // With no rows, load-more is turned off until the next refresh turns it back on.
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        // The adapter gets the same items list on every call, after the success callback has added
        // the new rows.
        adapter.setDatas(items);
        // Clearing the flag makes any later result an append unless a new refresh sets it again.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Unregistering here balances the registration in onViewCreated, so events stop reaching a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // An event can arrive before the view exists, when refresh is still null; in that case it
        // is ignored.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
