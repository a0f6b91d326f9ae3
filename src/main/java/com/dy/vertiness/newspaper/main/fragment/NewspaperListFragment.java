/*
 * Displays a paged list of server-side manuscripts in one of three modes set by fragment
 * arguments: censor tasks, recycled items, or a normal list split by resourceType. A
 * pull-to-refresh first makes sure the shared newspaper data is initialised, running NewspaperInit
 * if it is not. It then stops users holding the PID_CMEDIT_FINALCENSOR privilege with a dialog
 * that closes the activity, and otherwise calls refreshData to build the query for the current
 * mode and page. NewspaperListApi answers through the listener methods, which replace or append
 * rows before notifyData updates visibility and ends the animations. The current, total and
 * isRefresh fields carry paging state across these asynchronous steps.
 */
package com.dy.vertiness.newspaper.main.fragment;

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
import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
import com.dy.vertiness.newspaper.main.adapter.NewspaperListAdapter;
import com.dy.vertiness.newspaper.main.api.NewspaperListApi;
import com.dy.vertiness.newspaper.main.info.NewspaperListInfo;
import com.dy.vertiness.newspaper.main.listener.NewspaperListListener;
import com.dy.vertiness.newspaper.ui.modify.activity.NewspaperModifyActivity;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.newspaper.util.NewspaperInit;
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

public class NewspaperListFragment extends BaseFragment implements NewspaperListListener {

    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;
    LinearLayout nodata;

    /**
     * Rows gathered across all loaded pages; cleared only when a refresh result arrives, so a
     * failed refresh leaves the old rows in place.
     */
    private ArrayList<NewspaperListInfo.DataBean.ListBean> items = new ArrayList<>();
    NewspaperListAdapter adapter;
    NewspaperListApi listApi;
    NewspaperMainActivity activity;

