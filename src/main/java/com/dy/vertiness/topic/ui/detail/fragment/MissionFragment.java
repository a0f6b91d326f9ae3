/*
 * Shows the task list of one topic in a pull-to-refresh RecyclerView and lets the user open a task
 * or start the new-task screen. A refresh or load-more gesture builds a MissionReq and hands it to
 * GetMissionPresenter, which answers through getMissionCompleted or getMissionFailed. The reply is
 * merged into the list shared with MissionItemAdapter. Paging is cursor based: the markTime of the
 * last non-empty reply is sent with the next load-more request. Adapter redraws and rl_loadmore
 * visibility are queued through MyHandler. An UpdateMissionListEvent on EventBus, or a successful
 * completion reply, starts a fresh refresh.
 */
package com.dy.vertiness.topic.ui.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.report.ui.detail.info.DetailReportInfo;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.dy.vertiness.topic.ui.detail.mission.adapter.MissionItemAdapter;
import com.dy.vertiness.topic.ui.detail.mission.listener.GetMissionListener;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionCompleteListener;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionInfo;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResp;
import com.dy.vertiness.topic.ui.detail.mission.model.OtherParam;
import com.dy.vertiness.topic.ui.detail.mission.model.eventmodel.UpdateMissionListEvent;
import com.dy.vertiness.topic.ui.detail.mission.presenter.GetMissionPresenter;
import com.dy.vertiness.topic.ui.detail.mission.presenter.MissionCompletePresenter;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 专报详情-任务列表
 */
public class MissionFragment extends BaseFragment implements GetMissionListener, MissionCompleteListener {

