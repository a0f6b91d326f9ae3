/*
 * Shows one status-filtered, paged list of download audit items and lets the user pass, reject or
 * open each one. initData builds a single LoadDownloadAuditReq whose conditions carry the status
 * taken from the "status" argument; pull-to-refresh and load-more send it through
 * LoadDownloadAuditPresenter, and the results return to loadDownloadAuditCompleted or
 * loadDownloadAuditFailed, which fill the shared list and post messages to MyHandler for adapter
 * and footer updates. Pass and reject send a DoAuditReq through DoAuditPresenter, then reload this
 * list and tell the registered OnOtherFragmentRefreshListener. A row tap searches for the resource
 * by ID and opens a detail screen chosen by the result's type. UpdateAuditMission events received
 * over EventBus rewrite the name and time conditions and trigger a reload.
 */
package com.alnelix.dysourcedata.sourcedata.fragment.mission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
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
import com.alnelix.dysourcedata.utils.widget.ShowAuditMsgDialog;
import com.alnelix.dysourcedata.utils.widget.UnPassDialog;
import com.netease.nim.uikit.R;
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
 * @des 审核任务
 */
public class AuditMissionListFragment extends BaseFragment implements View.OnClickListener, LoadDownloadAuditListener, IKeyMgr {

    private SwipeRecyclerView recyclerView;
    private AuditMissionItemAdapter adapter;
    public RefreshLayout refreshLayout;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    /**
     * Used as the limit for both list pages and the detail search, and as the minimum first-page
     * size for keeping the load-more footer visible after a refresh.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Notified after each successful pass or reject so another list can reload too; it stays null
     * until setOnRefreshListener is called.
     */
    private OnOtherFragmentRefreshListener refreshListener;
    // 当前页
    private int start = 0;
    /**
     * Backing list shared with the adapter by reference; it is filled in place, and each adapter
     * callback reads items from it by position.
     */
    private ArrayList<LoadDownloadAuditResp.ItemsBean> list;
    private LoadDownloadAuditReq req;
    /**
     * Read from the "status" argument and sent as the statusArray condition value;
     * onEventMainThread compares it with "0,1,2,3", "0" and "1,2,3" to decide whether this
     * instance should react.
     */
    private String currentStatus = "";
    /**
     * Created on the first "show message" tap and reused for later taps.
     */
    private ShowAuditMsgDialog showAuditMsgDialog;

