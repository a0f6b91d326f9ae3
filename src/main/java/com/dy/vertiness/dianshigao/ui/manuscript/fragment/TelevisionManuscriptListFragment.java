/*
 * Shows one paged manuscript list behind pull-to-refresh, in one of three modes taken from the
 * fragment arguments: censor, recycle bin or normal list. Refresh and load-more move currentPage,
 * and refresh() turns that page plus the filter state in TelevisionMainActivity and
 * TelevisionDataUtil into a request. The listener callbacks merge the reply into items, then
 * notifyData updates the views and ends the animations. isRefresh and lastPage carry the kind of
 * request across the asynchronous call so that a failure can roll the page back.
 */
package com.dy.vertiness.dianshigao.ui.manuscript.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.dianshigao.ui.manuscript.adapter.GetNewsManuscriptByPageAdapter;
import com.dy.vertiness.dianshigao.ui.manuscript.api.GetNewsManuscriptByPageApi;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionCensorManuscriptReq;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListInfo;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListReq;
import com.dy.vertiness.dianshigao.ui.manuscript.listener.GetNewsManuscriptByPageLinstener;
import com.dy.vertiness.dianshigao.ui.modify.activity.TelevisionModifyActivity;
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

public class TelevisionManuscriptListFragment extends BaseFragment implements GetNewsManuscriptByPageLinstener {


    TelevisionMainActivity activity;

    String tvTextState;
    /**
     * Comes from the last non-empty reply; it stays 0 until one arrives, and an empty reply leaves
     * it unchanged.
     */
    int totalPage;
    int currentPage;
    int lastPage;//刷新前的页码
    /**
     * True from a pull-to-refresh until the reply is handled, so the callbacks know whether to
     * replace or append and how to undo the page number on failure.
     */
    boolean isRefresh;
    boolean isRecycle;//是否回收站
    boolean isCensor;//是否一审二审

    String resourceType;//资源类型，旧版使用

    SwipeRecyclerView srv;
    SmartRefreshLayout refresh;
    LinearLayout nodata;

    GetNewsManuscriptByPageApi getNewsManuscriptByPageApi;

    GetNewsManuscriptByPageAdapter itemAdapter;
    List<TelevisionManuscriptListInfo.DataBean.ListBean> items = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be TelevisionMainActivity, whose search, column, date and filter fields
        // refresh() reads; any other host throws ClassCastException here.
        activity = (TelevisionMainActivity) mActivity;
        // onViewCreated can run again for a recreated view while the fragment is still registered,
        // and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // With no arguments, tvTextState and resourceType stay null and both flags stay false,
        // which selects the normal list mode.
        if(getArguments()!=null){
            tvTextState = getArguments().getString("tvTextState","");
            resourceType = getArguments().getString("resourceType","");
            isRecycle = getArguments().getBoolean("isRecycle",false);
            isCensor = getArguments().getBoolean("isCensor",false);
        }

        getNewsManuscriptByPageApi = new GetNewsManuscriptByPageApi(this);