    /**
     * Sent unchanged as mainStatus, in the normal mode only.
     */
    private String mainStatus;
    /**
     * Sent in the normal mode, where the exact value "2" also switches the search and column
     * filters to the activity's allSearch and allColunm fields.
     */
    private String resourceType;
    /**
     * Checked before isRecycle in refreshData, so if both arguments are true the censor endpoint
     * is used.
     */
    private boolean isCensor;
    private boolean isRecycle;
    /**
     * One-based number of the last requested page: set to 1 on refresh, incremented before a
     * load-more request, and rolled back if that request fails.
     */
    private int current;
    /**
     * Page count from the most recent non-empty response; it stays 0 until one arrives, and an
     * empty page leaves it unchanged.
     */
    private int total;
    /**
     * True from a pull until its result is handled, telling the success callback to clear old rows
     * instead of appending.
     */
    private boolean isRefresh;
    /**
     * Sent only in censor mode; it stays empty when no argument supplies it.
     */
    private String clbCensorState = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (NewspaperMainActivity) mActivity;
        listApi = new NewspaperListApi(this);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Without arguments, both mode flags stay false and the strings stay null, so the fragment
        // runs in normal mode with null resourceType and mainStatus.
        if (getArguments()!=null){
            mainStatus = getArguments().getString("mainStatus","");
            resourceType = getArguments().getString("resourceType","");
            clbCensorState = getArguments().getString("clbCensorState","");
            isCensor = getArguments().getBoolean("isCensor",false);
            isRecycle = getArguments().getBoolean("isRecycle",false);
        }
        srv = view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NewspaperListAdapter(activity, items,isCensor);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<NewspaperListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, NewspaperListInfo.DataBean.ListBean item, int position) {
                // Server items are opened by their main guid, whereas drafts use the draftid key.
                startActivity(new Intent(mActivity, NewspaperModifyActivity.class)
                        .putExtra("guid",item.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, NewspaperListInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });
        nodata = view.findViewById(R.id.nodata);
        refresh = view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with total 3 and page 1 loaded, the next two pulls fetch pages 2
                // and 3. On the third pull, current is already 3, so the footer shows no more data
                // and no request is sent.
                if (current>=total){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    current ++;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Resets paging and re-enables load more, which notifyData or
                // finishLoadMoreWithNoMoreData may have switched off during the previous round.
                current = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // Once the flag in NewspaperDataUtil is set, later refreshes skip NewspaperInit
                // and go straight to the privilege check.
                if (NewspaperDataUtil.isInit()){
                    // users holding this privilege are not allowed to work in the app
                    if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")){
                        MessageDialog.show(activity,"提示","用户无权在APP端进行操作","确定")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                        // Closing the host activity is the only way out; the list
                                        // is never requested on this path.
                                        mActivity.finish();
                                        return false;
                                    }
                                }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    }else{
                        refreshData();
                    }
                }else{
                    new NewspaperInit(new NewspaperInit.GetNewspaperInitListener() {
                        @Override
                        public void initSuccess() {
                            // The flag is set before the privilege check, so the next refresh does
                            // not run NewspaperInit again.
                            NewspaperDataUtil.setInit(true);
                            if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")){
                                MessageDialog.show(activity,"提示","用户无权在APP端进行操作","确定")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                mActivity.finish();
                                                return false;
                                            }
                                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            }else{
                                refreshData();
                            }
                        }

                        @Override
                        public void initFail(String msg) {
                            // The flag is cleared here because notifyData, which normally clears
                            // it, is not reached on this path; any existing rows are hidden behind
                            // the empty view.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Fires onRefresh programmatically, so the first page loads as soon as the view is
        // created.
        refresh.autoRefresh();
    }

    /**
     * Builds the request for the current mode and page. Every mode asks for 15 rows sorted by
     * main_create_time descending, sends serviceStatus phone and mainType 14, and includes the
     * user's column JSON.
     */
    private void refreshData() {
        if (isCensor){
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage",current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("serviceStatus", "phone");
            map.put("userColumnIds", NewspaperDataUtil.getColumnJson());
            // Censor mode takes its search text and column filter from the activity's audit
            // fields; a null search is sent as an empty string.
            map.put("mainHeader", activity.auditSearch == null ? "" : activity.auditSearch);
            // An empty selection, the literal 全部 label, or an empty or missing user-column list
            // all mean no column filter, which is sent as an empty columnId.
            if (TextUtils.isEmpty(activity.auditColumn) || TextUtils.equals("全部",activity.auditColumn) || NewspaperDataUtil.getUserColumn() == null || NewspaperDataUtil.getUserColumn().size() == 0) {
                map.put("columnId", "");
            } else {
                // Maps the chosen column name to its id by name match. If no name matches,
                // columnId is left out of the map entirely rather than sent empty.
                for (MoldInfo info : NewspaperDataUtil.getUserColumn()) {
                    if (TextUtils.equals(info.getName(), activity.auditColumn)) {
                        map.put("columnId", info.getId());
                        break;
                    }
                }
            }
            map.put("mainType", 14);
            map.put("dateranges", "");
            map.put("clbCensorState", clbCensorState);
            listApi.getCensorTaskManuscriptByPage(map);
        }else if (isRecycle){
            // Recycle mode sends fixed values and empty filters, ignoring the activity's search
            // fields and the resourceType and mainStatus arguments.
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("resourceType", 1);
            // The normal branch sends 1 for this same key, which is the only filter flag that
            // separates the two request bodies besides resourceType and mainStatus.
            map.put("mainIsDeleted", 0);
            map.put("userColumnIds", NewspaperDataUtil.getColumnJson());
            map.put("mainHeader", "");
            map.put("mainType", 14);
            map.put("columnId", "");
            map.put("dateranges", "");
            map.put("mainStatus", "");
            map.put("serviceStatus", "phone");
            listApi.getRecycleManuscriptByPage(map);
        }else{
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage",current);
            map.put("pageSize",15);
            map.put("sortField","main_create_time");
            map.put("sortDirection","desc");
            map.put("resourceType", resourceType);
            map.put("mainIsDeleted", 1);
            map.put("userColumnIds", NewspaperDataUtil.getColumnJson());
            map.put("mainType", 14);
            map.put("serviceStatus", "phone");
            // Only the exact string "2" selects the all-list filters; any other value, or null,
            // uses the activity's mySearch and myColumn.
            if (TextUtils.equals("2",resourceType)){
                map.put("mainHeader", activity.allSearch == null ? "" : activity.allSearch);
                // Same column resolution as the censor branch, including leaving columnId out when
                // no name matches, but driven by allColunm.
                if (TextUtils.isEmpty(activity.allColunm) || TextUtils.equals("全部",activity.allColunm) || NewspaperDataUtil.getUserColumn() == null || NewspaperDataUtil.getUserColumn().size() == 0) {
                    map.put("columnId", "");
                } else {
                    for (MoldInfo info : NewspaperDataUtil.getUserColumn()) {
                        if (TextUtils.equals(info.getName(), activity.allColunm)) {
                            map.put("columnId", info.getId());
                            break;
                        }
                    }
                }
            }else{
                map.put("mainHeader", activity.mySearch == null ? "" : activity.mySearch);
                // Same rule again, driven by myColumn.
                if (TextUtils.isEmpty(activity.myColumn) || TextUtils.equals("全部",activity.myColumn) || NewspaperDataUtil.getUserColumn() == null || NewspaperDataUtil.getUserColumn().size() == 0) {
                    map.put("columnId", "");
                } else {
                    for (MoldInfo info : NewspaperDataUtil.getUserColumn()) {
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
            listApi.getNewspaperList(map);
        }
    }

    @Override
    public void getNewspaperListSuccess(NewspaperListInfo body) {
        // A refresh result replaces the rows, while a load-more result is appended after them.
        if (isRefresh){
            items.clear();
        }
        // A missing or empty page adds nothing and keeps the old total. If that leaves items
        // empty, notifyData shows the empty view and disables load more.
        if (body!=null&&body.getData()!=null&&body.getData().getList()!=null&&body.getData().getList().size()!=0){
            total = body.getData().getTotalPage();
            items.addAll(body.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getNewspaperListFail() {
        // Only a failed load-more rolls back the page, so the next pull up asks for it again; for
        // example, a failed request for page 3 returns current to 2. A failed refresh keeps
        // current at 1.
        if (!isRefresh && current > 1){
            current --;
        }
        notifyData();
    }

    private void notifyData() {
        // Load more is disabled when nothing is shown, and the next onRefresh turns it back on.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Resetting here makes any later result, including a load-more one, append instead of
        // clear.
        isRefresh = false;
        // Both finish calls run on every result, so whichever animation is active stops.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Unregisters so that update events posted after destruction no longer reach this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        if (refresh!=null){
            refresh.autoRefresh();
        }
    }
}
