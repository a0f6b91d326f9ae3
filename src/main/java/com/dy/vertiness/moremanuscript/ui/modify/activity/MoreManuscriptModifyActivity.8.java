package com.dy.vertiness.moremanuscript.ui.modify.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.moremanuscript.ui.censorperson.activity.MoreManuscriptCensorPersonActivity;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptOperateApi;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptInfoFragment;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptNewTargetInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreLoadTargetChannelsListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCanAuditTaskListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCensorStrategyListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptDetailListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptIsRevokeListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptNewTargetListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptSaveListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptTargetSystemListener;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Audit screen for a manuscript. It implements the callbacks of the operate API and the related
 * lookups, so each response comes back through one of the listener methods here.
 */
public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener, View.OnClickListener, CensorDetailOpitionListener, MoreManuscriptCanAuditTaskListener, BasicListener, MoreManuscriptSaveListener, MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener, ChannelsListener, MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener, MoreLoadTargetChannelsListener
{
    MoreManuscriptModifyActivity activity;
    public String mainGuid;
    private int cstIsStepback;
    private int cstIsNominator;
    private MoldInfo shenherenMoldInfo;
    private MoreManuscriptInfoFragment infoFragment;
    //    操作 审核稿件
    MoreManuscriptOperateApi operateApi;
    TextView dialog_shenheren;
    MoreManuscriptNewTargetInfo newTargetInfo;

    @Override
    public void getNewTarget(MoreManuscriptNewTargetInfo entity) {
        newTargetInfo = entity;
        shenhe();
    }

    private void shenhe() {
        // Closes the wait dialog opened for the target lookup before the audit dialog opens on
        // top.
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View view) {
                view.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                final EditText dialog_yijian = view.findViewById(R.id.dialog_yijian);
                TextView view1 = (TextView) view.findViewById(R.id.dialog_qfmb);

                StringBuilder builder = new StringBuilder();
                builder.append("<font color='black'>签发目标：</font>");
                // A null at any level, or an empty list, shows "未选择" instead of targets.
                if (newTargetInfo != null && newTargetInfo.getData() != null && newTargetInfo.getData().getList() != null && newTargetInfo.getData().getList().size() != 0) {
                    for (MoreManuscriptNewTargetInfo.DataBean.ListBean bean : newTargetInfo.getData().getList()) {
                        builder.append(bean.getManuscriptTargetName());
                        if (!TextUtils.isEmpty(bean.getMainStrReserve2())) {
                            builder.append("(栏目:");
                            builder.append(bean.getMainStrReserve2());
                            builder.append(")");
                        }
                        // The line break is followed by five em spaces, which indents the next
                        // target under the five-character label "签发目标：". A trailing break is also
                        // added after the last entry.
                        builder.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                } else {
                    builder.append("未选择");
                }
                view1.setText(Html.fromHtml(builder.toString()));
                // The reviewer picker row appears only when cstIsNominator is non-zero. Otherwise
                // dialog_shenheren is not assigned here.
                if (cstIsNominator != 0) {
                    view.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = view.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Reads infoFragment.mainColumnId at click time, so infoFragment
                                // must already be set. The chosen person is requested back under
                                // request code 1111.
                                startActivityForResult(new Intent(activity, MoreManuscriptCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), 1111);
                        }
                    });
                }

                view.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("mainGuid", mainGuid);
                        // censorResultType 2 marks a pass. The back button sends 3 with the same
                        // other fields.
                        map.put("censorResultType", 2);
                        map.put("censorOpinion", dialog_yijian.getText().toString());
                        map.put("cstIsStepback", cstIsStepback);
                        map.put("orgCode", BizInfos.getOrgCode());//机构代码org_code
                        // Without a chosen reviewer, both nominator keys are still sent, as empty
                        // strings, so the request always carries them.
                        if (shenherenMoldInfo != null) {
                            map.put("nominator", shenherenMoldInfo.getName());
                            map.put("nominatorId", shenherenMoldInfo.getId());
                        } else {
                            map.put("nominator", "");
                            map.put("nominatorId", "");
                        }
                        operateApi.auditManuscript(map);
                        // Dismisses right after the request is issued. The outcome arrives later
                        // through the listener callbacks, not here.
                        dialog.doDismiss();
                    }
                });
                view.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("mainGuid", mainGuid);
                        map.put("censorResultType", 3);
                        map.put("censorOpinion", dialog_yijian.getText().toString());
                        map.put("cstIsStepback", cstIsStepback);
                        map.put("orgCode", BizInfos.getOrgCode());//机构代码org_code
                        if (shenherenMoldInfo != null) {
                            map.put("nominator", shenherenMoldInfo.getName());
                            map.put("nominatorId", shenherenMoldInfo.getId());
                        } else {
                            map.put("nominator", "");
                            map.put("nominatorId", "");
                        }
                        operateApi.auditManuscript(map);
                        dialog.doDismiss();
                    }
                });

            }
        }).setCancelButton("取消").setTitle("审核意见");
    }
}