    /**
     * Layout id returned to the base fragment; onViewCreated looks up refreshLayout, recyclerView
     * and the other ids in it, so each of them must exist in this layout.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_mission;

    }

    /**
     * rl_loadmore is shown only while the first page came back full, rl_nodata only after a
     * refresh that returned no tasks, and rl_new only while the list has items.
     */
    private RelativeLayout rl_loadmore, rl_nodata,rl_new;
    private TextView tv_new_mission, tv_count;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Paging cursor: empty on the first request, then the markTime of the last reply that carried
     * at least one task. A reply with an empty list leaves it unchanged, so the next load-more
     * repeats the same cursor.
     */
    private String markTime = "";
    /**
     * Backing list shared by reference with MissionItemAdapter; it is only assigned in initData
     * and afterwards cleared and refilled in place, so the adapter keeps seeing the same instance.
     */
    private ArrayList<MissionInfo> list;
    /**
     * Request payload built once per view and reused by every request and by the new-task intent;
     * its title is overwritten whenever the topic detail data has one.
     */
    OtherParam otherParam;
    private MissionItemAdapter adapter;
    private GetMissionPresenter getMissionPresenter;
    LoadingDailog dialog;
    private CustomizeMsgDialog missionCheckedDialog = null;
    private int onCheckedPos, type;
    DetailTopicActivity activity;
    private MissionCompletePresenter completePresenter;
    /**
     * Created with the fragment, so the no-argument Handler constructor binds it to the Looper of
     * the thread that constructs the fragment; the message codes are handled in MyHandler.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a DetailTopicActivity or this cast throws; its topicGuid and
        // detailTopicFragment are read on every request.
        activity = (DetailTopicActivity) mActivity;
        // Topic URL and id are fixed here. The title starts empty and is filled in at request
        // time, but only when the sibling detail fragment, its dataBean and the title are all
        // non-null.
        otherParam = new OtherParam();
        otherParam.setTopicUrl(ReportDataUtil.getUrl());
        otherParam.setTopicId(activity.topicGuid);
        otherParam.setTopicTitle("");
        getMissionPresenter = new GetMissionPresenter(this);
        completePresenter = new MissionCompletePresenter(this);
        // One shared loading dialog, shown before a completion request and dismissed by both
        // completion callbacks; the user can also close it with back or a touch outside.
        dialog = new LoadingDailog.Builder(mActivity)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_new = view.findViewById(R.id.rl_new);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        tv_new_mission = view.findViewById(R.id.tv_new_mission);
        tv_count = view.findViewById(R.id.tv_count);
        tv_new_mission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newMission();
            }
        });
        // Stays hidden until a first-page reply decides whether more pages may exist.
        rl_loadmore.setVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from the first page: empty markTime, page size 20, and
                // isLoadMore false, so getMissionCompleted replaces the list instead of appending
                // to it.
                MissionReq missionReq = new MissionReq();
                missionReq.setNum(20);
                missionReq.setMarkTime("");
                missionReq.setUserId(PreferenceUtils.getPrefString(mActivity, "userid", ""));
                missionReq.setTenantId("");
                missionReq.setProjectId("");
                missionReq.setType(4);
                missionReq.setOtherType(1);
                if (activity.detailTopicFragment!=null && activity.detailTopicFragment.dataBean!=null && activity.detailTopicFragment.dataBean.getTopicTitle()!=null){
                    otherParam.setTopicTitle(activity.detailTopicFragment.dataBean.getTopicTitle());
                }
                missionReq.setOtherParam(otherParam);
                // Without a stored platUrl no request is sent and no callback will arrive, so the
                // header is finished here; otherwise it would keep spinning.
                if (!SPUtils.getString(mActivity, "platUrl","").isEmpty()) {
                    getMissionPresenter.getMission(false, missionReq,SPUtils.getString(mActivity, "platUrl",""));
                } else {
                    refreshlayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Same request as refresh except that it carries the current markTime cursor and
                // passes true, so the reply is appended.
                MissionReq missionReq = new MissionReq();
                missionReq.setNum(20);
                missionReq.setMarkTime(markTime);
                missionReq.setUserId(PreferenceUtils.getPrefString(mActivity, "userid", ""));
                missionReq.setTenantId("");
                missionReq.setProjectId("");
                missionReq.setType(4);
                missionReq.setOtherType(1);
                if (activity.detailTopicFragment!=null && activity.detailTopicFragment.dataBean!=null && activity.detailTopicFragment.dataBean.getTopicTitle()!=null){
                    otherParam.setTopicTitle(activity.detailTopicFragment.dataBean.getTopicTitle());
                }
                missionReq.setOtherParam(otherParam);
                if (!SPUtils.getString(mActivity, "platUrl","").isEmpty()) {
                    getMissionPresenter.getMission(true, missionReq,SPUtils.getString(mActivity, "platUrl",""));
                } else {
                    // Finished directly for the same reason as in the refresh path when no platUrl
                    // is stored.
                    refreshlayout.finishLoadMore();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Runs last because initData calls autoRefresh, which needs the refresh listener and the
        // layout manager above to be in place.
        initData();
    }

    /**
     * 新建任务
     */
    public void newMission() {
        // The privilege list from ReportDataUtil must contain this code; otherwise a toast is
        // shown and nothing is launched.
        if  (!ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITTASK")) {
            ToastUtils.showToastInCenter(mActivity, "暂无创建任务权限");
            return;
        }
        Intent intent = new Intent();
        // Launched by implicit action, so the activity that declares this action receives the
        // extras below.
        intent.setAction("multi.activity.NewMissionActivity.action");
        if (activity.detailTopicFragment!=null && activity.detailTopicFragment.dataBean!=null && activity.detailTopicFragment.dataBean.getTopicTitle()!=null){
            otherParam.setTopicTitle(activity.detailTopicFragment.dataBean.getTopicTitle());
        }
        // The principal goes first, then each participant in getParticipant order, with no
        // de-duplication. Without detail data the list stays empty but is still sent.
        ArrayList<MoldInfo> topic_persons = new ArrayList<>();
        if (activity.detailTopicFragment!=null && activity.detailTopicFragment.dataBean!=null && activity.detailTopicFragment.dataBean.getPrincipals()!=null) {
            MoldInfo owner = new MoldInfo();
            owner.setId(activity.detailTopicFragment.dataBean.getPrincipals().getTuUserId());
            owner.setName(activity.detailTopicFragment.dataBean.getPrincipals().getTuUserName());
            topic_persons.add(owner);
        }
        if (activity.detailTopicFragment!=null && activity.detailTopicFragment.dataBean!=null && activity.detailTopicFragment.dataBean.getParticipant()!=null && activity.detailTopicFragment.dataBean.getParticipant().size()!=0){
            for (DetailReportInfo.DataBean.ParticipantBean par:activity.detailTopicFragment.dataBean.getParticipant()) {
                MoldInfo participant = new MoldInfo();
                participant.setId(par.getTuUserId());
                participant.setName(par.getTuUserName());
                topic_persons.add(participant);
            }
        }
        intent.putParcelableArrayListExtra("topic_persons",topic_persons);
        intent.putExtra("isFromTopic",true);
        intent.putExtra("OtherParam",otherParam);
        // preReportColumn is added only when the detail data exists; otherwise the receiver gets
        // no such extra.
        if (activity.detailTopicFragment!=null && activity.detailTopicFragment.dataBean!=null) {
            intent.putExtra("preReportColumn",activity.detailTopicFragment.dataBean.getPreReportColumn());
        }
        startActivity(intent);
    }

