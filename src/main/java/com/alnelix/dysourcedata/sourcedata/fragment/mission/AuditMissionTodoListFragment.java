/*
 * Shows one status-filtered, paged list of audit tasks and lets the user pass or return them, one
 * at a time or in a batch. onViewCreated wires the pull-to-refresh and load-more callbacks, and
 * then initData builds the request, the filter conditions and the adapter and starts the first
 * refresh. Results come back through loadDownloadAuditCompleted, which fills list and posts view
 * updates through MyHandler. Batch selection lives in the host SourceDataActivity's
 * auditChooseList and bottom bar, which this fragment both reads and drives, and audit decisions
 * go out through DoAuditPresenter. Tapping an item outside edit mode looks up its resource by ID
 * and opens a detail screen chosen by type, while EventBus events either leave edit mode or
 * rebuild the name and time filters and reload.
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
import com.alnelix.dysourcedata.sourcedata.adapter.mission.AuditMissionItemAdapter;
import com.alnelix.dysourcedata.sourcedata.listener.DoAuditListener;
import com.alnelix.dysourcedata.sourcedata.listener.IKeyMgr;
import com.alnelix.dysourcedata.sourcedata.listener.LoadDownloadAuditListener;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.DoAuditReq;
import com.alnelix.dysourcedata.sourcedata.model.DoAuditResp;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.ChangeAuditEditMode;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateAuditMission;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadDownloadAuditReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadDownloadAuditResp;
import com.alnelix.dysourcedata.sourcedata.model.SearchConditionItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.presenter.DoAuditPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.LoadDownloadAuditPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceSearchPresenter;
import com.alnelix.dysourcedata.utils.widget.UnPassDialog;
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
 * Serves as the listener for list loads and audit results, and as the adapter's IKeyMgr so rows
 * can ask whether they are selected. Every method casts mActivity to SourceDataActivity, so the
 * fragment must be hosted by that activity or the casts throw.
 */
public class AuditMissionTodoListFragment extends BaseFragment implements View.OnClickListener, LoadDownloadAuditListener, IKeyMgr, DoAuditListener {

