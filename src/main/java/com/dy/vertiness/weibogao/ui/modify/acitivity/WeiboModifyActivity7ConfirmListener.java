/*
 * Checks the sign-off selection made on a full-screen dialog and sends it, with mainStatu choosing
 * which request goes out. For 0 or 3 the manuscript goes to operateApi.submitManuscript with the
 * checked qianfaMoldInfo targets and the reviewer fields. For any other value the checked targets
 * go to operateApi.batchDistribute. Each failed check shows a centered toast and returns before
 * the dismiss at the end, so the user can correct the choice; only a sent request closes the
 * dialog.
 */
package com.dy.vertiness.weibogao.ui.modify.acitivity;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认签发
 */
class WeiboModifyActivity7ConfirmListener implements View.OnClickListener {
    final WeiboModifyActivity7Listener parent;
    final FullScreenDialog dialog;

    WeiboModifyActivity7ConfirmListener(WeiboModifyActivity7Listener o, FullScreenDialog dialog) {
        this.parent = o;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (parent.modifyActivity.mainStatu == 0 || parent.modifyActivity.mainStatu == 3) {
            // A reviewer is required only when cstIsNominator is nonzero. With 0 the submit goes
            // ahead, and the auditor fields are filled with empty strings below.
            if (parent.modifyActivity.cstIsNominator != 0) {
                if (parent.modifyActivity.shenherenMoldInfo == null) {
                    ToastUtils.showToastInCenter(parent.modifyActivity.activity, "请选择审核人");
                    return;
                }
            }
            List<String> targetSystemIds = new ArrayList<>();
            List<String> targetSystemNames = new ArrayList<>();
            // An empty qianfaMoldInfo skips the target check, and Gson turns both empty lists into
            // "[]". A non-empty list needs at least one checked entry.
            if (parent.qianfaMoldInfo.size() != 0) {
                // Each id and its name are added together, so the two lists line up by index. For
                // entries A, B, C with A and C checked, the ids are A's and C's in that order.
                for (MoldInfo moldInfo : parent.qianfaMoldInfo) {
                    if (moldInfo.isChecked()) {
                        targetSystemIds.add(moldInfo.getId());
                        targetSystemNames.add(moldInfo.getName());
                    }
                }
                if (targetSystemIds.size() == 0) {
                    ToastUtils.showToastInCenter(parent.modifyActivity.activity, "请选择签发目标");
                    return;
                }
            }
            Map<String, Object> submitMap = new HashMap<>();
            submitMap.put("targetSystemIds", new Gson().toJson(targetSystemIds));
            submitMap.put("targetSystemNames", new Gson().toJson(targetSystemNames));
            if (parent.modifyActivity.shenherenMoldInfo != null) {
                submitMap.put("censorAuditor", parent.modifyActivity.shenherenMoldInfo.getName());
                submitMap.put("censorAuditorId", parent.modifyActivity.shenherenMoldInfo.getId());
            } else {
                submitMap.put("censorAuditor", "");
                submitMap.put("censorAuditorId", "");
            }
            submitMap.put("mainGuid", parent.modifyActivity.mainGuid);
            submitMap.put("orgCode", BizInfos.getOrgCode());
            submitMap.put("distributeFlag", WeiboDataUtil.getDistributeFlag());

            WaitDialog.show(parent.modifyActivity.activity, "加载中...");
            parent.modifyActivity.operateApi.submitManuscript(submitMap);
        } else {
            // This branch has no emptiness shortcut: an empty qianfaMoldInfo leaves treeIds empty
            // and fails the check below.
            List<String> treeIds = new ArrayList<>();
            List<String> treeNames = new ArrayList<>();
            for (MoldInfo moldInfo : parent.qianfaMoldInfo) {
                if (moldInfo.isChecked()) {
                    treeIds.add(moldInfo.getId());
                    treeNames.add(moldInfo.getName());
                }
            }
            if (treeIds.size() == 0) {
                ToastUtils.showToastInCenter(parent.modifyActivity.activity, "请选择签发目标");
                return;
            }
            Map<String, Object> distributeMap = new HashMap<>();
            // Wrapping the single guid in a one-element array makes Gson output a JSON array
            // holding just that guid for mainGuids.
            String[] guids = new String[1];
            guids[0] = parent.modifyActivity.mainGuid;
            distributeMap.put("mainGuids", new Gson().toJson(guids));
            distributeMap.put("orgCode", BizInfos.getOrgCode());
            distributeMap.put("targetIds", new Gson().toJson(treeIds));
            distributeMap.put("targetNames", new Gson().toJson(treeNames));
            distributeMap.put("censorAuditor", "");
            distributeMap.put("censorAuditorId", "");
            WaitDialog.show(parent.modifyActivity.activity, "加载中...");
            parent.modifyActivity.operateApi.batchDistribute(distributeMap);
        }
        dialog.doDismiss();
    }
}
