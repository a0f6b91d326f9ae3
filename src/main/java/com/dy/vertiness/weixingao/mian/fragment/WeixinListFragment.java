/*
 * Shows one paged list of manuscripts fetched through WeixinListApi. The fragment's arguments
 * choose the mode: a censor list, a recycle-bin list, or a main list split by resourceType. A
 * refresh goes back to page 1 and first runs WeixinInit if WeixinDataUtil is not yet initialised.
 * A user holding PID_CMEDIT_FINALCENSOR gets a dialog that closes the activity instead of data.
 * refreshData builds the request from the mode and from the search text and column chosen on
 * WeixinMainActivity, then calls the old or new endpoint. Results return through the
 * WeixinListListener callbacks, which merge rows by main guid and update the views through
 * notifyData.
 */
package com.dy.vertiness.weixingao.mian.fragment;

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
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.weixingao.mian.adapter.WeixinListAdapter;
import com.dy.vertiness.weixingao.mian.api.WeixinListApi;
import com.dy.vertiness.weixingao.mian.info.WeixinListInfo;
import com.dy.vertiness.weixingao.mian.listener.WeixinListListener;
import com.dy.vertiness.weixingao.ui.modify.activity.WeixinModifyActivity;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.dy.vertiness.weixingao.util.WeixinInit;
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
 * 列表
 */
public class WeixinListFragment extends BaseFragment implements WeixinListListener {

    WeixinListAdapter adapter;
    private ArrayList<WeixinListInfo.DataBean.ListBean> items = new ArrayList<>();

    LinearLayout nodata;
    SwipeRecyclerView srv;
    SmartRefreshLayout refresh;

    private String resourceType;
    private String mainStatus;
    /**
     * 1-based number of the page last requested. It is set to 1 on refresh, raised on load-more
     * and lowered when a load-more fails.
     */
    private int current;
    /**
     * Total page count from the last non-empty response. Load-more stops once current reaches it.
     */
    private int total;
    /**
     * True from a pull refresh until its response is handled. It tells the success callback to
     * drop the old rows and stops the fail callback from stepping current back.
     */
    private boolean isRefresh;
    private boolean isCensor;//是否是审核
    private boolean isRecycle;//是否是回收站

    WeixinMainActivity activity;
    WeixinListApi listApi;
    /**
     * Copied unchanged into censor requests; stays empty when the argument is absent.
     */
    private String clbCensorState = "";

