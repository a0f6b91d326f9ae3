/*
 * Confirm handler for the issue dialog. It picks between submitting the manuscript and
 * distributing it directly, based on the activity's mainStatu. For status 0 or 3 it checks the
 * reviewer rule, gathers the checked entries of the parent's qianfaMoldInfo list and calls
 * submitManuscript. For any other status it needs at least one checked target and calls
 * batchDistribute. Either way a wait dialog appears before the call and the dialog is dismissed
 * after it. A validation failure shows a toast and leaves the dialog open.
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

class TonggaoModifyActivity$11$3 implements View.OnClickListener {
    final TonggaoModifyActivity$11 parent;
    final FullScreenDialog val$dialog;

    TonggaoModifyActivity$11$3(TonggaoModifyActivity$11 outer, FullScreenDialog fullScreenDialog) {
        this.parent = outer;
        this.val$dialog = fullScreenDialog;
    }

    @Override
    public void onClick(View v) {
        // Statuses 0 and 3 take the submit path, and every other value goes to batch distribution.
        if (parent.this$0.mainStatu == 0 || parent.this$0.mainStatu == 3) {
            // A reviewer is required only when cstIsNominator is non-zero. With 0 the submission
            // proceeds even if shenherenMoldInfo is null.
            if (parent.this$0.cstIsNominator == 0 || parent.this$0.shenherenMoldInfo != null) {
                ArrayList<String> targetIds = new ArrayList();
                ArrayList<String> targetNames = new ArrayList();
                // An empty qianfaMoldInfo list skips the target check, so the submission goes out
                // with empty JSON arrays. A non-empty list needs at least one checked entry; for
                // example, three targets with none checked gives a toast and no request.
                if (parent.val$qianfaMoldInfo.size() != 0) {
                    for (MoldInfo moldInfo : parent.val$qianfaMoldInfo) {
                        if (moldInfo.isChecked()) {
                            targetIds.add(moldInfo.getId());
                            targetNames.add(moldInfo.getName());
                        }
                    }
                    if (targetIds.size() == 0) {
                        ToastUtils.showToastInCenter(parent.this$0.activity, "请选择签发目标");
                        return;
                    }
                }
                Map<String, Object> hashMap = new HashMap();
                // Ids and names are serialized as two parallel JSON arrays in the same order, so
                // position i in each refers to the same target.
                hashMap.put("targetSystemIds", new Gson().toJson(targetIds));
                hashMap.put("targetSystemNames", new Gson().toJson(targetNames));
                if (parent.this$0.shenherenMoldInfo != null) {
                    hashMap.put("censorAuditor", parent.this$0.shenherenMoldInfo.getName());
                    hashMap.put("censorAuditorId", parent.this$0.shenherenMoldInfo.getId());
                } else {
                    hashMap.put("censorAuditor", "");
                    hashMap.put("censorAuditorId", "");
                }
                hashMap.put("mainGuid", parent.this$0.mainGuid);
                hashMap.put("orgCode", BizInfos.getOrgCode());
                hashMap.put("distributeFlag", TonggaoDataUtil.getDistributeFlag());
                WaitDialog.show(parent.this$0.activity, "加载中...");
                parent.this$0.operateApi.submitManuscript(hashMap);
            } else {
                ToastUtils.showToastInCenter(parent.this$0.activity, "请选择审核人");
                return;
            }
        } else {
            // This path does not allow an empty target list: an empty list and a list with nothing
            // checked both end in the toast below.
            ArrayList<String> targetIds2 = new ArrayList();
            ArrayList<String> targetNames2 = new ArrayList();
            for (MoldInfo moldInfo2 : parent.val$qianfaMoldInfo) {
                if (moldInfo2.isChecked()) {
                    targetIds2.add(moldInfo2.getId());
                    targetNames2.add(moldInfo2.getName());
                }
            }
            if (targetIds2.size() == 0) {
                ToastUtils.showToastInCenter(parent.this$0.activity, "请选择签发目标");
                return;
            }
            Map<String, Object> hashMap2 = new HashMap();
            // This request takes a batch of guids, so the single mainGuid is wrapped as a
            // one-element JSON array.
            hashMap2.put("mainGuids", new Gson().toJson(new String[]{parent.this$0.mainGuid}));
            hashMap2.put("orgCode", BizInfos.getOrgCode());
            hashMap2.put("targetIds", new Gson().toJson(targetIds2));
            hashMap2.put("targetNames", new Gson().toJson(targetNames2));
            // Distribution carries no reviewer, so both auditor fields are sent empty.
            hashMap2.put("censorAuditor", "");
            hashMap2.put("censorAuditorId", "");
            WaitDialog.show(parent.this$0.activity, "加载中...");
            parent.this$0.operateApi.batchDistribute(hashMap2);
        }
        // Reached only after one of the two requests has been sent, because each validation
        // failure returns early.
        this.val$dialog.doDismiss();
    }
}