    /**
     * Rows requested per page. A refresh must also return at least this many rows for load-more to
     * stay enabled.
     */
    private static final int PAGE_SIZE = 20;
    private RelativeLayout rl_nodata;
    private SwipeRecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    private LoadDownloadAuditReq req;
    private LoadDownloadAuditPresenter loadDownloadAuditPresenter;
    /**
     * Backing rows shared with the adapter. Positions reported by adapter callbacks index into
     * this list. A refresh refills it and a load-more appends to it.
     */
    private ArrayList<LoadDownloadAuditResp.ItemsBean> list;
    private AuditMissionItemAdapter adapter;
    /**
     * Page counter sent as the request start. A refresh resets it to 0, and it then goes up by one
     * (not by PAGE_SIZE) each time a response shows more rows beyond its own page.
     */
    private int start = 0;
    private RelativeLayout rl_loadmore;
    /**
     * Status filter taken from the "status" argument, or empty when none is given. It also decides
     * which UpdateAuditMission events this instance reacts to.
     */
    private String currentStatus = "";
    private PopupWindow statusPopup, timePopup;
    /**
     * Defers adapter redraws and footer changes to a later turn of its looper. It holds the
     * fragment only weakly.
     */
    private final MyHandler mHandler = new MyHandler(this);
    UnPassDialog unPassDialog;
    /**
     * Text of the last return reason. It is kept between dialog openings and sent as both the
     * refuse reason and the reason.
     */
    String suggest = "";
    private DoAuditPresenter doAuditPresenter;
    /**
     * Filter list given to req in initData. updateList edits it in place, removing and re-adding
     * the same condition objects.
     */
    List<GetSourceMissionReq.ConditionsBean> conditions;
    private GetSourceMissionReq.ConditionsBean statusCondition;//状态
    private GetSourceMissionReq.ConditionsBean nameCondition;//任务名
    private GetSourceMissionReq.ConditionsBean timeStartCondition;//开始时间
    private GetSourceMissionReq.ConditionsBean timeEndCondition;//结束时间
    private String currentStatusId;
    private LoadingDailog dialog;
    /**
     * Optional callback, told after a successful audit so another list can reload.
     */
    private OnOtherFragmentRefreshListener refreshListener;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the lines below touch refreshLayout and recyclerView.
        initView(view);
        // Loading dialog shown while an item's resource is looked up. The user can cancel it with
        // back or by touching outside.
        dialog = new LoadingDailog.Builder(mActivity)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true).create();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 0, so the response replaces the list rather than
                // extending it.
                start = 0;
                req.setStart(start);
                req.setLimit(PAGE_SIZE);
                // List queries take the tenant from shared preferences, while audit requests use
                // BizInfos.getTenantId().
                req.setTenantId(SPUtils.getString(mActivity, "tenantid"));
                // Without a download manager URL nothing can be requested, so the refresh is ended
                // at once to stop the spinner. The load-more callback below does the same.
                if (((SourceDataActivity) mActivity).getDownloadManagerUrl() != null && !((SourceDataActivity) mActivity).getDownloadManagerUrl().isEmpty()) {
                    loadDownloadAuditPresenter.loadDownloadAudit(false, req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here, because start already holds the next page index, advanced by
                // loadDownloadAuditCompleted.
                req.setStart(start);
                req.setLimit(PAGE_SIZE);
                req.setTenantId(SPUtils.getString(mActivity, "tenantid"));
                if (((SourceDataActivity) mActivity).getDownloadManagerUrl() != null && !((SourceDataActivity) mActivity).getDownloadManagerUrl().isEmpty()) {
                    loadDownloadAuditPresenter.loadDownloadAudit(true, req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        // initData creates req and the presenter that these listeners use, and ends with
        // autoRefresh. It therefore runs after the listeners are set.
        initData();
    }


    /**
     * Builds the request, the status and name filters and the adapter. It then wires per-item
     * pass, return and click handling, starts the first load and takes over the host activity's
     * bottom-bar buttons.
     */
    private void initData() {
        conditions = new ArrayList<>();
        list = new ArrayList<>();
        req = new LoadDownloadAuditReq();
        doAuditPresenter = new DoAuditPresenter(this);
        statusCondition = new GetSourceMissionReq.ConditionsBean();
        nameCondition = new GetSourceMissionReq.ConditionsBean();
        timeStartCondition = new GetSourceMissionReq.ConditionsBean();
        timeEndCondition = new GetSourceMissionReq.ConditionsBean();
        // Missing arguments or a missing key leave currentStatus as the empty string, which is
        // then sent as the status filter value.
        if (getArguments() != null && getArguments().getString("status", "") != null) {
            currentStatus = getArguments().getString("status", "");
        }

        req.setUserId(((SourceDataActivity) mActivity).getSourceUserId());

        nameCondition.setId("taskDownloadName");
        nameCondition.setValue("");


        currentStatusId = "statusArray";
        statusCondition.setId("statusArray");
        statusCondition.setValue(currentStatus);

        // Only name and status are present at first. Time bounds are added only when an
        // UpdateAuditMission event carries them.
        conditions.add(nameCondition);
        conditions.add(statusCondition);

        req.setConditions(conditions);
        loadDownloadAuditPresenter = new LoadDownloadAuditPresenter(this);
        adapter = new AuditMissionItemAdapter(mActivity, list);
        // Lets each row ask hasKey whether its id is among the selected ones.
        adapter.setKeyMgr(this);

        adapter.setItemUnPassListener(new AuditMissionItemAdapter.OnItemUnPassListener() {
            @Override
            public void onItemUnPass(int position) {
                // A single-row return reuses the batch path: a one-element id list goes to the
                // confirmation dialog.
                List<String> ids = new ArrayList<>();
                ids.add(list.get(position).getId());
                unPass(ids);
            }
        });


        adapter.setItemPassListener(new AuditMissionItemAdapter.OnItemPassListener() {
            @Override
            public void onItemPass(int position) {
                DoAuditReq req = new DoAuditReq();
                // Status "1" goes with a pass. The return path in unPass sends "2" together with a
                // reason.
                req.setStatus("1");
                req.setUserId(((SourceDataActivity) mActivity).getSourceUserId());
                req.setTenantId(BizInfos.getTenantId());
                List<String> ids = new ArrayList<>();
                ids.add(list.get(position).getId());
                req.setIds(ids);
                doAuditPresenter.doAudit(req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());
            }
        });

        adapter.setItemClickListener(new AuditMissionItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In edit mode a tap toggles the row's selection instead of opening it.
                if (adapter.isEdit()) {
                    updateAdapter(position);
                } else {
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    // Looks up the row's resource through the search service, using an ID
                    // condition equal to the row's resource id. Only the first hit is used.
                    SourceSearchReq req = new SourceSearchReq();
                    req.setStart(0);
                    req.setLimit(PAGE_SIZE);
                    req.setOrderBy("created desc");
                    req.setExtendResultFields("正文,审片状态");
                    req.setUserId(((SourceDataActivity) mActivity).getSourceUserId());
                    req.setToken(((SourceDataActivity) mActivity).getSourceToken());
                    req.setOnlySearchPublishObject(false);
                    ArrayList<SearchConditionItem> sourceConditions = new ArrayList<>();
                    SearchConditionItem item = new SearchConditionItem();
                    item.setId("ID");
                    item.setValue(list.get(position).getResourceId());
                    sourceConditions.add(item);
                    req.setConditions(sourceConditions);
                    SourceSearchPresenter presenter = new SourceSearchPresenter(new SourceSearchListener() {
                        @Override
                        public void sourceSearchCompleted(boolean isLoadMore, SourceSearchReq sreq, SourceSearchResp resp) {
                            // The loading dialog closes on both success and failure. An empty or
                            // null result just closes it and opens nothing.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (resp != null && resp.getItemList() != null && !resp.getItemList().isEmpty()) {
                                SourceSearchResp.ItemListBean data = resp.getItemList().get(0);
                                // The resource type picks the detail screen: 1 opens audio, 0
                                // video, 4 document and 3 image. Any other type opens nothing.
                                // Every screen gets the same four extras.
                                if (data.getType() == 1) {
                                    Intent intent = new Intent(mActivity, AudioDetailsActivity.class);
                                    intent.putExtra("info", data);
                                    intent.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                                    intent.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                    intent.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                    mActivity.startActivity(intent);
                                } else if (data.getType() == 0) {
                                    Intent intent = new Intent(mActivity, VideoDetailsActivity.class);
                                    intent.putExtra("info", data);
                                    intent.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                                    intent.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                    intent.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                    mActivity.startActivity(intent);
                                } else if (data.getType() == 4) {
                                    Intent intent = new Intent(mActivity, DocDetailsActivity.class);
                                    intent.putExtra("info", data);
                                    intent.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                                    intent.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                    intent.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                    mActivity.startActivity(intent);
                                } else if (data.getType() == 3) {
                                    Intent intent = new Intent(mActivity, ImgDetailsActivity.class);
                                    intent.putExtra("info", data);
                                    intent.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                                    intent.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                    intent.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                    mActivity.startActivity(intent);
                                }

                            }
                        }

                        @Override
                        public void sourceSearchFailed(boolean isLoadMore, SourceSearchReq sreq) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void searchByBitmapComplete(List<String> list) {

                        }

                        @Override
                        public void searchByBitmapFailed() {

                        }
                    });
                    // The tenant is set last, just before the request is sent to the search base
                    // URL.
                    req.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                    presenter.requestData(false, req, ((SourceDataActivity) mActivity).getSearchBaseUrl());
                }

            }
        });
        recyclerView.setAdapter(adapter);
        // Triggers the first onRefresh, which loads page 0 with the conditions built above.
        refreshLayout.autoRefresh();

        // 任务列表bottom的按钮监听
        ((SourceDataActivity) mActivity).iv_mission_select.setOnClickListener(this);
        ((SourceDataActivity) mActivity).tv_cancel_mission.setOnClickListener(this);
        ((SourceDataActivity) mActivity).tv_all_mission.setOnClickListener(this);
        ((SourceDataActivity) mActivity).tv_tongguo.setOnClickListener(this);
        ((SourceDataActivity) mActivity).tv_dahui.setOnClickListener(this);
    }


    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);


    }

    /**
     * Toggles the row's id in the activity's shared selection, then derives the select-all state
     * by comparing counts. For example, with 20 rows loaded, adding the 20th id makes the sizes
     * match, so isMissionAll becomes true and the button reads 全不选. Removing one id turns it back
     * to 全选. The title shows the running count.
     */
    private void updateAdapter(int position) {
        if (((SourceDataActivity) mActivity).auditChooseList.contains(list.get(position).getId())) {
            ((SourceDataActivity) mActivity).auditChooseList.remove(list.get(position).getId());
        } else {
            ((SourceDataActivity) mActivity).auditChooseList.add(list.get(position).getId());
        }
        if (((SourceDataActivity) mActivity).auditChooseList.size() != list.size()) {
            ((SourceDataActivity) mActivity).isMissionAll = false;
            ((SourceDataActivity) mActivity).tv_all_mission.setText("全选");
        } else {
            ((SourceDataActivity) mActivity).isMissionAll = true;
            ((SourceDataActivity) mActivity).tv_all_mission.setText("全不选");
        }
        ((SourceDataActivity) mActivity).title.setText("已选择" + ((SourceDataActivity) mActivity).auditChooseList.size() + "个任务");
        // Only this row is redrawn, and it rereads its selected state through hasKey.
        adapter.notifyItemChanged(position);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dyfragment_task_list_mission;
    }

    //刷新监听
    public interface OnOtherFragmentRefreshListener {
        /**
         * Implemented by whoever wants a reload after this fragment's audits succeed. It is called
         * from doAuditCompleted.
         */
        void onRefresh();
    }

    //刷新监听
    public void setOnRefreshListener(OnOtherFragmentRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Handles the host activity's bottom bar: enter edit mode, cancel, select all or none, batch
     * pass and batch return. Leaving edit mode clears the shared selection, restores the title
     * bar, back button and bottom navigation, and redraws every row.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel_mission) {
            ((SourceDataActivity) mActivity).ll_bottom_mission.setVisibility(View.GONE);
            ((SourceDataActivity) mActivity).isAuditEdit = false;
            ((SourceDataActivity) mActivity).tv_all_mission.setVisibility(View.GONE);
            ((SourceDataActivity) mActivity).tv_cancel_mission.setVisibility(View.GONE);
            ((SourceDataActivity) mActivity).iv_mission_select.setVisibility(View.VISIBLE);
            ((SourceDataActivity) mActivity).ll_missioon_title.setVisibility(View.VISIBLE);
            ((SourceDataActivity) mActivity).title.setText("");
            ((SourceDataActivity) mActivity).auditChooseList.clear();
            ((SourceDataActivity) mActivity).backButton.setVisibility(View.VISIBLE);
            adapter.setEdit(false);
            adapter.notifyDataSetChanged();
            ((SourceDataActivity) mActivity).isMissionAll = false;
            ((SourceDataActivity) mActivity).tv_all_mission.setText("全选");
            ((SourceDataActivity) mActivity).ll_bottom_mission.setVisibility(View.GONE);
            ((SourceDataActivity) mActivity).bnve.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tv_all_mission) {
            // Select-all copies the id of every row loaded so far. For example, after two pages
            // the selection holds 40 ids, and rows not yet fetched by load-more are left out.
            if (!((SourceDataActivity) mActivity).isMissionAll) {
                ((SourceDataActivity) mActivity).auditChooseList.clear();
                for (int i = 0; i < list.size(); i++) {
                    ((SourceDataActivity) mActivity).auditChooseList.add(list.get(i).getId());
                }
                ((SourceDataActivity) mActivity).tv_all_mission.setText("全不选");
                ((SourceDataActivity) mActivity).isMissionAll = true;
            } else {
                ((SourceDataActivity) mActivity).auditChooseList.clear();
                ((SourceDataActivity) mActivity).tv_all_mission.setText("全选");
                ((SourceDataActivity) mActivity).isMissionAll = false;
            }
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_tongguo) {
            // With an empty selection nothing happens and edit mode stays on.
            if (((SourceDataActivity) mActivity).auditChooseList.size() > 0) {
                DoAuditReq req = new DoAuditReq();
                req.setStatus("1");
                req.setUserId(((SourceDataActivity) mActivity).getSourceUserId());
                req.setTenantId(BizInfos.getTenantId());
                req.setIds(((SourceDataActivity) mActivity).auditChooseList);
                req.setTenantId(BizInfos.getTenantId());
                doAuditPresenter.doAudit(req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());

                ((SourceDataActivity) mActivity).ll_bottom_mission.setVisibility(View.GONE);
                ((SourceDataActivity) mActivity).isAuditEdit = false;
                ((SourceDataActivity) mActivity).tv_all_mission.setVisibility(View.GONE);
                ((SourceDataActivity) mActivity).tv_cancel_mission.setVisibility(View.GONE);
                ((SourceDataActivity) mActivity).iv_mission_select.setVisibility(View.VISIBLE);
                ((SourceDataActivity) mActivity).ll_missioon_title.setVisibility(View.VISIBLE);
                ((SourceDataActivity) mActivity).title.setText("");
                ((SourceDataActivity) mActivity).auditChooseList.clear();
                ((SourceDataActivity) mActivity).backButton.setVisibility(View.VISIBLE);
                adapter.setEdit(false);
                adapter.notifyDataSetChanged();
                ((SourceDataActivity) mActivity).isMissionAll = false;
                ((SourceDataActivity) mActivity).tv_all_mission.setText("全选");
                ((SourceDataActivity) mActivity).ll_bottom_mission.setVisibility(View.GONE);
                ((SourceDataActivity) mActivity).bnve.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.tv_dahui) {
            if (((SourceDataActivity) mActivity).auditChooseList.size() > 0) {
                // unPass gets a copy because the selection is cleared just below, while the
                // dialog's confirm handler reads the ids later.
                unPass(new ArrayList<>(((SourceDataActivity) mActivity).auditChooseList));
                ((SourceDataActivity) mActivity).ll_bottom_mission.setVisibility(View.GONE);
                ((SourceDataActivity) mActivity).isAuditEdit = false;
                ((SourceDataActivity) mActivity).tv_all_mission.setVisibility(View.GONE);
                ((SourceDataActivity) mActivity).tv_cancel_mission.setVisibility(View.GONE);
                ((SourceDataActivity) mActivity).iv_mission_select.setVisibility(View.VISIBLE);
                ((SourceDataActivity) mActivity).ll_missioon_title.setVisibility(View.VISIBLE);
                ((SourceDataActivity) mActivity).title.setText("");
                ((SourceDataActivity) mActivity).auditChooseList.clear();
                ((SourceDataActivity) mActivity).backButton.setVisibility(View.VISIBLE);
                adapter.setEdit(false);
                adapter.notifyDataSetChanged();
                ((SourceDataActivity) mActivity).isMissionAll = false;
                ((SourceDataActivity) mActivity).tv_all_mission.setText("全选");
                ((SourceDataActivity) mActivity).ll_bottom_mission.setVisibility(View.GONE);
                ((SourceDataActivity) mActivity).bnve.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.iv_mission_select) {
            ((SourceDataActivity) mActivity).bnve.setVisibility(View.GONE);
            ((SourceDataActivity) mActivity).ll_bottom_mission.setVisibility(View.VISIBLE);
            ((SourceDataActivity) mActivity).title.setText("已选择0个任务");
            ((SourceDataActivity) mActivity).ll_missioon_title.setVisibility(View.GONE);
            ((SourceDataActivity) mActivity).tv_cancel_mission.setVisibility(View.VISIBLE);
            ((SourceDataActivity) mActivity).tv_all_mission.setVisibility(View.VISIBLE);
            ((SourceDataActivity) mActivity).iv_mission_select.setVisibility(View.GONE);
            ((SourceDataActivity) mActivity).isAuditEdit = true;
            ((SourceDataActivity) mActivity).backButton.setVisibility(View.GONE);
            // In adapter edit mode, item taps go to updateAdapter instead of opening details.
            adapter.setEdit(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDownloadAuditCompleted(boolean isLoadMore, LoadDownloadAuditResp resp) {
        // The matching spinner is finished first, so it stops even when the response carries
        // nothing.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        if (resp != null && resp.getItems() != null) {
            // Decides whether another page exists. With totalCount 45 and limit 20, page 0 gives
            // 45 > 20 and page 1 gives 45 > 40, and each of these advances start. Page 2 gives 45
            // > 60, which is false, so load-more is turned off.
            if (resp.getTotalCount() > (resp.getCurrentPage() + 1) * resp.getLimit()) {
                start++;
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
            List<LoadDownloadAuditResp.ItemsBean> items = resp.getItems();
            // A refresh replaces the whole list and toggles the empty view, while a load-more only
            // appends.
            if (!isLoadMore) {
                if (items.size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                }
                // The list is cleared and refilled in place rather than replaced, since the
                // adapter was built with this same list object.
                list.clear();
                for (LoadDownloadAuditResp.ItemsBean data : items) {
                    list.add(data);
                }
                // On refresh this later check decides the final load-more state: a full page, and
                // more rows than the current page covers (the check that advanced start above).
                if (list.size() >= PAGE_SIZE && resp.getTotalCount() > (resp.getCurrentPage() + 1) * resp.getLimit()) {
                    refreshLayout.setEnableLoadMore(true);
                    mHandler.sendEmptyMessage(1);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
                // The redraw is queued after the footer message. Message 0 redraws, 1 shows the
                // load-more footer and 2 hides it, all handled after this callback returns.
                mHandler.sendEmptyMessage(0);
            } else {
                // Rows are appended in arrival order, with no check for ids already in the list.
                for (LoadDownloadAuditResp.ItemsBean data : items) {
                    list.add(data);
                }
                mHandler.sendEmptyMessage(0);
                // On load-more the footer is only hidden, once the last page arrives. Showing it
                // is left to the refresh that found more pages.
                if (resp.getTotalCount() <= (resp.getCurrentPage() + 1) * resp.getLimit()) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        } else {
            // If the response or its items are null, a refresh shows the empty view but keeps the
            // old rows, and a load-more changes nothing.
            if (!isLoadMore) {
                rl_nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadDownloadAuditFailed(boolean isLoadMore) {
        // The toast is shown only while an activity is attached. A failed refresh also shows the
        // empty view over any rows still in the list.
        if (mActivity != null) {
            Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            rl_nodata.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public boolean hasKey(Object key) {
        // Selection ids are strings, so the key is compared through its toString form.
        return ((SourceDataActivity) mActivity).auditChooseList.contains(key.toString());
    }

    @Override
    public void doAuditCompleted(DoAuditResp.AuditResult resp) {
        // The return dialog is dismissed whether or not this audit came from it. On success, page
        // 0 reloads and refreshListener is told so that another list can update too.
        if (unPassDialog != null && unPassDialog.isShowing()) {
            unPassDialog.dismiss();
        }
        if (resp.isSuccess()) {
            refreshLayout.autoRefresh();
            Toast.makeText(mActivity, "审核成功", Toast.LENGTH_SHORT).show();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            Toast.makeText(mActivity, "审核失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doAuditFailed() {
        // On a request failure the dialog closes and nothing reloads, so the rows stay as they
        // were.
        if (unPassDialog != null && unPassDialog.isShowing()) {
            unPassDialog.dismiss();
        }
        Toast.makeText(mActivity, "审核失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the return confirmation for the given ids, creating the dialog once and reusing it.
     * The button listeners are re-bound on every call, so confirm always sends the ids of the
     * latest call.
     */
    private void unPass(List<String> ids) {
        if (unPassDialog == null) {
            unPassDialog = new UnPassDialog(mActivity, com.netease.nim.uikit.R.style.MyDialog);
        }
        unPassDialog.tv_title.setText("确认打回？");
        unPassDialog.cancelButton.setText(com.netease.nim.uikit.R.string.cancel);
        unPassDialog.okButton.setText(com.netease.nim.uikit.R.string.ok);
        unPassDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unPassDialog.dismiss();
            }
        });
        unPassDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the field's text is null, suggest keeps the previous reason.
                if (unPassDialog.et_suggest.getText() != null) {
                    suggest = unPassDialog.et_suggest.getText().toString();
                }
                DoAuditReq req = new DoAuditReq();
                req.setStatus("2");
                req.setUserId(((SourceDataActivity) mActivity).getSourceUserId());
                req.setTenantId(BizInfos.getTenantId());
                req.setIds(ids);
                req.setRefuseReason(suggest);
                req.setReason(suggest);
                // The dialog stays open until doAuditCompleted or doAuditFailed dismisses it.
                doAuditPresenter.doAudit(req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());
            }
        });
        unPassDialog.show();
    }

    /**
     * Being static, it keeps no implicit reference to the fragment. The weak reference lets the
     * fragment be collected while messages are still queued.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AuditMissionTodoListFragment> mfragment;

        public MyHandler(AuditMissionTodoListFragment fragment) {
            mfragment = new WeakReference<AuditMissionTodoListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AuditMissionTodoListFragment fragment = mfragment.get();
            // If the fragment is already gone, the message falls through to the default handling
            // and no view is touched.
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0:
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
                    break;
            }
        }
    }

    //状态改变的接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAuditMission msgEvent) {
        // Reacts only when the event's item index matches this instance's status filter: 0 with
        // "0,1,2,3", 1 with "0", and 2 with "1,2,3". Any other pairing is ignored.
        if (msgEvent != null) {
            if (msgEvent.getCurrentMissionItem() == 0) {
                if (currentStatus.equals("0,1,2,3")) {
                    updateList(msgEvent);
                }
            } else if (msgEvent.getCurrentMissionItem() == 1) {
                if (currentStatus.equals("0")) {
                    updateList(msgEvent);
                }
            } else if (msgEvent.getCurrentMissionItem() == 2) {
                if (currentStatus.equals("1,2,3")) {
                    updateList(msgEvent);
                }
            }
        }
    }

    //编辑状态退出的改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeAuditEditMode msgEvent) {
        // Events can arrive from onCreate onward, before initData has built the adapter, which is
        // why adapter is checked for null. Only the adapter leaves edit mode here; the activity's
        // bar and selection are left as they are.
        if (adapter != null) {
            adapter.setEdit(false);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Rebuilds the name and time filters from the event and reloads. Each condition object is
     * removed before it is re-added, so repeated events never list it twice. The time bounds go in
     * only when non-empty, and an empty one drops any earlier bound.
     */
    private void updateList(UpdateAuditMission msgEvent) {
        if (conditions.contains(nameCondition)) {
            conditions.remove(nameCondition);
        }
        nameCondition.setId("taskDownloadName");
        nameCondition.setValue(msgEvent.getName());
        conditions.add(nameCondition);
        if (conditions.contains(timeStartCondition)) {
            conditions.remove(timeStartCondition);
        }
        if (!msgEvent.getStartTime().isEmpty()) {
            timeStartCondition.setId("createdFrom");
            // Appends ":00" to the event's start-time text before sending it as the lower bound;
            // the end bound below is built the same way.
            timeStartCondition.setValue(msgEvent.getStartTime() + ":00");
            conditions.add(timeStartCondition);
        }
        if (conditions.contains(timeEndCondition)) {
            conditions.remove(timeEndCondition);
        }
        if (!msgEvent.getEndTime().isEmpty()) {
            timeEndCondition.setId("createdTo");
            timeEndCondition.setValue(msgEvent.getEndTime() + ":00");
            conditions.add(timeEndCondition);
        }
        // Triggers onRefresh, which resets start to 0 and sends the edited conditions.
        refreshLayout.autoRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering here pairs with registration in onCreate, so the subscription lasts
            // longer than the fragment's view.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering in onCreate means events can reach this fragment before onViewCreated
            // has built the list, request and conditions.
            EventBus.getDefault().register(this);
        }
    }


}
