/*
 * Shows a pull-to-refresh, paged list of mission items for the status filter passed in the
 * "status" argument, and lets the user cancel an item or open its details. onViewCreated binds
 * views, installs the refresh and load-more listeners, then initData builds the request and
 * adapter and calls autoRefresh. Both listeners send the shared req through
 * GetSourceMissionPresenter, which answers through getSourceMissionCompleted or
 * getSourceMissionFailed. Those callbacks fill list and post messages to mHandler, which redraws
 * the adapter and shows or hides the load-more footer. Filter events from EventBus rewrite the
 * request conditions and trigger another refresh.
 */
package com.alnelix.dysourcedata.sourcedata.fragment.mission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.AudioDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.DocDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.ImgDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.adapter.mission.SourceMissionItemAdapter;
import com.alnelix.dysourcedata.sourcedata.listener.CancelApplicationListener;
import com.alnelix.dysourcedata.sourcedata.listener.GetSourceMissionListener;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.CancelApplicationReq;
import com.alnelix.dysourcedata.sourcedata.model.CancelApplicationResp;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateTaskMission;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionReq;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionResp;
import com.alnelix.dysourcedata.sourcedata.model.SearchConditionItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.presenter.CancelApplicationPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.GetSourceMissionPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceSearchPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务中心列表
 */

public class TaskMissionListFragment extends BaseFragment implements View.OnClickListener, GetSourceMissionListener {