        refresh  = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));

        srv= (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));

        // isCensor takes precedence over isRecycle, so with both true the adapter gets CENSOR.
        itemAdapter = new GetNewsManuscriptByPageAdapter(mActivity,items,isCensor?GetNewsManuscriptByPageAdapter.TYPE.CENSOR:(isRecycle?GetNewsManuscriptByPageAdapter.TYPE.RECYCLE:GetNewsManuscriptByPageAdapter.TYPE.LIST));
        itemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TelevisionManuscriptListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, TelevisionManuscriptListInfo.DataBean.ListBean item, int position) {
                // Opens the edit screen for the tapped item and passes its main guid under the key
                // guid.
                startActivity(new Intent(mActivity, TelevisionModifyActivity.class).putExtra("guid",item.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, TelevisionManuscriptListInfo.DataBean.ListBean item, int position) {
                return false;
            }
        });
        srv.setAdapter(itemAdapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and currentPage 3, loading stops here; with
                // currentPage 2, page 3 is requested while isRefresh stays false, so the reply is
                // appended.
                if (currentPage >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                } else {
                    currentPage++;
                    refresh();
                }

            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                // The earlier page is kept so that a failed refresh can restore it, while the
                // request itself always asks for page 1.
                lastPage = currentPage;
                currentPage = 1;
                
                // refresh() reads column data from TelevisionDataUtil, so when that data is not
                // initialised yet, TelevisionInit runs first and loading starts only from
                // initSuccess.
                if(TelevisionDataUtil.isInit()){
                    refresh();
                }else {
                    new TelevisionInit(new TelevisionInit.GetTelevisionInitListener() {
                        @Override
                        public void initSuccess() {
                            TelevisionDataUtil.setInit(true);
                            refresh();
                        }

                        @Override
                        public void initFail(String msg) {
                            // No request was sent, so this branch undoes the refresh state itself
                            // and shows the empty view, leaving items untouched.
                            isRefresh = false;
                            currentPage = lastPage;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });
        // Goes through the onRefresh listener set just above, so the first load starts at page 1.
        refresh.autoRefresh();
    }



    /**
     * Builds and sends the request for currentPage; the reply arrives later through
     * getNewsManuscriptByPageSuccess or getNewsManuscriptByPageFail. The page size is always ten,
     * and the column ids come from getColumnJson in old mode or from getManuscriptColumnJson
     * otherwise.
     */
    private void refresh(){
        if(isCensor){
            // Censor mode ignores the activity's search and filter fields and sends empty strings
            // for state, column, date range and title.
            TelevisionCensorManuscriptReq censorManuscriptReq = new TelevisionCensorManuscriptReq();
            censorManuscriptReq.setClbCensorState("");//审核状态
            censorManuscriptReq.setColumnId("");
            censorManuscriptReq.setCurrentPage(currentPage + "");
            censorManuscriptReq.setDateranges("");//根据时间段查询
            censorManuscriptReq.setPageSize("10");
            censorManuscriptReq.setMainType("3");//3是文稿
            censorManuscriptReq.setMainHeader("");//标题
            //栏目
            if(TelevisionDataUtil.isOld()){
                censorManuscriptReq.setUserColumnIds(TelevisionDataUtil.getColumnJson());
            }else {
                censorManuscriptReq.setUserColumnIds(TelevisionDataUtil.getManuscriptColumnJson());
            }
            getNewsManuscriptByPageApi.getCersorManuscript(censorManuscriptReq);
        }else {
            TelevisionManuscriptListReq manuscriptListReq = new TelevisionManuscriptListReq();
            manuscriptListReq.setTvTextState(tvTextState);
            //栏目
            if(TelevisionDataUtil.isOld()){
                manuscriptListReq.setUserColumnIds(TelevisionDataUtil.getColumnJson());
            }else {
                manuscriptListReq.setUserColumnIds(TelevisionDataUtil.getManuscriptColumnJson());
            }

            manuscriptListReq.setCurrentPage(currentPage+"");
            manuscriptListReq.setPageSize("10");
            manuscriptListReq.setMainType(3);//3是文稿
            // Recycle mode sends mainIsDeleted 0, resource type 0 and the current user as last
            // modifier, with empty title, date and column filters; the normal list sends
            // mainIsDeleted 1 and the filters below.
            if(isRecycle){
                manuscriptListReq.setMainIsDeleted(0);
                manuscriptListReq.setResourceType("0");
                manuscriptListReq.setMainLastModifier(BizInfos.getUserId());
                manuscriptListReq.setMainHeader("");//标题
                manuscriptListReq.setDateranges("");//根据时间段查询
                manuscriptListReq.setColumnId("");
            }else {
                manuscriptListReq.setMainIsDeleted(1);
                if(activity.manuscriptSearchWord!=null){
                    manuscriptListReq.setMainHeader(activity.manuscriptSearchWord);//标题
                }else {
                    manuscriptListReq.setMainHeader("");//标题
                }
                if(activity.manuscriptLanmu !=null){
                    // The label 全部 clears the column filter; any other name is looked up among the
                    // manuscript columns, and if none matches, no column id is set at all.
                    if(activity.manuscriptLanmu.equals("全部")){
                        manuscriptListReq.setColumnId("");
                    }else {
                        if(TelevisionDataUtil.getManuscriptCloumn()!=null&&TelevisionDataUtil.getManuscriptCloumn().size()!=0){
                            for(MoldInfo columnListBeans:TelevisionDataUtil.getManuscriptCloumn()){
                                if(activity.manuscriptLanmu.equals(columnListBeans.getName())){
                                    manuscriptListReq.setColumnId(columnListBeans.getId());
                                    break;
                                }
                            }
                        }
                    }
                }else {
                    manuscriptListReq.setColumnId("");
                }
                // The range is sent only when both ends are non-empty, joined with a spaced
                // hyphen, so S and E give S - E; if either end is missing, no range is set.
                if(!TextUtils.isEmpty(activity.manuscriptStartStr)&&!TextUtils.isEmpty(activity.manuscriptEndStr)) {
                    manuscriptListReq.setDateranges(activity.manuscriptStartStr + " - " + activity.manuscriptEndStr);//根据时间段查询
                }
                if(TelevisionDataUtil.isOld()){
                    manuscriptListReq.setResourceType(resourceType);
                }else {
                    if(activity.manuscriptFilterWord!=null){
                        // 全部稿件 maps to 2 and 我的稿件 to 1; any other label uses 2 plus the id of the
                        // first system config entry with exactly that name, and a label with no
                        // match sends 2 with no policy guid.
                        if(activity.manuscriptFilterWord.equals("全部稿件")){
                            manuscriptListReq.setResourceType("2");
                        }else if(activity.manuscriptFilterWord.equals("我的稿件")){
                            manuscriptListReq.setResourceType("1");
                        }else {
                            manuscriptListReq.setResourceType("2");
                            if(TelevisionDataUtil.getTelevisionManuscriptSysConfig()!=null&&TelevisionDataUtil.getTelevisionManuscriptSysConfig().size()!=0){
                                for(MoldInfo moldInfo: TelevisionDataUtil.getTelevisionManuscriptSysConfig()){
                                    if(TextUtils.equals(moldInfo.getName(), activity.manuscriptFilterWord)){
                                        manuscriptListReq.setPolicyGuid(moldInfo.getId());
                                        break;
                                    }
                                }
                            }

                        }
                    }else {
                        manuscriptListReq.setResourceType("2");
                    }
                }

            }
            getNewsManuscriptByPageApi.getNewsManuscriptByPage(manuscriptListReq);
        }

    }

    @Override
    public void getNewsManuscriptByPageSuccess(TelevisionManuscriptListInfo data) {
        // A refresh reply replaces the list even when its page is empty, so an empty first page
        // ends in the empty view.
        if(isRefresh){
            items.clear();
        }
        if(data!=null&&data.getData()!=null&&data.getData().getList()!=null&&data.getData().getList().size()!=0){
            totalPage = data.getData().getTotalPage();
            items.addAll(data.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getNewsManuscriptByPageFail() {
        // A failed refresh returns to the earlier page and keeps the old items; a failed load-more
        // steps back one page, from 3 to 2 for example, so the next load-more asks for page 3
        // again.
        if(isRefresh){
            currentPage = lastPage;
        }else {
            currentPage--;
        }
        notifyData();
    }

    /**
     * Every reply ends here: it switches between list and empty view, allows load-more only while
     * items exist, resets isRefresh and ends both the refresh and load-more animations, whichever
     * one was running.
     */
    private void notifyData(){
        if(items.size()==0){
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        }else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        itemAdapter.setDatas(items);
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onViewCreated, so the bus stops delivering events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the views can be changed directly; autoRefresh goes through
     * onRefresh and reloads page 1 with the current filters, running TelevisionInit first if
     * needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent messageEvent) {
        refresh.autoRefresh();
    }

}