    /**
     * Filter conditions handed to req once in initData; updateList later edits this same list in
     * place rather than building a new one.
     */
    List<GetSourceMissionReq.ConditionsBean> conditions;
    private GetSourceMissionReq.ConditionsBean statusCondition;
    private String currentStatusId;
    private GetSourceMissionReq.ConditionsBean nameCondition;
    private GetSourceMissionReq.ConditionsBean timeStartCondition;
    private GetSourceMissionReq.ConditionsBean timeEndCondition;
    /**
     * Carries UI work as message codes: 0 redraws the adapter, 1 shows the load-more footer and 2
     * hides it. Posting the codes defers the work until the current callback has returned.
     */
    private final MyHandler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {

        /**
         * Held weakly so that messages still queued do not keep a finished fragment alive; if it
         * has been collected, the message falls through to the default handling.
         */
        private final WeakReference<AuditMissionListFragment> mfragment;

        public MyHandler(AuditMissionListFragment fragment) {
            mfragment = new WeakReference<AuditMissionListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AuditMissionListFragment fragment = mfragment.get();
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

    /**
     * Created in initData; both refresh listeners call it, so those listeners rely on initData
     * having run.
     */
    private LoadDownloadAuditPresenter loadDownloadAuditPresenter;
    /**
     * Loading indicator shown while a row's detail search is running; it is dismissed in both the
     * success and the failure callback.
     */
    private LoadingDailog dialog;

    /**
     * Registers with EventBus only if not already registered, because registering the same
     * subscriber twice raises an error; onDestroy undoes this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The order matters: initView must run before refreshLayout is used, and initData must run
     * last because it ends with autoRefresh, which fires the refresh listener set here and needs
     * req and the adapter already in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog = new LoadingDailog.Builder(mActivity)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        initView(view);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // A refresh restarts at page index 0 and refreshes the tenant id on each call. If the
        // activity has no download-manager URL, it only stops the spinner and sends no request, so
        // the old list stays on screen.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                req.setStart(start);
                req.setLimit(PAGE_SIZE);
                req.setTenantId(SPUtils.getString(mActivity, "tenantid"));

                if (((SourceDataActivity) mActivity).getDownloadManagerUrl() == null || ((SourceDataActivity) mActivity).getDownloadManagerUrl().isEmpty()) {
                    refreshlayout.finishRefresh();
                    return;
                }

                loadDownloadAuditPresenter.loadDownloadAudit(false, req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());
            }
        });
        // Load-more sends the current value of start unchanged; start only advances in
        // loadDownloadAuditCompleted, so a failed page is asked for again on the next attempt.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                req.setStart(start);
                req.setLimit(PAGE_SIZE);
                req.setTenantId(SPUtils.getString(mActivity, "tenantid"));

                if (((SourceDataActivity) mActivity).getDownloadManagerUrl() == null || ((SourceDataActivity) mActivity).getDownloadManagerUrl().isEmpty()) {
                    refreshlayout.finishLoadMore();
                    return;
                }

                loadDownloadAuditPresenter.loadDownloadAudit(true, req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        initData();
    }

    /**
     * Replaces any earlier listener; only one sibling can be notified.
     */
    public void setOnRefreshListener(OnOtherFragmentRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Builds req with the user id, tenant id and two conditions: a name condition with an empty
     * value and the statusArray condition holding currentStatus. It then wires the adapter
     * callbacks and starts the first load.
     */
    private void initData() {
        conditions = new ArrayList<>();
        list = new ArrayList<>();
        req = new LoadDownloadAuditReq();
        statusCondition = new GetSourceMissionReq.ConditionsBean();
        nameCondition = new GetSourceMissionReq.ConditionsBean();
        timeStartCondition = new GetSourceMissionReq.ConditionsBean();
        timeEndCondition = new GetSourceMissionReq.ConditionsBean();
        if (getArguments() != null) {
            if (getArguments().getString("status", "") != null) {
                currentStatus = getArguments().getString("status", "");
            }
        }
        req.setUserId(((SourceDataActivity) mActivity).getSourceUserId());
        req.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));

        nameCondition.setId("taskDownloadName");
        nameCondition.setValue("");
        currentStatusId = "statusArray";
        statusCondition.setId("statusArray");
        statusCondition.setValue(currentStatus);
        conditions.add(nameCondition);
        conditions.add(statusCondition);
        req.setConditions(conditions);
        loadDownloadAuditPresenter = new LoadDownloadAuditPresenter(this);
        adapter = new AuditMissionItemAdapter(mActivity, list);
        // Rejecting only opens the confirmation dialog; the request is sent from unPass when the
        // user confirms.
        adapter.setItemUnPassListener(new AuditMissionItemAdapter.OnItemUnPassListener() {
            @Override
            public void onItemUnPass(int position) {
                unPass(list.get(position).getId());
            }
        });
        // Passing is sent at once with status "1" for the single id in that row, without a
        // confirmation step.
        adapter.setItemPassListener(new AuditMissionItemAdapter.OnItemPassListener() {
            @Override
            public void onItemPass(int position) {
                DoAuditReq doAuditReq = new DoAuditReq();
                doAuditReq.setStatus("1");
                doAuditReq.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                doAuditReq.setUserId(((SourceDataActivity) mActivity).getSourceUserId());
                List<String> idList = new ArrayList<>();
                idList.add(list.get(position).getId());
                doAuditReq.setIds(idList);
                DoAuditPresenter doAuditPresenter = new DoAuditPresenter(new DoAuditListener() {
                    @Override
                    public void doAuditCompleted(DoAuditResp.AuditResult value) {
                        // A response that arrives but reports failure leaves the list as it is and
                        // only shows the failure toast; on success this list and the sibling
                        // listener both reload.
                        if (value.isSuccess()) {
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
                        Toast.makeText(mActivity, "审核失败", Toast.LENGTH_SHORT).show();
                    }
                });
                doAuditPresenter.doAudit(doAuditReq, ((SourceDataActivity) mActivity).getDownloadManagerUrl());
            }
        });
        adapter.setItemShowMsgListener(new AuditMissionItemAdapter.OnItemShowMsgListener() {
            @Override
            public void onItemShowMsg(int position) {
                // The refuse reason is read from the row's detail view; an empty or null reason is
                // replaced by a placeholder, and three spaces are added in front before display.
                if (showAuditMsgDialog == null) {
                    showAuditMsgDialog = new ShowAuditMsgDialog(mActivity, R.style.MyDialog);
                }
                String refuseReason = list.get(position).getDownloadAuditItemDetailView().getRefuseReason();
                if (TextUtils.isEmpty(refuseReason)) {
                    refuseReason = "暂无审核意见";
                }
                showAuditMsgDialog.textView.setText("   " + refuseReason);
                showAuditMsgDialog.show();
            }
        });
        // Opens a row's details by searching for its resourceId with a single "ID" condition, then
        // acting only on the first hit.
        adapter.setItemClickListener(new AuditMissionItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                SourceSearchReq sourceSearchReq = new SourceSearchReq();
                sourceSearchReq.setStart(0);
                sourceSearchReq.setLimit(PAGE_SIZE);
                sourceSearchReq.setOrderBy("created desc");
                sourceSearchReq.setExtendResultFields("正文,审片状态");
                sourceSearchReq.setUserId(((SourceDataActivity) mActivity).getSourceUserId());
                sourceSearchReq.setToken(((SourceDataActivity) mActivity).getSourceToken());
                sourceSearchReq.setOnlySearchPublishObject(false);
                ArrayList<SearchConditionItem> itemList = new ArrayList<>();
                SearchConditionItem searchConditionItem = new SearchConditionItem();
                searchConditionItem.setId("ID");
                searchConditionItem.setValue(list.get(position).getResourceId());
                itemList.add(searchConditionItem);
                sourceSearchReq.setConditions(itemList);
                SourceSearchPresenter Presenter = new SourceSearchPresenter(new SourceSearchListener() {
                    @Override
                    public void sourceSearchCompleted(boolean isLoadMore, SourceSearchReq req, SourceSearchResp res) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The type code picks the screen: 1 audio, 0 video, 4 document and 3
                        // image. An empty result or any other type closes the loading dialog and
                        // opens nothing. Each screen gets the same four extras.
                        if (res != null && res.getItemList() != null && !res.getItemList().isEmpty()) {
                            SourceSearchResp.ItemListBean itemListBean = res.getItemList().get(0);
                            if (itemListBean.getType() == 1) {
                                // 音频
                                Intent intent = new Intent(mActivity, AudioDetailsActivity.class);
                                intent.putExtra("info", itemListBean);
                                intent.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                                intent.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                intent.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                mActivity.startActivity(intent);
                            } else if (itemListBean.getType() == 0) {
                                // 视频
                                Intent intent1 = new Intent(mActivity, VideoDetailsActivity.class);
                                intent1.putExtra("info", itemListBean);
                                intent1.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                                intent1.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                intent1.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                mActivity.startActivity(intent1);
                            } else if (itemListBean.getType() == 4) {
                                // 文档
                                Intent intent2 = new Intent(mActivity, DocDetailsActivity.class);
                                intent2.putExtra("info", itemListBean);
                                intent2.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                                intent2.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                intent2.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                mActivity.startActivity(intent2);
                            } else if (itemListBean.getType() == 3) {
                                // 图片
                                Intent intent2 = new Intent(mActivity, ImgDetailsActivity.class);
                                intent2.putExtra("info", itemListBean);
                                intent2.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                                intent2.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                intent2.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                mActivity.startActivity(intent2);
                            }
                        }
                    }

                    @Override
                    public void sourceSearchFailed(boolean isLoadMore, SourceSearchReq req) {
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
                sourceSearchReq.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                // The tenant id is set just before the request is sent, after the presenter is
                // built; the search uses the search base URL, not the download-manager URL.
                Presenter.requestData(false, sourceSearchReq, ((SourceDataActivity) mActivity).getSearchBaseUrl());

            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }

    private void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(com.alnelix.dysourcedata.R.id.refreshLayout);
        recyclerView = (SwipeRecyclerView) view.findViewById(com.alnelix.dysourcedata.R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(com.alnelix.dysourcedata.R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(com.alnelix.dysourcedata.R.id.rl_nodata);
    }

    /**
     * The layout must contain refreshLayout, recyclerView, rl_loadmore and rl_nodata, which
     * initView casts without null checks.
     */
    @Override
    protected int setLayoutId() {
        return com.alnelix.dysourcedata.R.layout.dyfragment_task_list_mission;
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Example: a refresh returning 20 items with totalPage 3 and currentPage 1 moves start from 0
     * to 1, keeps load-more on, and posts 1 then 0. A later load-more with currentPage 3 of 3
     * leaves start unchanged, disables load-more, appends the items, and posts 0 then 2 to hide
     * the footer.
     */
    @Override
    public void loadDownloadAuditCompleted(boolean isLoadMore, LoadDownloadAuditResp value) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        // A null response or null item list stops the spinner, shows the no-data view only on a
        // refresh and leaves the list untouched, so older rows stay behind the overlay.
        if (value != null && value.getItems() != null) {
            if (value.getTotalPage() > value.getCurrentPage()) {
                start++;
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
            List<LoadDownloadAuditResp.ItemsBean> beans = value.getItems();
            // A refresh replaces the whole list, while load-more appends; the no-data view depends
            // only on the size of the refreshed page.
            if (!isLoadMore) {
                if (beans.size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                }
                list.clear();
                for (LoadDownloadAuditResp.ItemsBean s : beans) {
                    list.add(s);
                }
                // After a refresh, a full first page keeps load-more on and shows the footer only
                // while the server reports more pages; otherwise load-more is disabled.
                if (list.size() >= PAGE_SIZE && value.getTotalPage() > value.getCurrentPage()) {
                    refreshLayout.setEnableLoadMore(true);
                    mHandler.sendEmptyMessage(1);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                }
                mHandler.sendEmptyMessage(0);
            } else {
                for (LoadDownloadAuditResp.ItemsBean s : beans) {
                    list.add(s);
                }
                mHandler.sendEmptyMessage(0);
                if (value.getTotalPage() == value.getCurrentPage()) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        } else {
            if (!isLoadMore) {
                rl_nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The toast is skipped once the fragment has no activity. A failed refresh shows the no-data
     * view but keeps the current rows and start unchanged.
     */
    @Override
    public void loadDownloadAuditFailed(boolean isLoadMore) {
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

    /**
     * Checks the activity's auditChooseList for the key's string form; the key must be non-null
     * because toString is called on it.
     */
    @Override
    public boolean hasKey(Object key) {
        return ((SourceDataActivity) mActivity).auditChooseList.contains(key.toString());
    }

    /**
     * One dialog is reused for every reject; suggest keeps the last text read from it.
     */
    UnPassDialog unPassDialog;
    String suggest = "";

    /**
     * 不通过
     */
    private void unPass(String id) {
        if (unPassDialog == null)
            unPassDialog = new UnPassDialog(mActivity, R.style.MyDialog);
        unPassDialog.tv_title.setText("确认打回？");
        unPassDialog.cancelButton.setText(R.string.cancel);
        unPassDialog.okButton.setText(R.string.ok);
        unPassDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unPassDialog.dismiss();
            }
        });
        unPassDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the text is null, suggest keeps the previous value; otherwise the typed
                // reason goes into both refuseReason and reason, with status "2".
                if (unPassDialog.et_suggest.getText() != null) {
                    suggest = unPassDialog.et_suggest.getText().toString();
                }
                DoAuditReq req = new DoAuditReq();
                req.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                req.setStatus("2");
                req.setUserId(((SourceDataActivity) mActivity).getSourceUserId());
                List<String> idList = new ArrayList<>();
                idList.add(id);
                req.setIds(idList);
                req.setRefuseReason(suggest);
                req.setReason(suggest);
                DoAuditPresenter doAuditPresenter = new DoAuditPresenter(new DoAuditListener() {
                    @Override
                    public void doAuditCompleted(DoAuditResp.AuditResult value) {
                        // The dialog closes only on success or on a transport failure; a response
                        // that reports failure leaves it open so the user can try again.
                        if (value.isSuccess()) {
                            if (unPassDialog != null && unPassDialog.isShowing()) {
                                unPassDialog.dismiss();
                            }
                            refreshLayout.autoRefresh();
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                            Toast.makeText(mActivity, "审核成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "审核失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void doAuditFailed() {
                        if (unPassDialog != null && unPassDialog.isShowing()) {
                            unPassDialog.dismiss();
                        }
                        Toast.makeText(mActivity, "审核失败", Toast.LENGTH_SHORT).show();
                    }
                });
                doAuditPresenter.doAudit(req, ((SourceDataActivity) mActivity).getDownloadManagerUrl());
            }
        });
        unPassDialog.show();
    }

    /**
     * Unregisters the subscriber that onCreate registered, so events stop arriving once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Tab index 0 goes to the instance whose status is "0,1,2,3", index 1 to "0" and index 2 to
     * "1,2,3"; all other instances ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAuditMission updateAuditMission) {
        if (updateAuditMission != null) {
            if (updateAuditMission.getCurrentMissionItem() == 0) {
                if (currentStatus.equals("0,1,2,3")) {
                    updateList(updateAuditMission);
                }
            } else if (updateAuditMission.getCurrentMissionItem() == 1) {
                if (currentStatus.equals("0")) {
                    updateList(updateAuditMission);
                }
            } else if (updateAuditMission.getCurrentMissionItem() == 2) {
                if (currentStatus.equals("1,2,3")) {
                    updateList(updateAuditMission);
                }
            }
        }
    }

    /**
     * Each filter condition is removed and added again, so the list never holds a duplicate. The
     * name is always sent, even when empty, while each time bound is added only when non-empty and
     * gets ":00" appended, so a value T is sent as T + ":00". Start and end time must be non-null.
     * The new filter takes effect on the refresh started at the end.
     */
    private void updateList(UpdateAuditMission updateAuditMission) {
        if (conditions.contains(nameCondition)) {
            conditions.remove(nameCondition);
        }
        nameCondition.setId("taskDownloadName");
        nameCondition.setValue(updateAuditMission.getName());
        conditions.add(nameCondition);
        if (conditions.contains(timeStartCondition)) {
            conditions.remove(timeStartCondition);
        }
        if (!updateAuditMission.getStartTime().isEmpty()) {
            timeStartCondition.setId("createdFrom");
            timeStartCondition.setValue(updateAuditMission.getStartTime() + ":00");
            conditions.add(timeStartCondition);
        }
        if (conditions.contains(timeEndCondition)) {
            conditions.remove(timeEndCondition);
        }
        if (!updateAuditMission.getEndTime().isEmpty()) {
            timeEndCondition.setId("createdTo");
            timeEndCondition.setValue(updateAuditMission.getEndTime() + ":00");
            conditions.add(timeEndCondition);
        }
        refreshLayout.autoRefresh();
    }

    /**
     * Called after a successful pass or reject so that a listener outside this fragment can reload
     * its own list.
     */
    public interface OnOtherFragmentRefreshListener {
        void onRefresh();
    }
}
