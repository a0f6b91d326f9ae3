/*
 * Shows a paged, pull-to-refresh list of missions filtered by the missionFrom and missionStatus
 * arguments, and lets the user mark a mission complete or reactivate it. The refresh and load-more
 * listeners call GetMission2ListApi when a platUrl is stored. Results come back through
 * getMission2ListCompleted or getMission2ListFailed, which update the shared list, the markTime
 * paging cursor, and the footer and empty views. Checkbox taps open a confirmation dialog whose OK
 * button sends a MissionCompletePresenter request and, on code 0, refreshes the list. An EventBus
 * RefreshMissionListEvcent also triggers a refresh, and a static Handler applies the adapter and
 * footer updates.
 */
package com.sytenex.app.ui.mission3.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionCompleteListener;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteResp;
import com.dy.vertiness.topic.ui.detail.mission.model.NewMissionResp;
import com.dy.vertiness.topic.ui.detail.mission.presenter.MissionCompletePresenter;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.mission3.adapter.Mission2ItemAdapter;
import com.sytenex.app.ui.mission3.api.GetMission2ListApi;
import com.sytenex.app.ui.mission3.listener.GetMission2ListListener;
import com.sytenex.app.ui.mission3.model.RefreshMissionListEvcent;
import com.sytenex.app.ui.mission3.model.UpdateMission3ListEvent;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyChargeMissionFragment extends BaseFragment implements GetMission2ListListener, MissionCompleteListener {
    NewsChannel channel;
    private RefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. It is changed in place (cleared and appended), so the
     * adapter keeps the same reference.
     */
    private List<NewMissionResp.MissionListBean> list;
    private Mission2ItemAdapter adapter;
    private GetMission2ListApi getMissionPresenter;
    /**
     * Paging cursor. It is empty after a pull-to-refresh, is then set from the markTime of the
     * last non-empty page, and is sent with each load-more request.
     */
    private String markTime = "";
    private MissionCompletePresenter completePresenter;
    LoadingDailog dialog;
    private RelativeLayout rl_loadmore, rl_nodata;
    /**
     * Created on first use and reused afterwards; its button listeners are replaced every time it
     * opens.
     */
    private CustomizeMsgDialog missionCheckedDialog = null;
    /**
     * onCheckedPos indexes list at the moment the dialog opens. The dialog's OK uses the item taken then.
     */
    private int onCheckedPos, status = -1;
    /**
     * Sent as the deleteStatus filter on every list request; it is never changed in this class.
     */
    private String deleteStatus = "0";
    private int missionFrom = -1;

    /**
     * Factory that stores both values in the arguments Bundle. onCreateView reads them back, so
     * the fragment must be created with arguments set.
     */
    public static MyChargeMissionFragment newInstance(int missionFrom, int missionStatus) {
        MyChargeMissionFragment fragment = new MyChargeMissionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("missionFrom", missionFrom);
        bundle.putInt("missionStatus", missionStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mymission_unfinished;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        Bundle arguments = getArguments();
        // Missing keys fall back to -1. Both values are later sent with every list request and in
        // the total-count event.
        missionFrom = arguments.getInt("missionFrom", -1);
        status = arguments.getInt("missionStatus", -1);

        getMissionPresenter = new GetMission2ListApi(this);
        completePresenter = new MissionCompletePresenter(this);
        // Shown while a complete or reactivate request is in flight; the user can dismiss it with
        // back or an outside tap.
        dialog = new LoadingDailog.Builder(mActivity)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        // The footer stays hidden until a first page of at least 20 items arrives.
        rl_loadmore.setVisibility(View.GONE);

        //初始化下拉刷新
        refreshLayout.setRefreshHeader(new MaterialHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts paging: the cursor is cleared, and the request itself passes
                // the literal "0" instead of markTime.
                markTime = "";
                // With no stored platUrl no request is sent, so the refresh indicator is finished
                // here.
                if (!SPUtils.getString(mActivity, "platUrl", "").isEmpty()) {
                    getMissionPresenter.getMission2List(false, UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(mActivity, "tenantid", ""),
                            missionFrom, status, "-1", deleteStatus, "0", SPUtils.getString(mActivity, "platUrl", ""));
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more passes true for isMore and the current markTime cursor. Without a
                // platUrl no request goes out and the indicator is closed at once.
                if (!SPUtils.getString(mActivity, "platUrl", "").isEmpty()) {
                    getMissionPresenter.getMission2List(true, UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(mActivity, "tenantid", ""),
                            missionFrom, status, "-1", deleteStatus, markTime, SPUtils.getString(mActivity, "platUrl", ""));
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(llm);
        initData();
        return view;
    }

    /***
     * 任务完成确认dialog
     */
    private void initDialog() {
        // The dialog instance is kept across opens, so the title, message and button texts are set
        // again each time.
        if (missionCheckedDialog == null)
            missionCheckedDialog = new CustomizeMsgDialog(mActivity, R.style.MyDialog);
        missionCheckedDialog.tv_title.setText("提示");
        // Status 0 asks to mark the mission complete; status 1 asks to reactivate it.
        if (list.get(onCheckedPos).getMissionStatus() == 0)
            missionCheckedDialog.tv_msg.setText("点击勾选框会将任务标记为完成，是否确认完成？");
        else if (list.get(onCheckedPos).getMissionStatus() == 1)
            missionCheckedDialog.tv_msg.setText("是否重新激活任务？");
        final NewMissionResp.MissionListBean checkedMission = list.get(onCheckedPos);
        missionCheckedDialog.cancelButton.setText(R.string.cancel);
        missionCheckedDialog.okButton.setText(R.string.ok);
        missionCheckedDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                missionCheckedDialog.dismiss();
            }
        });
        missionCheckedDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                missionCheckedDialog.dismiss();
                MissionCompleteReq req = new MissionCompleteReq();
                req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                // The request flips the current state: a status-0 mission is sent with isComplete
                // 1, and any other status with isComplete 0.
                req.setIsComplete(checkedMission.getMissionStatus() == 0 ? 1 : 0);
                req.setMissionId(checkedMission.getMissionId());
                // Without a platUrl the confirmation is already dismissed and nothing is sent, so
                // no loading dialog appears either.
                if (!SPUtils.getString(mActivity, "platUrl", "").isEmpty()) {
                    // The loading dialog is dismissed in missionCompleted or missionFailed.
                    dialog.show();
                    completePresenter.missionComplete(req, SPUtils.getString(mActivity, "platUrl", ""));
                }
            }
        });
        missionCheckedDialog.show();
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new Mission2ItemAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);

        // autoRefresh fires the OnRefreshListener set in onCreateView, so the first page loads as
        // soon as the view is built.
        refreshLayout.autoRefresh();
        adapter.setCheckedItemClickListener(new Mission2ItemAdapter.OnCheckedItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Only items with deleteStatus 0 open the confirmation; taps on other items are
                // ignored.
                if (list.get(pos).getDeleteStatus() == 0) {
                    onCheckedPos = pos;
                    initDialog();
                }
            }
        });

        adapter.setItemClickListener(new Mission2ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //跳转到任务详情页
                Mission3DetailActivity.gotoActivity(mActivity, list.get(pos).getMissionId());
            }
        });
    }

    /**
     * Closes the loading dialog. A response code of 0 triggers a full refresh so the changed
     * mission shows its new status; any other code leaves the list as it is.
     */
    @Override
    public void missionCompleted(MissionCompleteReq req, MissionCompleteResp resp) {
        dialog.dismiss();
        if (resp.getCode() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void missionFailed() {
        dialog.dismiss();

    }

    /**
     * 任务列表获取成功
     */
    @Override
    public void getMission2ListCompleted(boolean isMore, NewMissionResp resp) {
        // The indicator that started this request is closed before any checks, so it stops even
        // when the response is null or reports an error.
        if (!isMore) refreshLayout.finishRefresh();
        else refreshLayout.finishLoadMore();

        if (resp != null && resp.getCode() == 0) {
            //发送任务总数事件
            EventBus.getDefault().post(new UpdateMission3ListEvent(missionFrom, status, resp.getTotalCount()));
            // The cursor only advances on a non-empty page, so an empty load-more keeps the
            // previous markTime.
            if (resp.getMissionList() != null && resp.getMissionList().size() > 0) {
                markTime = "" + resp.getMarkTime();
            }
            List<NewMissionResp.MissionListBean> datas = resp.getMissionList();
            if (!isMore) {
                // A null mission list leaves the current items and the empty view untouched.
                if (datas != null) {
                    if (datas.size() == 0) rl_nodata.setVisibility(View.VISIBLE);
                    else rl_nodata.setVisibility(View.GONE);
                    list.clear();
                    for (NewMissionResp.MissionListBean data : datas) {
                        list.add(data);
                    }
                    // Example: a first page of 20 items enables load-more and shows the footer,
                    // while 12 items disables load-more and hides it. Load-more responses never
                    // change this setting.
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);

                    }
                    // Footer and adapter updates go through mHandler as message 1 or 2 and then 0,
                    // and are handled in that order on the handler's looper.
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                //上拉加载
                if (datas != null) {
                    // Load-more appends without clearing and without touching the empty view.
                    for (NewMissionResp.MissionListBean data : datas) {
                        list.add(data);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        } else {
            //返回异常时显示无数据
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 任务列表获取失败
     */
    @Override
    public void getMission2ListFailed(boolean isMore) {
        // A failed refresh shows the empty view over whatever items remain; a failed load-more
        // only closes its indicator and keeps the list.
        if (!isMore) {
            refreshLayout.finishRefresh();
            rl_nodata.setVisibility(View.VISIBLE);
        } else refreshLayout.finishLoadMore();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // fragment's whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    //主线程收消息的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshMissionListEvcent evcent) {
        //刷新操作
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created during construction, so it binds to the Looper of the constructing thread, and
     * messages are handled there.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Static, with a weak reference, so queued messages do not keep the fragment from being
     * collected. If the fragment is gone, the message goes to the default handling, which does
     * nothing with it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MyChargeMissionFragment> mfragment;

        public MyHandler(MyChargeMissionFragment fragment) {
            mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MyChargeMissionFragment fragment = mfragment.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }

            // 0 refreshes the adapter from list, 1 shows the load-more footer, and 2 hides it;
            // other codes are ignored.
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
            }
        }
    }
}
