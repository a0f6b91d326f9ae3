/*
 * Confirm handler for a submission dialog. It insists on a chosen reviewer, then builds a request
 * map and submits the manuscript through the activity's operateApi. The dialog is closed only
 * after the request call has been made.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.util.HashMap;
import java.util.Map;

class TonggaoModifyActivity$10$2 implements View.OnClickListener {
    final TonggaoModifyActivity$10 parent;
    final FullScreenDialog val$dialog;

    TonggaoModifyActivity$10$2(TonggaoModifyActivity$10 outer, FullScreenDialog fullScreenDialog) {
        this.parent = outer;
        this.val$dialog = fullScreenDialog;
    }

    @Override
    public void onClick(View v) {
        // A reviewer is mandatory on this path. Without one, a centered toast asks the user to
        // pick one, nothing is sent and the dialog stays open.
        if (parent.this$0.shenherenMoldInfo == null) {
            ToastUtils.showToastInCenter(parent.this$0.activity, "请选择审核人");
            return;
        }
        // The wait dialog is shown before submitManuscript is called, and nothing in this listener
        // dismisses it.
        WaitDialog.show(parent.this$0.activity, "加载中...");
        Map<String, Object> hashMap = new HashMap();
        // Both target lists go out as empty JSON arrays here, unlike the issue dialogs, which
        // collect checked targets.
        hashMap.put("targetSystemIds", "[]");
        hashMap.put("targetSystemNames", "[]");
        hashMap.put("censorAuditor", parent.this$0.shenherenMoldInfo.getName());
        hashMap.put("censorAuditorId", parent.this$0.shenherenMoldInfo.getId());
        hashMap.put("mainGuid", parent.this$0.mainGuid);
        hashMap.put("orgCode", BizInfos.getOrgCode());
        hashMap.put("distributeFlag", TonggaoDataUtil.getDistributeFlag());
        parent.this$0.operateApi.submitManuscript(hashMap);
        // The dialog is reached only when validation has passed, so it closes right after the
        // request is sent.
        this.val$dialog.doDismiss();
    }
}