    /**
     * Creates the list and the adapter before autoRefresh so the first reply has a target. The
     * click handler reads list at click time, so it sees the latest contents.
     */
    protected void initData() {
        list = new ArrayList<>();
        adapter = new MissionItemAdapter(mActivity, list);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
        adapter.setItemClickListener(new MissionItemAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent();
                intent.setAction("multi.activity.MissionDetailActivity.action");
                // pos indexes the shared list, so this relies on the adapter showing exactly this
                // list.
                intent.putExtra("missionId", list.get(pos).getMissionId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before any view exists, so an event can arrive while
        // refreshLayout is still null; the subscriber below checks for that. The isRegistered
        // guard avoids a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void initDialog() {
        if (missionCheckedDialog == null) {
            missionCheckedDialog = new CustomizeMsgDialog(mActivity, com.netease.nim.uikit.R.style.MyDialog);
        }
        missionCheckedDialog.tv_title.setText("提示");
        if (list.get(onCheckedPos).getStatus() == 0) {
            missionCheckedDialog.tv_msg.setText("点击勾选框会将任务标记为完成，是否确认完成？");
        } else if ((list.get(onCheckedPos).getStatus()) == 1) {
            missionCheckedDialog.tv_msg.setText("是否重新激活任务？");
        }
        missionCheckedDialog.cancelButton.setText(com.netease.nim.uikit.R.string.cancel);
        missionCheckedDialog.okButton.setText(com.netease.nim.uikit.R.string.ok);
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
                dialog.show();
                MissionCompleteReq req = new MissionCompleteReq();
                req.setUserId(PreferenceUtils.getPrefString(mActivity, "userid", ""));
                req.setIsComplete(list.get(onCheckedPos).getStatus() == 0 ? 1 : 0);
                req.setMissionId(list.get(onCheckedPos).getMissionId());
                if (!SPUtils.getString(mActivity, "platUrl","").isEmpty()) {
                    completePresenter.missionComplete(req,SPUtils.getString(mActivity, "platUrl",""));
                }

            }
        });
        missionCheckedDialog.show();
    }

    @Override
    public void getMissionCompleted(boolean isLoadMore, MissionResp resp) {
        // Both indicators are stopped first, so the spinner ends even when resp is null or carries
        // a non-zero code; in those cases the list is left as it was.
        if (!isLoadMore) refreshLayout.finishRefresh();
        else refreshLayout.finishLoadMore();
        if (resp == null) return;
        if (resp.getCode() == 0) {
            // markTime advances only on a non-empty reply.
            if (resp.getMissionList() != null && resp.getMissionList().size() > 0)
                markTime = resp.getMarkTime();
            ArrayList<MissionInfo> dataList = resp.getMissionList();
            // Refresh path: a null list changes nothing, while an empty list shows rl_nodata and
            // clears the items.
            if (!isLoadMore) {
                if (dataList != null) {
                    if (dataList.size() == 0) {
                        rl_nodata.setVisibility(View.VISIBLE);
                    } else {
                        rl_nodata.setVisibility(View.GONE);
                    }
                    list.clear();
                    for (MissionInfo missionInfo : dataList) {
                        list.add(missionInfo);
                    }
                    // A full page of 20 is taken as a sign that more may exist. For example, 20
                    // tasks enable load-more and show rl_loadmore, while 7 tasks disable it and
                    // hide it. Load-more replies never change this, so a later short page leaves
                    // load-more enabled.
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    if (list.size() > 0) {
                        // The count covers the whole loaded list, for example 20 after a refresh,
                        // then 33 after a load-more that returned 13.
                        tv_count.setText("该选题包含任务" + list.size() + "个");
                        rl_new.setVisibility(View.VISIBLE);
                    } else {
                        rl_new.setVisibility(View.GONE);
                    }
                    // The redraw is queued after the list has been filled, so the adapter draws
                    // the final contents.
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                // Load-more path: appends without clearing and never touches rl_nodata or the
                // load-more switch.
                if (dataList != null) {
                    for (MissionInfo missionInfo : dataList) {
                        list.add(missionInfo);
                    }
                    if (list.size() > 0) {
                        tv_count.setText("该选题包含任务" + list.size() + "个");
                        rl_new.setVisibility(View.VISIBLE);
                    } else {
                        rl_new.setVisibility(View.GONE);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        }
    }


    @Override
    public void getMissionFailed(boolean isLoadMore) {
        // Stops only the matching indicator; the list, markTime and views stay unchanged so the
        // user can try again.
        if (!isLoadMore) refreshLayout.finishRefresh();
        else refreshLayout.finishLoadMore();
    }

    @Override
    public void missionCompleted(MissionCompleteReq req, MissionCompleteResp resp) {
        // Any reply with code 0 starts a full refresh from the first page, so the changed task is
        // read again rather than edited in place.
        dialog.dismiss();
        if (resp.getCode() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void missionFailed() {
        // On failure only the loading dialog is dismissed; the list is not reloaded.
        dialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMissionListEvent event) {
        // Still null until onViewCreated runs, because registration happens earlier in onCreate.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops holding this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * fragment reachable.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MissionFragment> mfragment;

        public MyHandler(MissionFragment fragment) {
            mfragment = new WeakReference<MissionFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has already been collected, the message goes to the default handling
            // and nothing in the view changes.
            MissionFragment fragment = mfragment.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }
            // 0 redraws the adapter, 1 shows rl_loadmore and 2 hides it; any other code falls
            // through to the default handling.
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
}
