package com.dy.vertiness.moremanuscript.ui.modify.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.dy.vertiness.moremanuscript.ui.censorperson.activity.MoreManuscriptCensorPersonActivity;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptCensorStrategyApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptChannelsApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptNewTargetApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptOperateApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptTargetSystemApi;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptInfoFragment;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreLoadTargetChannelsInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptCensorStrategyInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptDetailInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptSaveInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptTargetSystemInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreLoadTargetChannelsListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCanAuditTaskListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCensorStrategyListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptDetailListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptIsRevokeListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptNewTargetListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptSaveListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptTargetSystemListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:多稿件新建和修改页面
 */

public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener, View.OnClickListener, CensorDetailOpitionListener, MoreManuscriptCanAuditTaskListener, BasicListener, MoreManuscriptSaveListener, MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener, ChannelsListener, MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener, MoreLoadTargetChannelsListener {

    MoreManuscriptModifyActivity activity;
    private boolean isEdit;//进入是否是编辑模式

    public String mainGuid;//稿件id
    private String mainCreateUserId;//稿件创建者id
    private String mainCreateUserName;//稿件创建者name
    private String releaseGuid;//分发流程id
    private int mainStatu;//稿件状态 0-创建未提交、1-审核中、2-分发中、3-被退稿

    private String draftId;//草稿id

    private Runnable runnable;
    private Handler handler;

    private Realm mRealm;

    private TYPE_OPERATE type;//操作类型

    private MoreManuscriptInfoFragment infoFragment;

    private boolean isChange;//是否有变化

    private boolean isAudit;//是否有审核权限
    private boolean isRevokeManuscript;//是否有稿件撤回权限
    boolean isLock;

    private MoreManuscriptDetailInfo detailInfo;
    CensorDetailOpitionInfo opitionInfo;
    TextView dialog_shenheren;

    public ImageView more;
    private PopupWindow popupWindow;
    private ArrayList<MoreManuscriptTargetSystemInfo.DataBean> systemBean;
    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans;

    private MoreManuscriptCensorStrategyApi censorStrategyApi;
    private MoreManuscriptTargetSystemApi targetSystemApi;
    private MoreManuscriptChannelsApi channelsApi;
    MoreManuscriptOperateApi operateApi;
    MoreManuscriptNewTargetApi newTargetApi;

    private int cstIsNominator;
    private int cstIsStepback;

    private MoldInfo shenherenMoldInfo;

    private enum TYPE_OPERATE {
        SAVE,//普通保存
        TIJIAO,//提交
        QIANFA,//签发
        SHENHE
    }

    /**
     * Builds the overflow menu from the current state and anchors it under "more". Items are only
     * ever made visible here, except in the last view-mode block, which hides some again; a later
     * branch can re-show an item an earlier one skipped.
     */
    private void showPopu() {
        View popVIew = View.inflate(this, R.layout.v_popumenu_manuscript, null);
        TextView yulan = (TextView) popVIew.findViewById(R.id.yulan);
        TextView bianji = (TextView) popVIew.findViewById(R.id.bianji);
        TextView baocun = (TextView) popVIew.findViewById(R.id.baocun);
        TextView jiaodui = (TextView) popVIew.findViewById(R.id.jiaodui);
        TextView tijiao = (TextView) popVIew.findViewById(R.id.tijiao);
        TextView qianfa = (TextView) popVIew.findViewById(R.id.qianfa);
        TextView shenhe = (TextView) popVIew.findViewById(R.id.shenhe);
        TextView chehui = (TextView) popVIew.findViewById(R.id.chehui);
        TextView shenheLishi = (TextView) popVIew.findViewById(R.id.shenhelishi);
        TextView fenxiang = (TextView) popVIew.findViewById(R.id.fenxiang);
        TextView shanchu = (TextView) popVIew.findViewById(R.id.shanchu);
        TextView huifu = (TextView) popVIew.findViewById(R.id.huifu);
        TextView fanshenhei = (TextView) popVIew.findViewById(R.id.fanshenhe);
        TextView suo = (TextView) popVIew.findViewById(R.id.suo);
        TextView banben = (TextView) popVIew.findViewById(R.id.banben);

        yulan.setOnClickListener(this);
        jiaodui.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        bianji.setOnClickListener(this);
        chehui.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        baocun.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        huifu.setOnClickListener(this);
        qianfa.setOnClickListener(this);
        shenhe.setOnClickListener(this);
        shenheLishi.setOnClickListener(this);
        fanshenhei.setOnClickListener(this);
        suo.setOnClickListener(this);
        banben.setOnClickListener(this);
        // A manuscript whose getMainIsDeleted() is 0 gets only restore and a delete relabelled
        // "彻底删除"; no edit or workflow items are set visible in this branch.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            huifu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
            shanchu.setVisibility(View.VISIBLE);

        } else {
            if (isEdit) {
                yulan.setVisibility(View.VISIBLE);
                baocun.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mainGuid)) {
                    // The user id is the receiver, so a null mainCreateUserId just fails the
                    // creator check.
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && (mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        // With PID_CMEDIT_DISTRIBUTE, a manuscript in status 2 with
                        // getDistributeSecretFlag() other than 1 shows QIANFA to anyone. Otherwise
                        // only its creator sees it, and only in status 0 or 3.
                        if (mainStatu != 2 || MoreManuscriptDataUtil.getDistributeSecretFlag() == 1) {
                            if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatu == 0 || mainStatu == 3)) {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        } else {
                            qianfa.setVisibility(View.VISIBLE);
                        }
                    }
                    if (MoreManuscriptDataUtil.getLvFuncFlag() == 1) {
                        jiaodui.setVisibility(View.VISIBLE);
                    }
                    if (mainStatu == 1 && isAudit) {
                        shenhe.setVisibility(View.VISIBLE);
                    }
                    if (opitionInfo != null) {
                        shenheLishi.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mainGuid)) {
                    // A locked manuscript offers only share, the lock item and, when opinions are
                    // loaded, the audit history.
                    if (isLock) {
                        if (opitionInfo != null) {
                            shenheLishi.setVisibility(View.VISIBLE);
                        }
                        fenxiang.setVisibility(View.VISIBLE);
                        suo.setVisibility(View.VISIBLE);

                    } else {
                        if (isEditPrivilege()) {
                            bianji.setVisibility(View.VISIBLE);
                        }
                        if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && (mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                            tijiao.setVisibility(View.VISIBLE);
                        }
                        if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatu != 2 || MoreManuscriptDataUtil.getDistributeSecretFlag() == 1) {
                                if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatu == 0 || mainStatu == 3)) {
                                    qianfa.setVisibility(View.VISIBLE);
                                }
                            } else {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        }
                        if (MoreManuscriptDataUtil.getLvFuncFlag() == 1) {
                            jiaodui.setVisibility(View.VISIBLE);
                        }
                        if (mainStatu == 1 && isAudit) {
                            shenhe.setVisibility(View.VISIBLE);
                        }
                        // Version, share, delete, withdraw and re-audit need isChange to be false;
                        // with unsaved changes only save is offered instead.
                        if (!isChange) {
                            banben.setVisibility(View.VISIBLE);
                            fenxiang.setVisibility(View.VISIBLE);
                            // Delete is allowed to the creator of a status 0 or 3 manuscript with
                            // PID_CMEDIT_WRITESCRIPTS, to anyone with PID_CMEDIT_EDITALLSCRIPTS,
                            // or for status 2 with PID_CMEDIT_DELFINISHSCRIPTS.
                            if (((mainStatu == 0 || mainStatu == 3) && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId))
                                    || MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")
                                    || (mainStatu == 2 && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                                shanchu.setVisibility(View.VISIBLE);
                            }
                            if (isRevokeManuscript && mainStatu == 1 && BizInfos.getUserId().equals(mainCreateUserId)) {
                                chehui.setVisibility(View.VISIBLE);
                            }
                            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getIsCanBackCensor() == 1 && detailInfo.getData().getMainIsDistribute() == 0) {
                                if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_REAUDIT")) {
                                    fanshenhei.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            baocun.setVisibility(View.VISIBLE);
                        }
                        if (opitionInfo != null) {
                            shenheLishi.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    bianji.setVisibility(View.VISIBLE);
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after every view-mode branch, so these hides win over anything set visible
                // above, including for an unsaved manuscript whose mainStatu is still 0.
                if (mainStatu == 0 || mainStatu == 3) {
                    bianji.setVisibility(View.GONE);
                    tijiao.setVisibility(View.GONE);
                } else if (mainStatu == 1) {
                    bianji.setVisibility(View.GONE);
                    shenhe.setVisibility(View.GONE);
                } else if (mainStatu == 2) {
                    bianji.setVisibility(View.GONE);
                    qianfa.setVisibility(View.GONE);
                }
            }
        }
        popupWindow = PopupWindowUtil.showPopuDown(this, popVIew, more);
    }

    @Override
    public void saveSuccess(MoreManuscriptSaveInfo info) {

        // Fields change only when the response has data. If it has none, mainGuid keeps its
        // earlier value and the follow-up request below uses that.
        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            mainStatu = info.getData().getMainStatus();
            releaseGuid = info.getData().getReleaseGuid();
            // Creator fields are replaced only when the response names a creator; otherwise the
            // ones already held are kept.
            if (!TextUtils.isEmpty(info.getData().getMainCreateUserId())) {
                mainCreateUserId = info.getData().getMainCreateUserId();
                mainCreateUserName = info.getData().getMainCreateUserName();
            }
        }

        if (type == TYPE_OPERATE.SAVE) {
            if (!TextUtils.isEmpty(draftId)) {
                // Removes the pending callback before the draft row is deleted, so it cannot run
                // against a draft that no longer exists.
                if (null != handler && null != runnable) {
                    handler.removeCallbacks(runnable);
                }
                MoreManuscriptDraftModel model = mRealm.where(MoreManuscriptDraftModel.class).equalTo("id", draftId).findFirst();

                if (null != model) {
                    // Realm deletes must happen inside a write transaction.
                    mRealm.beginTransaction();
                    model.deleteFromRealm();
                    mRealm.commitTransaction();
                }
            }
            WaitDialog.dismiss();
            ToastUtils.showToastInCenter(activity, info == null || TextUtils.isEmpty(info.getMsg()) ? "保存或更新成功!" : info.getMsg());
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();

        } else if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE) {
            censorStrategyApi.censorStrategy(mainGuid);
        }
    }


    @Override
    public void saveFail(String msg) {
        // Only a plain save shows the server message; the chained operations show a fixed retry
        // message.
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.fail(activity, msg);
        } else {
            WaitDialog.fail(activity, "请求接口失败,请重试");
        }

    }

    @Override
    public void getCensorStrategySuccess(MoreManuscriptCensorStrategyInfo JsonMessage) {
        // Reset on every call so values from an earlier attempt never leak into this one. A
        // missing or empty strategy leaves all three at their defaults.
        cstIsNominator = 0;
        cstIsStepback = 0;
        shenherenMoldInfo = null;
        if (!(JsonMessage == null || JsonMessage.getData() == null || JsonMessage.getData().size() == 0)) {
            // Only the first strategy entry is read.
            cstIsStepback = JsonMessage.getData().get(0).getCstIsStepback();
            // In status 2 cstIsNominator stays 0, so TIJIAO submits without asking for an auditor.
            if (mainStatu != 2) {
                cstIsNominator = JsonMessage.getData().get(0).getCstIsNominator();
            }
        }
        if (type == TYPE_OPERATE.TIJIAO) {
            tijiao();
        } else if (type == TYPE_OPERATE.QIANFA) {
            // Both arguments are one-element JSON arrays built by hand; for example, mainGuid abc
            // becomes ["abc"].
            targetSystemApi.getTargetSystem("[\"" + mainGuid + "\"]", "[\"" + infoFragment.mainColumnId + "\"]");
        } else if (type == TYPE_OPERATE.SHENHE) {
            newTargetApi.getNewTarget(mainGuid, mainStatu);
        }
    }

    @Override
    public void getCensorStrategyFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    @Override
    public void loadTargetChannelSuccess(MoreLoadTargetChannelsInfo MoreLoadTargetChannelsInfo) {
        // Cleared first so the list reflects only this response. qianfa() runs even when nothing
        // was returned.
        channelListBeans.clear();
        if (MoreLoadTargetChannelsInfo != null && MoreLoadTargetChannelsInfo.getData() != null && MoreLoadTargetChannelsInfo.getData().size() != 0) {
            channelListBeans.addAll(MoreLoadTargetChannelsInfo.getData());
        }
        qianfa();
    }

    @Override
    public void loadTargetChannelFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    @Override
    public void targetSystemSuccess(MoreManuscriptTargetSystemInfo targetSystemInfo) {
        systemBean.clear();
        if (!(targetSystemInfo == null || targetSystemInfo.getData() == null || targetSystemInfo.getData().size() == 0)) {
            systemBean.addAll(targetSystemInfo.getData());
        }
        // Only getDistributeFlag() 3 needs channels. It stops with a message when no target system
        // came back; otherwise it fetches channels and matches them in getChannelsSuccess.
        if (MoreManuscriptDataUtil.getDistributeFlag() != 3) {
            qianfa();
        } else {
            if (systemBean.size() == 0) {
                WaitDialog.fail(activity, "请先同步签发目标");
            } else {
                channelsApi.getChannels(MoreManuscriptDataUtil.getChannelType());
            }
        }
    }

    @Override
    public void targetSystemFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    @Override
    public void getChannelsSuccess(ChannelsInfo channelsInfo) {
        // Expects channelListBeans and systemBean to be created before any of these callbacks, as
        // they are cleared without a null check.
        channelListBeans.clear();
        if (!(systemBean.size() == 0 || channelsInfo == null || channelsInfo.getData() == null || channelsInfo.getData().getChannelList() == null || channelsInfo.getData().getChannelList().size() == 0)) {
            for (MoreManuscriptTargetSystemInfo.DataBean dataBean : systemBean) {
                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelsInfo.getData().getChannelList()) {
                    // A channel matches a system when its id equals creServiceName with "RELEASE_"
                    // removed; for example, "RELEASE_12" matches channel id 12. replace removes
                    // every occurrence, not just a leading one. A channel is added once for each
                    // system that matches it.
                    if (dataBean.getCreServiceName() != null && dataBean.getCreServiceName().replace("RELEASE_", "").equals(channelListBean.getChannelId() + "")) {
                        channelListBeans.add(channelListBean);
                    }
                }
            }
        }
        qianfa();
    }

    @Override
    public void getChannelsFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * With cstIsNominator 0 the manuscript is submitted at once, with empty target arrays and an
     * empty auditor. Otherwise a dialog asks for an auditor first.
     */
    private void tijiao() {
        if (cstIsNominator == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("targetSystemIds", "[]");
            map.put("targetSystemNames", "[]");
            map.put("censorAuditor", "");
            map.put("mainGuid", mainGuid);
            map.put("orgCode", BizInfos.getOrgCode());
            map.put("distributeFlag", MoreManuscriptDataUtil.getDistributeFlag());
            operateApi.submitManuscript(map);
        } else {
            // The wait dialog is closed so the auditor dialog can take input. It is shown again
            // only when the user confirms.
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(final FullScreenDialog dialog, View rootView) {
                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                    rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The current choice is passed to the picker; the result comes back
                            // under request code 1111.
                            startActivityForResult(new Intent(activity, MoreManuscriptCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), 1111);
                        }
                    });
                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // shenherenMoldInfo was reset to null when the strategy loaded, so
                            // confirming requires an auditor picked since then.
                            if (shenherenMoldInfo == null) {
                                ToastUtils.showToastInCenter(activity, "请选择审核人");
                                return;
                            }
                            WaitDialog.show(activity, "加载中...");
                            Map<String, Object> map = new HashMap<>();
                            map.put("targetSystemIds", "[]");
                            map.put("targetSystemNames", "[]");
                            map.put("censorAuditor", shenherenMoldInfo.getName());
                            map.put("censorAuditorId", shenherenMoldInfo.getId());
                            map.put("mainGuid", mainGuid);
                            map.put("orgCode", BizInfos.getOrgCode());
                            map.put("distributeFlag", MoreManuscriptDataUtil.getDistributeFlag());
                            operateApi.submitManuscript(map);
                            // The dialog closes right after the request is sent; success or
                            // failure is reported through the WaitDialog.
                            dialog.doDismiss();
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("提交");
        }
    }

}
