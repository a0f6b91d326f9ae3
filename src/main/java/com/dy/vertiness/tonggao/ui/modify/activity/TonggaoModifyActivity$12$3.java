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

    /**
     * Status 0 or 3 goes through submitManuscript; every other mainStatu calls batchDistribute
     * without an auditor.
     */
    @Override
    public void onClick(View v) {
        if (parent.this$0.mainStatu == 0 || parent.this$0.mainStatu == 3) {
            // When cstIsNominator is 0 the auditor is optional, and empty strings replace its name
            // and id.
            if (parent.this$0.cstIsNominator == 0 || parent.this$0.shenherenMoldInfo != null) {
                ArrayList<String> targetIds = new ArrayList();
                ArrayList<String> targetNames = new ArrayList();
                // No offered targets means no check and "[]" is sent; otherwise at least one must
                // be checked.
                if (parent.val$qianfaMoldInfo.size() != 0) {
                    // Ids and names are appended in one pass so positions match across both JSON
                    // arrays.
                    for (MoldInfo moldInfo : (ArrayList<MoldInfo>) parent.val$qianfaMoldInfo) {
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
            ArrayList<String> targetIds2 = new ArrayList();
            ArrayList<String> targetNames2 = new ArrayList();
            // This path always requires a checked target, even if val$qianfaMoldInfo is empty.
            for (MoldInfo moldInfo2 : (ArrayList<MoldInfo>) parent.val$qianfaMoldInfo) {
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
            // A single guid is sent as a one-element JSON array under mainGuids.
            hashMap2.put("mainGuids", new Gson().toJson(new String[]{parent.this$0.mainGuid}));
            hashMap2.put("orgCode", BizInfos.getOrgCode());
            hashMap2.put("targetIds", new Gson().toJson(targetIds2));
            hashMap2.put("targetNames", new Gson().toJson(targetNames2));
            hashMap2.put("censorAuditor", "");
            hashMap2.put("censorAuditorId", "");
            WaitDialog.show(parent.this$0.activity, "加载中...");
            parent.this$0.operateApi.batchDistribute(hashMap2);
        }
        // Reached only after a request was sent; each early return keeps the dialog open.
        this.val$dialog.doDismiss();
    }
}