    private RefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private RelativeLayout rl_loadmore;
    private SourceMissionItemAdapter adapter;
    private ArrayList<GetSourceMissionResp.ItemsBean> list;
    /**
     * Page counter sent as the request start: reset to 0 on refresh and raised by one after each
     * response that reports rows beyond the current page.
     */
    private int start = 0;
    private static final int PAGE_SIZE = 20;
    private PopupWindow timePopup;
    View mGrayLayout;
    private PopupWindow statusPopup;
    //查询参数
    private GetSourceMissionReq.ConditionsBean statusCondition,userCondition,timeStartCondition,timeEndCondition,nameCondition;
    private String currentStatusId;
    /**
     * Status filter string from the fragment arguments, fixed after initData; the event handler
     * compares it with fixed strings to decide whether an event applies here.
     */
    private String currentStatus="";
    /**
     * Single request object reused by every refresh and load-more; the listeners change only
     * start, limit and tenant before each send.
     */
    private GetSourceMissionReq req;
    private GetSourceMissionPresenter getSourceMissionPresenter;
    /**
     * List of query conditions handed to req in initData and edited in place by updateList.
     */
    List<GetSourceMissionReq.ConditionsBean> conditions;
    private RelativeLayout rl_nodata;
    private LoadingDailog dialog;

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dyfragment_task_list_mission;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        dialog = new LoadingDailog.Builder(mActivity)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));


        //设置刷新加载监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for page 0; start only moves forward again when a response
                // shows more data.
                start = 0;
                req.setStart(start);
                req.setLimit(PAGE_SIZE);
                req.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                // Without a download manager URL no request is sent, and the spinner is closed at
                // once so it does not spin forever; the list keeps its old rows.
                if (((SourceDataActivity) mActivity).getDownloadManagerUrl() == null ||
                        ((SourceDataActivity) mActivity).getDownloadManagerUrl().isEmpty()) {
                    refreshLayout.finishRefresh();
                } else {
                    getSourceMissionPresenter.getSourceMission(false, req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the current start, which the last successful response already
                // advanced to the next page.
                req.setStart(start);
                req.setLimit(PAGE_SIZE);
                req.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                if (((SourceDataActivity) mActivity).getDownloadManagerUrl() == null ||
                        ((SourceDataActivity) mActivity).getDownloadManagerUrl().isEmpty()) {
                    refreshLayout.finishLoadMore();
                } else {
                    getSourceMissionPresenter.getSourceMission(true, req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());
                }
            }
        });
        //设置布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        // initData runs after the listeners are set, but it creates req and the presenter before
        // calling autoRefresh, so the first refresh never sees a null req.
        initData();
    }

    private void initData() {
        //初始化查询条件
        conditions = new ArrayList<>();
        list = new ArrayList<>();
        req = new GetSourceMissionReq();
        req.setUserId(BizInfos.getUserId());
        statusCondition = new GetSourceMissionReq.ConditionsBean();
        userCondition = new GetSourceMissionReq.ConditionsBean();
        timeStartCondition = new GetSourceMissionReq.ConditionsBean();
        timeEndCondition = new GetSourceMissionReq.ConditionsBean();
        nameCondition = new GetSourceMissionReq.ConditionsBean();

        // The status value defaults to an empty string when no arguments were passed.
        if(getArguments()!=null &&getArguments().getString("status","")!=null){
            currentStatus = getArguments().getString("status","");
        }

        userCondition.setId("userId");
        userCondition.setValue(((SourceDataActivity)mActivity).getSourceUserId());
        nameCondition.setId("name");
        nameCondition.setValue("");

        // The status condition uses the "statusArray" id and is added last, after the user and
        // name conditions.
        currentStatusId = "statusArray";

        conditions.add(userCondition);
        conditions.add(nameCondition);
        statusCondition.setId(currentStatusId);
        statusCondition.setValue(currentStatus);
        conditions.add(statusCondition);
        req.setConditions(conditions);

        // The fragment itself is the listener, so results come back to getSourceMissionCompleted
        // or getSourceMissionFailed.
        getSourceMissionPresenter = new GetSourceMissionPresenter(this);

        adapter = new SourceMissionItemAdapter(mActivity,list);
        recyclerView.setAdapter(adapter);

        adapter.setItemCancelListener(new SourceMissionItemAdapter.OnItemCancelListener() {
            @Override
            public void onItemCancel(int position) {
                // Builds a cancel request for one item, using the id of the row at the tapped
                // position in list.
                CancelApplicationReq req = new CancelApplicationReq();
                req.setUserId(((SourceDataActivity)mActivity).getSourceUserId());
                req.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                List<String> list = new ArrayList<>();
                list.add(TaskMissionListFragment.this.list.get(position).getId());
                req.setIds(list);

                CancelApplicationPresenter presenter = new CancelApplicationPresenter(new CancelApplicationListener() {
                    @Override
                    public void cancelApplicationCompleted(CancelApplicationResp resp) {
                        // Success needs a non-empty item list whose first entry reports success; a
                        // reply without items counts as failure.
                        if(resp.getItemList()!=null && resp.getItemList().size()> 0 && resp.getItemList().get(0).isSuccess()){
                            // A successful cancel reloads from page 0 so the cancelled row's new
                            // state is shown.
                            refreshLayout.autoRefresh();
                            Toast.makeText(mActivity, "取消任务成功", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mActivity, "取消任务失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void cancelApplicationFailed() {
                        Toast.makeText(mActivity, "取消任务失败", Toast.LENGTH_SHORT).show();
                    }
                });
                presenter.cancelApplication(req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());

            }
        });
        adapter.setItemClickListener(new SourceMissionItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The loading dialog stays up until the search callback returns, in either the
                // success or the failure branch.
                if(dialog!=null && !dialog.isShowing()){
                    dialog.show();
                }
                // Looks the tapped row up again through the search service by its resource id,
                // with an "ID" condition, to get the full record the detail screens need.
                SourceSearchReq req = new SourceSearchReq();
                req.setStart(0);
                req.setLimit(PAGE_SIZE);
                req.setOrderBy("created desc");
                req.setExtendResultFields("正文,审片状态");
                req.setUserId(((SourceDataActivity)mActivity).getSourceUserId());
                req.setToken(((SourceDataActivity)mActivity).getSourceToken());
                req.setOnlySearchPublishObject(false);
                ArrayList<SearchConditionItem> conditionItems = new ArrayList<>();

                SearchConditionItem item = new SearchConditionItem();
                item.setId("ID");
                item.setValue(list.get(position).getResourceId());
                conditionItems.add(item);

                req.setConditions(conditionItems);

                //搜索
                SourceSearchPresenter presenter = new SourceSearchPresenter(new SourceSearchListener() {
                    @Override
                    public void sourceSearchCompleted(boolean isLoadMore, SourceSearchReq req, SourceSearchResp resp) {
                        if(dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        // Only the first search hit is used; an empty or null result just closes
                        // the dialog and opens nothing.
                        if(resp!=null && resp.getItemList()!=null && !resp.getItemList().isEmpty()) {
                            //处理搜索出来的结果
                            SourceSearchResp.ItemListBean itemBean = resp.getItemList().get(0);

                            // The item type picks the detail screen: 1 opens AudioDetailsActivity,
                            // 0 VideoDetailsActivity, 4 DocDetailsActivity, 3 ImgDetailsActivity;
                            // any other type opens nothing.
                            if(itemBean.getType() == 1){
                                //音频
                                Intent intent = new Intent(mActivity,AudioDetailsActivity.class);
                                // Every detail screen gets the same four extras: the record, the
                                // user id, the search base URL and the isNative flag.
                                intent.putExtra("info",itemBean);
                                intent.putExtra("userId",((SourceDataActivity)mActivity).getSourceUserId());
                                intent.putExtra("baseUrl",((SourceDataActivity)mActivity).getSearchBaseUrl());
                                intent.putExtra("isNative",((SourceDataActivity)mActivity).isNative);
                                mActivity.startActivity(intent);
                            }else if(itemBean.getType() == 0){
                                //视频
                                Intent intent = new Intent(mActivity, VideoDetailsActivity.class);
                                intent.putExtra("info",itemBean);
                                intent.putExtra("userId",((SourceDataActivity)mActivity).getSourceUserId());
                                intent.putExtra("baseUrl",((SourceDataActivity)mActivity).getSearchBaseUrl());
                                intent.putExtra("isNative",((SourceDataActivity)mActivity).isNative);
                                mActivity.startActivity(intent);
                            }else if(itemBean.getType() == 4){
                                //文档
                                Intent intent = new Intent(mActivity, DocDetailsActivity.class);
                                intent.putExtra("info",itemBean);
                                intent.putExtra("userId",((SourceDataActivity)mActivity).getSourceUserId());
                                intent.putExtra("baseUrl",((SourceDataActivity)mActivity).getSearchBaseUrl());
                                intent.putExtra("isNative",((SourceDataActivity)mActivity).isNative);
                                mActivity.startActivity(intent);
                            }else if(itemBean.getType() == 3){
                                //图片
                                Intent intent = new Intent(mActivity, ImgDetailsActivity.class);
                                intent.putExtra("info",itemBean);
                                intent.putExtra("userId",((SourceDataActivity)mActivity).getSourceUserId());
                                intent.putExtra("baseUrl",((SourceDataActivity)mActivity).getSearchBaseUrl());
                                intent.putExtra("isNative",((SourceDataActivity)mActivity).isNative);
                                mActivity.startActivity(intent);
                            }

                        }
                    }

                    @Override
                    public void sourceSearchFailed(boolean isLoadMore, SourceSearchReq req) {
                        if(dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void searchByBitmapComplete(List<String> contentIds) {

                    }

                    @Override
                    public void searchByBitmapFailed() {

                    }
                });
                req.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                // This search goes to the search base URL, not to the download manager URL used
                // for missions and cancels.
                presenter.requestData(false,req, ((SourceDataActivity) mActivity).getSearchBaseUrl());
            }
        });


        // The first load; onRefresh runs and fetches page 0.
        refreshLayout.autoRefresh();

    }

    private void initView(View view) {
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        recyclerView = (SwipeRecyclerView)view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout)view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout)view.findViewById(R.id.rl_nodata);
    }


    /**
     * Handles a mission page reply. It first stops the matching spinner, then decides whether more
     * pages exist, then replaces (refresh) or extends (load-more) list and posts redraw and footer
     * messages.
     */
    @Override
    public void getSourceMissionCompleted(boolean isLoadMore, GetSourceMissionResp source) {

        if(isLoadMore){
            refreshLayout.finishLoadMore();
        }else{
            refreshLayout.finishRefresh();
        }

        if(source!=null && source.getItems()!=null){
            // More pages exist when totalCount exceeds the rows up to the end of this page.
            // Example: totalCount 45, limit 20: page 0 gives 45 > 20, page 1 gives 45 > 40, both
            // advance start; page 2 gives 45 > 60 false and turns load-more off.
            if(source.getTotalCount() > (source.getCurrentPage()+1)*source.getLimit()){
                start++;
                refreshLayout.setEnableLoadMore(true);
            }else{
                refreshLayout.setEnableLoadMore(false);
            }

            List<GetSourceMissionResp.ItemsBean> sourceList = source.getItems();
            // A refresh replaces all rows and shows the empty view when the page has none; a
            // load-more only appends.
            if(!isLoadMore){
                //显示没有内容
                if(sourceList.size() == 0){
                    rl_nodata.setVisibility(View.VISIBLE);
                }else{
                    rl_nodata.setVisibility(View.GONE);
                }
                // list is the same instance the adapter was built with, so it is cleared and
                // refilled rather than reassigned.
                list.clear();
                for (GetSourceMissionResp.ItemsBean item: sourceList) {
                    list.add(item);
                }
                // On a refresh this runs after the total-count check, so the page size and that
                // check (the one that advanced start) decide the final load-more state. Fewer
                // than 20 rows, or no rows beyond the current page, turns load-more off and hides
                // the footer.
                if(list.size()>=PAGE_SIZE && source.getTotalCount() > (source.getCurrentPage()+1)*source.getLimit()){
                    refreshLayout.setEnableLoadMore(true);
                    mHandler.sendEmptyMessage(1);
                }else{
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
                // The redraw is posted after the footer message, so the handler processes the
                // footer change first, then the adapter redraw.
                mHandler.sendEmptyMessage(0);
            }else{
                for (GetSourceMissionResp.ItemsBean item: sourceList) {
                    list.add(item);
                }
                mHandler.sendEmptyMessage(0);
                // Hides the footer on the last page. Example: totalPage 3, currentPage 2 gives 3
                // >= 3, so message 2 is sent.
                if(source.getCurrentPage() + 1 >= source.getTotalPage()){
                    mHandler.sendEmptyMessage(2);
                }
            }

        }else{
            // A null reply or null item list on refresh shows the empty view; on load-more it
            // changes nothing, and the load-more spinner has already been stopped.
            if(!isLoadMore) {
                //显示没有内容
                rl_nodata.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void getSourceMissionFailed(boolean isLoadMore) {
        // The toast is skipped when the fragment is no longer attached and mActivity is null.
        if(mActivity!=null) {
            Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
        // A failed refresh shows the empty view but keeps the old rows in list; a failed load-more
        // only stops its spinner.
        if(isLoadMore){
            refreshLayout.finishLoadMore();
        }else{
            rl_nodata.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        }
    }

    //接受筛选指令
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateTaskMission updateTaskMission) {

        // The event carries the tab index where the filter was applied. Only the fragment whose
        // status string matches that index rewrites its query, so other tabs ignore the event.
        if (updateTaskMission != null) {
            //修改筛选条件
            if(updateTaskMission.getCurrentMissionItem() == 0){

                //全部
                if(currentStatus.equals(TaskMissionFragment.allStatus)){
                    updateList(updateTaskMission);
                }
            }else if(updateTaskMission.getCurrentMissionItem() == 1){
                if(currentStatus.equals("[0]")){
                    updateList(updateTaskMission);
                }
            }else if(updateTaskMission.getCurrentMissionItem() == 2){
                if(currentStatus.equals("[1,2,3,4,5,6,7,8,9,10,11,12,23]")){
                    updateList(updateTaskMission);
                }
            }else if(updateTaskMission.getCurrentMissionItem() == 3){
                if(currentStatus.equals("[100]")){
                    updateList(updateTaskMission);
                }
            }else if(updateTaskMission.getCurrentMissionItem() == 4){
                if(currentStatus.equals("[15,101,102,103,104,105,200]")){
                    updateList(updateTaskMission);
                }
            }else if(updateTaskMission.getCurrentMissionItem() == 5){
                if(currentStatus.equals("[106]")){
                    updateList(updateTaskMission);
                }
            }
        }
    }

    /**
     * Rebuilds the name and time conditions from the event, then refreshes from page 0.
     */
    private void updateList(UpdateTaskMission updateTaskMission) {
        //修改条件
        if(conditions.contains(nameCondition)){
            // Removing before adding keeps each condition bean in the list at most once, however
            // many events arrive.
            conditions.remove(nameCondition);
        }
        // The name condition is always kept, even when the event name is empty.
        nameCondition.setId("name");
        nameCondition.setValue(updateTaskMission.getName());
        conditions.add(nameCondition);

        if(conditions.contains(timeStartCondition)){
            conditions.remove(timeStartCondition);
        }
        // A time bound is sent only when the event gives one; an empty value leaves that bound out
        // of the query.
        if(!updateTaskMission.getStartTime().isEmpty()){
            timeStartCondition.setId("createdFrom");
            // Seconds are appended to the given value, so "12:30" is sent as "12:30:00".
            timeStartCondition.setValue(updateTaskMission.getStartTime()+":00");
            conditions.add(timeStartCondition);
        }
        if(conditions.contains(timeEndCondition)){
            conditions.remove(timeEndCondition);
        }
        if(!updateTaskMission.getEndTime().isEmpty()){
            timeEndCondition.setId("createdTo");
            timeEndCondition.setValue(updateTaskMission.getEndTime()+":00");
            conditions.add(timeEndCondition);
        }
        refreshLayout.autoRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消事件绑定
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Registering here and unregistering in onDestroy ties event delivery to the fragment's whole
     * lifetime, including while its view is gone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Static so it holds no implicit reference to the fragment; the weak reference lets the
     * fragment be collected while messages are still queued.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TaskMissionListFragment> mfragment;

        public MyHandler(TaskMissionListFragment fragment) {
            mfragment = new WeakReference<TaskMissionListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been collected the message is passed to the default handling and
            // ignored.
            TaskMissionListFragment fragment = mfragment.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }
            // Message 0 redraws the adapter, 1 shows the load-more footer, 2 hides it.
            switch (msg.what) {
                case 0://更新列表
                    fragment.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    fragment.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    fragment.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
    /**
     * Created with the fragment instance, so every message posted from the callbacks reaches this
     * fragment.
     */
    private final MyHandler mHandler = new MyHandler(this);
}
