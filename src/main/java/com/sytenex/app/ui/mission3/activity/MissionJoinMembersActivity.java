/*
 * Lists a mission's participants with each one's status. The person in charge, or a participant on
 * their own row, can flip that status between 0 and 1 after confirming in a dialog. A tap stores
 * the row index, and initDialog builds its prompt from that row. OK copies the index to
 * confirmedPos and sends an OperateMissionReq through OperateMissionApi. The local row changes
 * only when operateMissionCompleted reports success, and that callback also posts two EventBus
 * events. Back returns the list, with any flips, under the key it arrived with.
 */
package com.sytenex.app.ui.mission3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteResp;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.mission3.adapter.MissionJoinMembersAdapter;
import com.sytenex.app.ui.mission3.api.OperateMissionApi;
import com.sytenex.app.ui.mission3.listener.OperateMissionListener;
import com.sytenex.app.ui.mission3.model.OperateMissionReq;
import com.sytenex.app.ui.mission3.model.RefreshMissionListEvcent;
import com.sytenex.app.ui.mission3.model.UpdateMissionInfoEvent;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务参与人
 */
public class MissionJoinMembersActivity extends BaseActivity implements OperateMissionListener {
    private RecyclerView recyclerView;
    MissionJoinMembersAdapter adapter;
    private List<GetMissionInfoResp.MemberListBean> memberList;
    private CustomizeMsgDialog missionCheckedDialog = null;
    private OperateMissionApi operateMissionApi;
    /**
     * Index of the most recently tapped row; every tap overwrites it.
     */
    private int onCheckedPos;
    /**
     * Snapshot taken when OK is pressed, so the server callback flips the row that was confirmed
     * even if another row is tapped before the reply arrives.
     */
    private int confirmedPos;
    private boolean isCharge;//是否负责人

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mission_join_members;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        memberList = new ArrayList<>();
        if (getIntent() != null) {
            // Replaces the empty list; when the extra is absent memberList becomes null, which the
            // empty-state check below handles, and isCharge stays false.
            memberList = (List<GetMissionInfoResp.MemberListBean>) getIntent().getSerializableExtra("memberList");
            isCharge = getIntent().getBooleanExtra("isCharge", isCharge);

        }

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        operateMissionApi = new OperateMissionApi(this);
        RelativeLayout rl_nodata = findViewById(R.id.rl_nodata);
        // With no members the empty view is shown and onCreate returns before the adapter and
        // RecyclerView are set up, so adapter stays null in that case.
        if (memberList == null || memberList.size() == 0) {
            rl_nodata.setVisibility(View.VISIBLE);
            return;
        }

        adapter = new MissionJoinMembersAdapter(this, memberList, isCharge);
        adapter.setCheckedItemClickListener(new MissionJoinMembersAdapter.OnCheckedItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The tapped position is kept for the dialog.
                onCheckedPos = pos;
                if (isCharge) {//负责人点击结束
                    initDialog();
                } else {
                    // For non-charge users the dialog opens only when the tapped row's userId
                    // equals the signed-in user's sub; taps on other rows do nothing.
                    if (memberList != null && memberList.size() > 0 && memberList.get(pos).getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {//参与人为自己
                        initDialog();
                    }
                }


            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    private void initDialog() {
        // The dialog is built once and reused; its texts and listeners are set again on every call
        // so they match the current onCheckedPos.
        if (missionCheckedDialog == null) {
            missionCheckedDialog =
                    new CustomizeMsgDialog(this, R.style.MyDialog);
        }
        missionCheckedDialog.tv_title.setText("提示");
        // Status 0 prompts to end the task and 1 prompts to run it again; any other value leaves
        // the message from the previous showing.
        if (memberList.get(onCheckedPos).getMissionStatus() == 0) {
            missionCheckedDialog.tv_msg.setText("是否让" + memberList.get(onCheckedPos).getUsername() + "结束该任务");
        } else if (memberList.get(onCheckedPos).getMissionStatus() == 1) {
            missionCheckedDialog.tv_msg.setText("是否让" + memberList.get(onCheckedPos).getUsername() + "重新执行该任务");
        }
        missionCheckedDialog.cancelButton.setText(R.string.cancel);
        missionCheckedDialog.okButton.setText(R.string.ok);
        missionCheckedDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                missionCheckedDialog.dismiss();
            }
        });
        missionCheckedDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                missionCheckedDialog.dismiss();
                confirmedPos = onCheckedPos;

                OperateMissionReq operateMissionReq = new OperateMissionReq();
                operateMissionReq.setTenantId(
                        SPUtils.getString(MissionJoinMembersActivity.this, "tenantid", ""));
                // The mission id is taken from the member row, not held by the activity.
                operateMissionReq.setMissionId(memberList.get(onCheckedPos).getMissionId());
                operateMissionReq.setUserType("CLOUD");

                List<OperateMissionReq.MemberListBean> _membeList = new ArrayList<>();
                OperateMissionReq.MemberListBean memberListBean = new OperateMissionReq.MemberListBean();
                // The request carries the target status, not the current one: a row at 1 sends 0,
                // and a row at 0 sends 1.
                memberListBean.setMissionStatus(memberList.get(onCheckedPos).getMissionStatus() == 0 ? 1 : 0);
                memberListBean.setUserId(memberList.get(onCheckedPos).getUserId());
                _membeList.add(memberListBean);
                operateMissionReq.setMemberList(_membeList);

                // The call is made only when the "platUrl" preference is non-empty; otherwise the
                // dialog just closes and nothing changes.
                if (!SPUtils.getString(MissionJoinMembersActivity.this, "platUrl", "").isEmpty()) {
                    operateMissionApi.operateMission(operateMissionReq,
                            SPUtils.getString(MissionJoinMembersActivity.this, "platUrl", ""));
                }
            }
        });
        missionCheckedDialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller receives the list with any server-confirmed flips applied, so it can replace
        // its own copy.
        bundle.putSerializable("memberList", (Serializable) memberList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void operateMissionCompleted(MissionCompleteResp resp) {
        // A null response or a nonzero code is ignored, so no event is posted and the row keeps
        // its status.
        if (resp == null || resp.getCode() != 0) return;

        // Other screens are told to reload mission info and the mission list before the local row
        // is updated.
        EventBus.getDefault().post(new UpdateMissionInfoEvent());
        EventBus.getDefault().post(new RefreshMissionListEvcent());

        // Only the row at confirmedPos is flipped, and only after the server confirms.
        // operateMissionFailed leaves the list unchanged.
        for (int i = 0; i < memberList.size(); i++) {
            if (i == confirmedPos) {
                memberList.get(i).setMissionStatus(memberList.get(i).getMissionStatus() == 0 ? 1 : 0);
                break;
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void operateMissionFailed() {

    }

}
