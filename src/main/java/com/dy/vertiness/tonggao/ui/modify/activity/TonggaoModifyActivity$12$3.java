/*
 * Confirm handler for the issue dialog, reached through parent.owner. It chooses between
 * submitManuscript for status 0 or 3 and batchDistribute for any other mainStatu. Both paths build
 * a request map from the checked entries of parent.qianfaMoldInfo. Both show a wait dialog before
 * the call and dismiss the dialog after it, while a failed check shows a toast and keeps the
 * dialog open.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class TonggaoModifyActivity$12$3 implements View.OnClickListener {
    final TonggaoModifyActivity$12 parent;
    final FullScreenDialog val$dialog;

    TonggaoModifyActivity$12$3(TonggaoModifyActivity$12 outer, FullScreenDialog fullScreenDialog) {
        this.parent = outer;
        this.val$dialog = fullScreenDialog;
    }

    @Override
    public void onClick(View v) {
        // Only mainStatu 0 or 3 submits for review, and all other values distribute directly.
        if (parent.owner.mainStatu == 0 || parent.owner.mainStatu == 3) {
            // The reviewer becomes mandatory only when cstIsNominator is non-zero. A value of 0
            // lets submission go ahead with no reviewer chosen.
            if (parent.owner.cstIsNominator == 0 || parent.owner.shenherenMoldInfo != null) {
                ArrayList<String> targetIds = new ArrayList();
                ArrayList<String> targetNames = new ArrayList();
                // When there are no targets at all, the check is skipped and empty arrays are
                // sent. When targets exist, at least one must be checked; for example, two targets
                // with neither checked produce the toast and return.
                if (parent.qianfaMoldInfo.size() != 0) {
                    // The cast assumes qianfaMoldInfo holds MoldInfo elements. Any other element
                    // type fails with a ClassCastException inside the loop.
                    for (MoldInfo moldInfo : (ArrayList<MoldInfo>) parent.qianfaMoldInfo) {
                        if (moldInfo.isChecked()) {
                            targetIds.add(moldInfo.getId());
                            targetNames.add(moldInfo.getName());
                        }
                    }
                    if (targetIds.size() == 0) {
                        ToastUtils.showToastInCenter(parent.owner.activity, "请选择签发目标");
                        return;
                    }
                }
                Map<String, Object> hashMap = new HashMap();
                // Ids and names are serialized as parallel JSON arrays, so index i in each names
                // the same target.
                hashMap.put("targetSystemIds", new Gson().toJson(targetIds));
                hashMap.put("targetSystemNames", new Gson().toJson(targetNames));
                if (parent.owner.shenherenMoldInfo != null) {
                    hashMap.put("censorAuditor", parent.owner.shenherenMoldInfo.getName());
                    hashMap.put("censorAuditorId", parent.owner.shenherenMoldInfo.getId());
                } else {
                    // With no reviewer selected, both auditor fields are present but empty.
                    hashMap.put("censorAuditor", "");
                    hashMap.put("censorAuditorId", "");
                }
                hashMap.put("mainGuid", parent.owner.mainGuid);
                hashMap.put("orgCode", BizInfos.getOrgCode());
                hashMap.put("distributeFlag", TonggaoDataUtil.getDistributeFlag());
                WaitDialog.show(parent.owner.activity, "加载中...");
                parent.owner.operateApi.submitManuscript(hashMap);
            } else {
                ToastUtils.showToastInCenter(parent.owner.activity, "请选择审核人");
                return;
            }
        } else {
            ArrayList<String> targetIds2 = new ArrayList();
            ArrayList<String> targetNames2 = new ArrayList();
            // Distribution always requires a checked target, even when the list itself is empty,
            // because the size check below runs unconditionally.
            for (MoldInfo moldInfo2 : (ArrayList<MoldInfo>) parent.qianfaMoldInfo) {
                if (moldInfo2.isChecked()) {
                    targetIds2.add(moldInfo2.getId());
                    targetNames2.add(moldInfo2.getName());
                }
            }
            if (targetIds2.size() == 0) {
                ToastUtils.showToastInCenter(parent.owner.activity, "请选择签发目标");
                return;
            }
            Map<String, Object> hashMap2 = new HashMap();
            // The key expects a batch, so the single mainGuid is sent as a one-element JSON array.
            hashMap2.put("mainGuids", new Gson().toJson(new String[]{parent.owner.mainGuid}));
            hashMap2.put("orgCode", BizInfos.getOrgCode());
            hashMap2.put("targetIds", new Gson().toJson(targetIds2));
            hashMap2.put("targetNames", new Gson().toJson(targetNames2));
            // Direct distribution sends no reviewer, so both auditor fields are empty strings.
            hashMap2.put("censorAuditor", "");
            hashMap2.put("censorAuditorId", "");
            WaitDialog.show(parent.owner.activity, "加载中...");
            parent.owner.operateApi.batchDistribute(hashMap2);
        }
        // Reached only after a request has been sent, because every validation failure returns
        // before this line.
        this.val$dialog.doDismiss();
    }
}