    /**
     * Main guids already in items, so a row returned on two pages is shown only once.
     */
    private ArrayList<String> guids = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (WeixinMainActivity) mActivity;
        listApi = new WeixinListApi(this);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Without arguments the mode flags stay false, and the fragment takes the main-list branch
        // with null resourceType and mainStatus.
        if(getArguments() != null){
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor", false);
            isRecycle = getArguments().getBoolean("isRecycle", false);
        }

        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WeixinListAdapter(activity, items, isCensor);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeixinListInfo.DataBean.ListBean>(){
            @Override
            public void onItemClick(ViewGroup parent, View view, WeixinListInfo.DataBean.ListBean item, int position) {
                // Opens the editor with the manuscript's main guid under "guid", where the draft
                // list passes "draftid".
                startActivity(new Intent(mActivity, WeixinModifyActivity.class)
                        .putExtra("guid", item.getMainGuid()));
            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WeixinListInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });

        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with total 3 and current 3 the footer shows no more data; with
                // current 2, page 3 is requested.
                if(current >= total){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }else{
                    current ++;
                    refreshData();
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is re-enabled and the no-more-data state cleared, because notifyData
                // turns load-more off on an empty list and the load-more handler can set
                // no-more-data.
                current = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                if(WeixinDataUtil.isInit()){
                    //判断是否有终审权限
                    if(WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")){
                        MessageDialog.show(activity, "提示", "用户无权在APP端进行操作", "确定")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                                        mActivity.finish();
                                        return false;
                                    }
                                })
                                .setButtonOrientation(LinearLayout.HORIZONTAL);

                    }else{
                        refreshData();
                    }
                }else{
                    // After a successful init the flag is set, so later refreshes go straight to
                    // the privilege check.
                    new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                        @Override
                        public void initSuccess() {
                            WeixinDataUtil.setInit(true);
                            //判断是否有终审权限
                            if(WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")){
                                MessageDialog.show(activity, "提示", "用户无权在APP端进行操作", "确定")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                                mActivity.finish();
                                                return false;
                                            }
                                        })
                                        .setButtonOrientation(LinearLayout.HORIZONTAL);

                            }else{
                                refreshData();
                            }
                        }
                        @Override
                        public void initFail(String msg) {
                            // A failed init leaves the list hidden and the empty view shown, with
                            // current still at 1.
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
     * Every request asks for 15 rows per page, newest main_create_time first. isCensor is tested
     * before isRecycle, so if both are set the censor request is sent.
     */
    private void refreshData(){
        if(isCensor){//审核
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("userColumnIds", WeixinDataUtil.getColumnJson());//用户对应的栏目id
            map.put("mainType", 1);
            map.put("serviceStatus", "phone");
            map.put("mainHeader", activity.auditSearch == null ? "" : activity.auditSearch);
            // The column name chosen on the activity is matched by name against the user's columns
            // to find its id. For example, "全部" or an empty name sends columnId "". A name that
            // matches no column adds no columnId key at all.
            if(!TextUtils.isEmpty(activity.auditColumn)
                    && !TextUtils.equals("全部", activity.auditColumn)
                    && WeixinDataUtil.getUserColumn() != null
                    && WeixinDataUtil.getUserColumn().size() != 0 ){
                for (MoldInfo info : WeixinDataUtil.getUserColumn()) {
                    if(TextUtils.equals(info.getName(), activity.auditColumn)){
                        map.put("columnId", info.getId());
                        break;
                    }
                }
            }else{
                map.put("columnId", "");
            }
            map.put("dateranges", "");
            map.put("clbCensorState", clbCensorState);
            // The same map goes to one of two endpoint families, chosen by WeixinDataUtil.isOld.
            if(WeixinDataUtil.isOld()){
                listApi.getCensorTaskManuscriptByPage(map);
            }else{
                listApi.getWcCensorTaskManuscriptByPage(map);
            }
        }else if(isRecycle){//回收站
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            // The recycle request sends resourceType 1 and mainIsDeleted 0, whereas the main list
            // sends mainIsDeleted 1.
            map.put("resourceType", 1);
            map.put("mainIsDeleted", 0);
            map.put("userColumnIds", WeixinDataUtil.getColumnJson());//用户对应的栏目id
            map.put("mainHeader", "");
            map.put("mainType", 1);
            map.put("columnId", "");
            map.put("dateranges", "");
            map.put("mainStatus", "");
            map.put("serviceStatus", "phone");
            if(WeixinDataUtil.isOld()){
                listApi.getRecycleManuscriptByPage(map);
            }else{
                listApi.getWcRecycleManuscriptByPage(map);
            }
        }else{//首页列表
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("resourceType", resourceType);
            map.put("mainIsDeleted", 1);
            map.put("userColumnIds", WeixinDataUtil.getColumnJson());
            // resourceType "2" takes its search text and column from the activity's all* fields;
            // any other value uses the my* fields.
            if(TextUtils.equals("2", resourceType)){//全部
                map.put("mainHeader", activity.allSearch == null ? "" : activity.allSearch);
                if(!TextUtils.isEmpty(activity.allColunm)
                        && !TextUtils.equals("全部", activity.allColunm)
                        && WeixinDataUtil.getUserColumn() != null
                        && WeixinDataUtil.getUserColumn().size() != 0 ){
                    for (MoldInfo info : WeixinDataUtil.getUserColumn()) {
                        if(TextUtils.equals(info.getName(), activity.allColunm)){
                            map.put("columnId", info.getId());
                            break;
                        }
                    }
                }else{
                    map.put("columnId", "");
                }
            }else{//我的
                map.put("mainHeader", activity.mySearch == null ? "" : activity.mySearch);
                if(!TextUtils.isEmpty(activity.myColumn)
                        && !TextUtils.equals("全部", activity.myColumn)
                        && WeixinDataUtil.getUserColumn() != null
                        && WeixinDataUtil.getUserColumn().size() != 0 ){
                    for (MoldInfo info : WeixinDataUtil.getUserColumn()) {
                        if(TextUtils.equals(info.getName(), activity.myColumn)){
                            map.put("columnId", info.getId());
                            break;
                        }
                    }
                }else{
                    map.put("columnId", "");
                }
            }
            map.put("mainType", 1);
            map.put("dateranges", "");
            map.put("mainStatus", mainStatus);
            map.put("mainIsOriginal", "");
            map.put("serviceStatus", "phone");
            if(WeixinDataUtil.isOld()){
                listApi.getWeixinList(map);
            }else{
                listApi.getWcWeixinList(map);
            }
        }
    }

    @Override
    public void getWeixinSuccess(WeixinListInfo info) {
        // Both the rows and the guid set are emptied, so a refreshed page is not dropped as a set
        // of duplicates.
        if(isRefresh){
            items.clear();
            guids.clear();
        }
        // A null or empty page adds nothing and leaves total as it was; after a refresh this
        // leaves the list empty.
        if(info != null
                && info.getData() != null
                && info.getData().getList() != null
                && info.getData().getList().size() != 0){
            total = info.getData().getTotalPage();
            for (WeixinListInfo.DataBean.ListBean bean : info.getData().getList()) {
                // Only rows whose main guid has not been seen are appended, keeping the order in
                // which the server returned them.
                if(!guids.contains(bean.getMainGuid())){
                    guids.add(bean.getMainGuid());
                    items.add(bean);
                }
            }
        }
        notifyData();
    }

    @Override
    public void getWeixinListFail() {
        // A failed request keeps the rows already loaded, steps a failed load-more back to the
        // previous page, and updates the empty view and the spinners.
        if(!isRefresh && current > 1){
            current --;
        }
        notifyData();
    }

    private void notifyData(){
        // With no rows, load-more is switched off until the next refresh turns it back on.
        if(items.size() == 0){
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        }else{
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Cleared here so that only the first response after a refresh empties the list.
        isRefresh = false;
        refresh.finishRefresh();
        // Both spinners are finished, since this method ends both a pull refresh and a load-more.
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event){
        // refresh is null if the event arrives before the view exists. Otherwise autoRefresh
        // reloads from page 1 through onRefresh.
        if(refresh != null){
            refresh.autoRefresh();
        }
    }
}
