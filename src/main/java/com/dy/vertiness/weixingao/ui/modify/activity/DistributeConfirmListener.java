/*
 * Runs the confirm button of a full-screen distribution dialog opened from
 * WeixinModifyActivity$11. Based on mainStatu it either batch-distributes the current mainGuid to
 * the checked entries of val$qianfaMoldInfo, or submits the manuscript with optional targets and
 * an auditor. Missing selections produce a centered toast and an early return with the dialog
 * still shown. The dialog is dismissed only after a request has been sent.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DistributeConfirmListener implements View.OnClickListener {
    final WeixinModifyActivity$11 outer;
    final FullScreenDialog dialog;
    DistributeConfirmListener(WeixinModifyActivity$11 outer, FullScreenDialog dialog) { this.outer = outer; this.dialog = dialog; }
    public void onClick(View v) {
            // Every mainStatu other than 0 and 3 means batch distribution; 0 and 3 fall through to
            // submission.
            if (outer.this$0.mainStatu != 0 && outer.this$0.mainStatu != 3) {
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (MoldInfo info : outer.val$qianfaMoldInfo) {
                    if (info.isChecked()) {
                        ids.add(info.getId());
                        // Ids and names are appended together, keeping both JSON arrays the same
                        // length and order.
                        names.add(info.getName());
                    }
                }

                // Batch distribution needs at least one checked target; otherwise nothing is sent.
                if (ids.size() == 0) {
                    ToastUtils.showToastInCenter(outer.this$0.activity, "请选择签发目标");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // batchDistribute takes a JSON array of guids, so the one mainGuid becomes, for
                // example, ["abc"].
                map.put("mainGuids", new Gson().toJson(new String[]{outer.this$0.mainGuid}));
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("targetIds", new Gson().toJson(ids));
                map.put("targetNames", new Gson().toJson(names));
                map.put("censorAuditor", "");
                map.put("censorAuditorId", "");
                WaitDialog.show(outer.this$0.activity, "加载中...");
                outer.this$0.operateApi.batchDistribute(map);
            } else {
                // The auditor check applies only when cstIsNominator is non-zero. Otherwise a null
                // shenherenMoldInfo passes, and the auditor fields below are sent as empty
                // strings.
                if (outer.this$0.cstIsNominator != 0 && outer.this$0.shenherenMoldInfo == null) {
                    ToastUtils.showToastInCenter(outer.this$0.activity, "请选择审核人");
                    return;
                }
                ArrayList<String> ids2 = new ArrayList<>();
                ArrayList<String> names2 = new ArrayList<>();

                // An empty val$qianfaMoldInfo means there is nothing to choose, so submission goes
                // ahead with empty target arrays. If entries exist, at least one must be checked.
                if (outer.val$qianfaMoldInfo.size() != 0) {
                    for (MoldInfo info : outer.val$qianfaMoldInfo) {
                        if (info.isChecked()) {
                            ids2.add(info.getId());
                            names2.add(info.getName());
                        }
                    }
                    if (ids2.size() == 0) {
                        ToastUtils.showToastInCenter(outer.this$0.activity, "请选择签发目标");
                        return;
                    }
                }

                Map<String, Object> map = new HashMap<>();
                // Submission uses the targetSystem keys and a single mainGuid; batch distribution
                // above uses targetIds and a mainGuids array.
                map.put("targetSystemIds", new Gson().toJson(ids2));
                map.put("targetSystemNames", new Gson().toJson(names2));
                if (outer.this$0.shenherenMoldInfo != null) {
                    map.put("censorAuditor", outer.this$0.shenherenMoldInfo.getName());
                    map.put("censorAuditorId", outer.this$0.shenherenMoldInfo.getId());
                } else {
                    map.put("censorAuditor", "");
                    map.put("censorAuditorId", "");
                }
                map.put("mainGuid", outer.this$0.mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
                WaitDialog.show(outer.this$0.activity, "加载中...");
                outer.this$0.operateApi.submitManuscript(map);
            }
            // The dialog closes only after a request was sent; validation failures return before
            // this line.
            dialog.doDismiss();
    }
}
