/*
 * Shows one paged list of broadcast bills inside BroadcastsMainActivity, in regular, template,
 * recycle-bin or censor form, with pull-to-refresh and load-more. Fragment arguments pick the
 * form. refresh() builds a request from currentPage and the activity's filter fields and passes it
 * to BroadcastsBillListApi, which is built with this fragment as its listener. The success and
 * fail callbacks merge results into the shared items list, then notifyData() redraws and ends the
 * spinners. The isRefresh flag is set in onRefresh and cleared in notifyData; it tells the
 * callbacks whether to replace items and whether to roll back the page.
 */
package com.dy.vertiness.broadcasts.ui.bill.fragment;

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
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.broadcasts.ui.bill.adapter.GetBroadcastsBillByPageAdapter;
import com.dy.vertiness.broadcasts.ui.bill.api.BroadcastsBillListApi;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsBillListInfo;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsBillListReq;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsCensorBillReq;
import com.dy.vertiness.broadcasts.ui.bill.listener.BroadcastsBillListListener;
import com.dy.vertiness.broadcasts.ui.billdetail.activity.BroadcastsDetailBillActivity;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.dy.vertiness.broadcasts.util.BroadcastsInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BroadcastsBillListFragment extends BaseFragment implements BroadcastsBillListListener {

    /**
     * Backing list handed to the adapter; pages are appended here on load-more and it is cleared
     * only when a refresh succeeds.
     */
    List<BroadcastsBillListInfo.DataBean.ListBean> items = new ArrayList<>();
    //接口
    BroadcastsBillListApi mBroadcastsBillListApi;

    //adapter
    GetBroadcastsBillByPageAdapter itemsAdapter;

    //总参数
    int totalPage;//一共多少页
    /**
     * currentPage is 1-based once a refresh starts, and it is sent to the server as a string.
     */
    SmartRefreshLayout refresh;
    int currentPage;
    SwipeRecyclerView srv;
    boolean isRefresh;
    /**
     * Read from the arguments but not used when building requests; status filtering comes from the
     * activity's fields instead.
     */
    String billState;
    boolean isLoadMore;
    boolean isRecycle;
    /**
     * When isCensor is set, it takes precedence over isRecycle both for the adapter type and in
     * refresh().
     */
    boolean isCensor;


    LinearLayout nodata;
    BroadcastsMainActivity activity;
    /**
     * 0 selects the bill filters and 1 the template filters in refresh(); any other value sends no
     * state, title or date filter.
     */
    private int billIsTemplate;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be BroadcastsMainActivity, because refresh() reads its
        // filter fields.
        activity = (BroadcastsMainActivity) mActivity;
        // The guard avoids a second registration if the view is created again while the fragment
        // instance survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            billState = getArguments().getString("billState");
            isRecycle = getArguments().getBoolean("isRecycle");
            isCensor = getArguments().getBoolean("isCensor");
            billIsTemplate=getArguments().getInt("billIsTemplate");
        }
        mBroadcastsBillListApi = new BroadcastsBillListApi(this);

        //bind
        refresh = view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        refresh.setHeaderInsetStart(-2);
        srv = view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Picks the row layout. For example, isCensor=true with isRecycle=true still gives CENSOR.
        itemsAdapter = new GetBroadcastsBillByPageAdapter(mActivity, items, isCensor ? GetBroadcastsBillByPageAdapter.TYPE.CENSOR : isRecycle ? GetBroadcastsBillByPageAdapter.TYPE.RECYCLE : GetBroadcastsBillByPageAdapter.TYPE.LIST);
        srv.setAdapter(itemsAdapter);
        itemsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BroadcastsBillListInfo.DataBean.ListBean>() {

            @Override
            public void onItemClick(ViewGroup parent, View itemView, BroadcastsBillListInfo.DataBean.ListBean data, int position) {
                // Passes the bill id and its deleted flag so the detail screen can tell
                // recycle-bin entries apart.
                startActivity(new Intent(mActivity, BroadcastsDetailBillActivity.class).putExtra("billGuid", data.getBillGuid()).putExtra("isDelete", data.getBillIsDeleted()));

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, BroadcastsBillListInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });
        nodata = view.findViewById(R.id.nodata);
        /*******************************联网刷新******************************/

        //下拉刷新，上拉加载更多
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with totalPage=3: at currentPage 3 the footer shows no more data,
                // while at 2 the page becomes 3 and that page is requested.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    isLoadMore = false;
                    currentPage++;
                    refresh();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so load-more works again after a reload.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                currentPage = 1;
                // The list needs shared data such as columns and frequencies. If that has not been
                // loaded yet, BroadcastsInit runs first and the list request follows only on
                // success.
                if (BroadcastsDataUtil.isInit()) {
                    refresh();
                } else {
                    new BroadcastsInit(new BroadcastsInit.GetBroadcastsInitListener() {
                        @Override
                        public void initSuccess() {
                            BroadcastsDataUtil.setInit(true);
                            ((BroadcastsMainActivity) mActivity).showOrHideCtab1(BroadcastsDataUtil.isShowTab1());
                            refresh();
                        }

                        @Override
                        public void initFail(String msg) {
                            // On init failure no request is made, so this path must end the
                            // spinner and show the empty view itself.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Triggers onRefresh, so the first load goes through the same init check.
        refresh.autoRefresh();
    }
    public void refresh() {
        // Censor requests send blank filters, censor state 0 and a nested page object, so the
        // activity's filters do not apply here.
        if (isCensor) {
            BroadcastsCensorBillReq req=new BroadcastsCensorBillReq();
            req.setBillColumnId("");
            req.setBillDate("");
            req.setBillState("");
            req.setBillTitle("");
            req.setClbcensorstate(0);
            BroadcastsCensorBillReq.PageParamBean bean=new BroadcastsCensorBillReq.PageParamBean();
            bean.setCurrentPage(currentPage+"");
            // The page size is fixed at 10 for both request kinds.
            bean.setPageSize(10);
            req.setPageParam(bean);
            mBroadcastsBillListApi.getBroadcastsCensorBillList(req);
        }else {
            //联网
            BroadcastsBillListReq req = new BroadcastsBillListReq();
            req.setCurrentPage(currentPage + "");
            req.setPageSize(10);
            req.setBillColumnId("");
            // Restricts results to the columns the user may see, taken from the shared data loaded
            // at init.
            req.setUserColumnIds(BroadcastsDataUtil.getBillColumnJson());
            if (isRecycle) {
                req.setBillIsDeleted("1");//获取回收站
                req.setBillTitle("");//标题
                req.setBillState("");//发布状态
            }else{
                req.setBillIsTemplate(billIsTemplate);//是否模板
                req.setBillIsDeleted("0");//获取列表
                // The bill and template branches are identical except that they read separate
                // bill* or temp* filter fields of the activity.
                if(billIsTemplate==0){
                    // Maps the selected status label to a state code. The first label and any
                    // unknown label both send an empty state, meaning no state filter.
                    if (TextUtils.equals("全部", activity.billStatuStr)) {
                        req.setBillState("");
                    } else if (TextUtils.equals("待提交", activity.billStatuStr)) {
                        req.setBillState("1");
                    } else if (TextUtils.equals("待审核", activity.billStatuStr)) {
                        req.setBillState("2");
                    } else if (TextUtils.equals("已通过", activity.billStatuStr)) {
                        req.setBillState("4");
                    } else if (TextUtils.equals("未通过", activity.billStatuStr)) {
                        req.setBillState("3");
                    }else{
                        req.setBillState("");
                    }
                    if (activity.billSearchWord != null) {
                        req.setBillTitle(activity.billSearchWord);//标题关键字
                    }else{
                        req.setBillTitle("");//标题关键字
                    }
                    // The date range is sent only when both ends are set, as "start - end". If
                    // either is empty, the date range is left unset.
                    if (!TextUtils.isEmpty(activity.billStartStr) && !TextUtils.isEmpty(activity.billEndStr)) {
                        req.setDateranges(activity.billStartStr + " - " + activity.billEndStr);
                    }
                    // Finds the frequency id by exact name match and uses the first hit. With no
                    // match, no frequency id is set.
                    if (activity.billPinlvStr != null && BroadcastsDataUtil.getFrequency() != null) {
                        for (MoldInfo frequency : BroadcastsDataUtil.getFrequency()) {
                            if (TextUtils.equals(frequency.getName(), activity.billPinlvStr)) {
                                req.setBillFrequencyId(frequency.getId());
                                break;
                            }
                        }
                    }
                }else if(billIsTemplate==1){
                    if (TextUtils.equals("全部", activity.tempStatuStr)) {
                        req.setBillState("");
                    } else if (TextUtils.equals("待提交", activity.tempStatuStr)) {
                        req.setBillState("1");
                    } else if (TextUtils.equals("待审核", activity.tempStatuStr)) {
                        req.setBillState("2");
                    } else if (TextUtils.equals("已通过", activity.tempStatuStr)) {
                        req.setBillState("4");
                    } else if (TextUtils.equals("未通过", activity.tempStatuStr)) {
                        req.setBillState("3");
                    }else{
                        req.setBillState("");
                    }
                    if (activity.tempSearchWord != null) {
                        req.setBillTitle(activity.tempSearchWord);//标题关键字
                    }else{
                        req.setBillTitle("");//标题关键字
                    }
                    if (!TextUtils.isEmpty(activity.tempStartStr) && !TextUtils.isEmpty(activity.tempEndStr)) {
                        req.setDateranges(activity.tempStartStr + " - " + activity.tempEndStr);
                    }
                    if (activity.tempPinlvStr != null && BroadcastsDataUtil.getFrequency() != null) {
                        for (MoldInfo frequency : BroadcastsDataUtil.getFrequency()) {
                            if (TextUtils.equals(frequency.getName(), activity.tempPinlvStr)) {
                                req.setBillFrequencyId(frequency.getId());
                                break;
                            }
                        }
                    }
                }
            }
            mBroadcastsBillListApi.getBroadcastsList(req);
        }
    }

    @Override
    public void getBroadcastsBillListSuccess(BroadcastsBillListInfo info) {
        // A refresh replaces the list; a load-more appends to it.
        if (isRefresh) {
            items.clear();
        }
        // totalPage is updated only from a non-empty page. An empty response keeps the old page
        // count, and after a refresh it leaves items empty.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            totalPage = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getBroadcastsBillListFail() {
        // A failed load-more undoes the page increment so the next attempt asks for the same page.
        // A failed refresh keeps page 1 and the old items.
        if (!isRefresh) {
            currentPage--;
        }
        notifyData();
    }

    /**
     * Shared by the success and fail callbacks, so it must always finish both the refresh and
     * load-more spinners and reset isRefresh.
     */
    private void notifyData() {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            // Load-more is turned off while the list is empty, so onLoadMore cannot run before any
            // page has arrived.
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        itemsAdapter.setDatas(items);
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onViewCreated so the bus holds no reference to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // The null check covers events that arrive before the view has been bound. autoRefresh
        // reloads from page 1 through onRefresh.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
