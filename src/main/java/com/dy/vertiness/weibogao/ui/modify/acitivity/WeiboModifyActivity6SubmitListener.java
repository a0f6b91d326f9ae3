/*
 * Submits the manuscript to the chosen reviewer when the dialog's confirm button is tapped. While
 * shenherenMoldInfo is null it refuses with a centered toast. Otherwise it shows a wait dialog,
 * builds the submit map, hands it to operateApi.submitManuscript and dismisses the full-screen
 * dialog.
 */
package com.dy.vertiness.weibogao.ui.modify.acitivity;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交给审核人
 */
class WeiboModifyActivity6SubmitListener implements View.OnClickListener {
    final WeiboModifyActivity6Listener parent;
    final FullScreenDialog dialog;

    WeiboModifyActivity6SubmitListener(WeiboModifyActivity6Listener o, FullScreenDialog dialog) {
        this.parent = o;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Returning here skips the dismiss at the end, so the dialog stays open for a reviewer to
        // be picked.
        if (parent.modifyActivity.shenherenMoldInfo == null) {
            ToastUtils.showToastInCenter(parent.modifyActivity.activity, "请选择审核人");
            return;
        }
        WaitDialog.show(parent.modifyActivity.activity, "加载中...");
        Map<String, Object> submitMap = new HashMap<>();
        // Both target lists are sent as the literal JSON text "[]", so this request carries no
        // sign-off targets.
        submitMap.put("targetSystemIds", "[]");
        submitMap.put("targetSystemNames", "[]");
        submitMap.put("censorAuditor", parent.modifyActivity.shenherenMoldInfo.getName());
        submitMap.put("censorAuditorId", parent.modifyActivity.shenherenMoldInfo.getId());
        submitMap.put("mainGuid", parent.modifyActivity.mainGuid);
        submitMap.put("orgCode", BizInfos.getOrgCode());
        submitMap.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
        parent.modifyActivity.operateApi.submitManuscript(submitMap);
        dialog.doDismiss();
    }
}
