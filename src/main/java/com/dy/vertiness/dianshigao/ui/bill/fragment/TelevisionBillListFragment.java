/*
 * Shows one paged bill list in a pull-to-refresh RecyclerView, set up by fragment arguments as a
 * censor list, the recycle bin, or a normal list filtered by state and the host activity's search
 * fields. A refresh resets to page 1, first initialising TelevisionDataUtil through TelevisionInit
 * if needed, while load-more advances the page. refresh() builds the request that
 * TelevisionBillListApi sends, and results come back to the listener methods, which merge items
 * and end in notifyData. An UpdataVertEvent, such as the one the adapter posts after a restore or
 * delete, starts a new refresh.
 */
package com.dy.vertiness.dianshigao.ui.bill.fragment;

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
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.dianshigao.ui.bill.adapter.GetNewsBillByPageAdapter;
import com.dy.vertiness.dianshigao.ui.bill.api.TelevisionBillListApi;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionBillListInfo;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionBillListReq;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionCensorBillReq;
import com.dy.vertiness.dianshigao.ui.bill.listener.TelevisionBillListListener;
import com.dy.vertiness.dianshigao.ui.billdetail.activity.TelevisionDetailBillActivity;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.dy.vertiness.dianshigao.util.TelevisionInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TelevisionBillListFragment extends BaseFragment implements TelevisionBillListListener {
    boolean isRecycle;
    /**
     * isRefresh and isLoadMore mark which kind of request is in flight. notifyData clears both.
     */
    boolean isRefresh;
    boolean isLoadMore;
    String billState;

    SwipeRecyclerView srv;
    SmartRefreshLayout refresh;
    int currentPage;
    /**
     * Saved in onRefresh so that a failed refresh can restore the page the list was on.
     */
    int lastPage;//刷新前的页码
    /**
     * Taken from the last non-empty response. Load-more stops once currentPage reaches it.
     */
    int totalPage;
    LinearLayout nodata;
    GetNewsBillByPageAdapter itemsAdapter;
    /**
     * Backing list handed to the adapter through setDatas. It is cleared only when a refresh
     * succeeds.
     */
    List<TelevisionBillListInfo.DataBean.ListBean> items = new ArrayList<>();

    TelevisionBillListApi televisionBillListApi;
    /**
     * Cast in onViewCreated. refresh() reads its search word, column, date range and filter
     * fields, so this fragment must be hosted by TelevisionMainActivity.
     */
    TelevisionMainActivity activity;

    /**
     * Takes precedence over isRecycle both for the adapter type and for the request built.
     */
    boolean isCensor;   //是否是审核列表

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (TelevisionMainActivity) mActivity;
        // The guard prevents a second registration if the view is created again. onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments, all flags stay false and billState stays null, which gives a normal
        // LIST.
        if(getArguments() != null){
            billState = getArguments().getString("billState");
            isRecycle = getArguments().getBoolean("isRecycle");
            isCensor = getArguments().getBoolean("isCensor");
        }
        //=====================api====================
        televisionBillListApi = new TelevisionBillListApi(this);

        refresh = view.findViewById(R.id.refresh);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        refresh.setRefreshHeader(header);
        refresh.setHeaderInsetStart(-2);
        srv = view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The type is chosen as isCensor → CENSOR, else isRecycle → RECYCLE, else LIST.
        itemsAdapter = new GetNewsBillByPageAdapter(mActivity, items,isCensor ? GetNewsBillByPageAdapter.TYPE.CENSOR : (isRecycle ? GetNewsBillByPageAdapter.TYPE.RECYCLE : GetNewsBillByPageAdapter.TYPE.LIST));
        srv.setAdapter(itemsAdapter);
        itemsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TelevisionBillListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TelevisionBillListInfo.DataBean.ListBean data, int position) {
                // The detail screen receives the bill GUID and its deleted flag.
                startActivity(new Intent(mActivity, TelevisionDetailBillActivity.class).putExtra("billGuid",data.getBillGuid()).putExtra("isDelete",data.getBillIsDeleted()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TelevisionBillListInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });
        nodata = view.findViewById(R.id.nodata);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With currentPage 3 and totalPage 3, paging ends here without sending a request.
                if(currentPage >= totalPage){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    isLoadMore = true;
                    // The page is incremented before the request. getTelevisionBillListFail
                    // decrements it again if the request fails.
                    currentPage = currentPage + 1;
                    refresh();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                lastPage = currentPage;
                currentPage = 1;
                // When TelevisionDataUtil is not initialised, TelevisionInit runs first and the
                // request is sent only after initSuccess.
                if(TelevisionDataUtil.isInit()){
                    refresh();
                }else{
                    new TelevisionInit(new TelevisionInit.GetTelevisionInitListener()
                    {
                        @Override
                        public void initSuccess()
                        {
                            TelevisionDataUtil.setInit(true);
                            refresh();
                        }

                        @Override
                        public void initFail(String msg)
                        {
                            // No request is made on init failure, so this branch does what
                            // notifyData would: it clears the flag, stops the spinner and shows
                            // the empty view even if old items remain.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Triggers onRefresh for the first load.
        refresh.autoRefresh();
    }

    /**
     * Builds the request for the current mode and page. The page size is fixed at 10 and the page
     * number is sent as a string.
     */
    private void refresh(){
        if(isCensor){
            TelevisionCensorBillReq televisionCensorBillReq = new TelevisionCensorBillReq();
            televisionCensorBillReq.setBillColumnId("");
            televisionCensorBillReq.setBillDate("");
            televisionCensorBillReq.setBillState("");
            televisionCensorBillReq.setBillTitle("");
            // The censor query sends every filter empty and clbcensorstate 0.
            televisionCensorBillReq.setClbcensorstate(0);
            TelevisionCensorBillReq.PageParamBean pageParamBean = new TelevisionCensorBillReq.PageParamBean();
            pageParamBean.setCurrentPage(currentPage + "");
            pageParamBean.setPageSize(10);
            televisionCensorBillReq.setPageParam(pageParamBean);
            televisionBillListApi.getTelevisionCensorBillList(televisionCensorBillReq);
        }else{
            TelevisionBillListReq televisionBillListReq = new TelevisionBillListReq();
            televisionBillListReq.setBillState(billState);
            TelevisionBillListReq.PageParamBean pageParamBean = new TelevisionBillListReq.PageParamBean();
            pageParamBean.setCurrentPage(currentPage + "");
            pageParamBean.setPageSize(10);
            pageParamBean.setDateranges("");
            televisionBillListReq.setPageParam(pageParamBean);
            // The column id list comes from getColumnJson or getBillColumnJson depending on
            // TelevisionDataUtil.isOld().
            if(TelevisionDataUtil.isOld()){
                televisionBillListReq.setUserColumnIds(TelevisionDataUtil.getColumnJson());
            }else{
                televisionBillListReq.setUserColumnIds(TelevisionDataUtil.getBillColumnJson());
            }
            // The recycle bin sends billIsDeleted 0 with empty column and title. The normal list
            // sends 1 and applies the activity's filters.
            if(isRecycle){
                televisionBillListReq.setBillColumnId("");
                televisionBillListReq.setBillIsDeleted(0);
                televisionBillListReq.setBillTitle("");
            }else{
                televisionBillListReq.setBillIsDeleted(1);
                if(activity.billSearchWord != null){
                    televisionBillListReq.setBillTitle(activity.billSearchWord);
                }else{
                    televisionBillListReq.setBillTitle("");
                }
                if(activity.billLanmu != null) {
                    // "全部" means no column filter. Any other name is matched against the bill
                    // column list, and if no name matches, no column id is set.
                    if (activity.billLanmu.equals("全部")) {
                        televisionBillListReq.setBillColumnId("");
                    } else if (TelevisionDataUtil.getBillCloumn() != null && TelevisionDataUtil.getBillCloumn().size() != 0) {
                        for (MoldInfo moldInfo : TelevisionDataUtil.getBillCloumn()) {
                            if (activity.billLanmu.equals(moldInfo.getName())) {
                                televisionBillListReq.setBillColumnId(moldInfo.getId());
                                break;
                            }
                        }
                    }
                }else{
                    televisionBillListReq.setBillColumnId("");
                }
                // The date range is sent only when both ends are non-empty, so start A and end B
                // become "A - B".
                if (!TextUtils.isEmpty(activity.billStartStr)&&!TextUtils.isEmpty(activity.billEndStr)){
                    televisionBillListReq.setDateranges(activity.billStartStr+" - "+activity.billEndStr);
                }
                // A policy GUID is set only when the filter word is not "全部串联单" and matches a
                // system-config entry by name.
                if(activity.billFilterWord != null && !activity.billFilterWord.equals("全部串联单") && TelevisionDataUtil.getTelevisionBillSysConfig() != null && TelevisionDataUtil.getTelevisionBillSysConfig().size() != 0){
                    for(MoldInfo moldInfo : TelevisionDataUtil.getTelevisionBillSysConfig()){
                        if(TextUtils.equals(activity.billFilterWord,moldInfo.getName())){
                            televisionBillListReq.setPolicyGuid(moldInfo.getId());
                            break;
                        }
                    }
                }
            }
            televisionBillListApi.getTelevisionList(televisionBillListReq);
        }
    }

    @Override
    public void getTelevisionBillListSuccess(TelevisionBillListInfo televisionBillListInfo)
    {
        // Old rows are dropped only on a successful refresh. A load-more appends to them.
        if (isRefresh){
            items.clear();
        }
        // totalPage is updated only by a non-empty page, so an empty page keeps the previous
        // value.
        if(televisionBillListInfo != null && televisionBillListInfo.getData() != null && televisionBillListInfo.getData().getList() != null && televisionBillListInfo.getData().getList().size() != 0){
            totalPage = televisionBillListInfo.getData().getTotalPage();
            items.addAll(televisionBillListInfo.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getTelevisionBillListFail()
    {
        // A failed load-more undoes its page increment, and a failed refresh restores the page
        // saved in onRefresh. Items already shown stay.
        if(isLoadMore){
            currentPage = currentPage - 1;
        }else if(isRefresh){
            currentPage = lastPage;
        }
        notifyData();
    }

    /**
     * Common end of every request: toggles the empty view, allows load-more only when items exist,
     * pushes the items to the adapter, clears both flags and stops both spinners.
     */
    private void notifyData(){
        if(items.size() == 0){
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        }else{
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        itemsAdapter.setDatas(items);
        isRefresh = false;
        isLoadMore = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. The null check covers events that arrive before the view is
     * created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        if(refresh != null){
            refresh.autoRefresh();
        }
    }
}
