/*
 * Confirm-button handler that submits the main record to the chosen auditor. It reads the auditor
 * stored on the detail activity, builds a parameter map for operateApi.submit and then closes the
 * FullScreenDialog it was created with.
 */
package com.dy.vertiness.douyingao.ui.detail.activity;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import java.util.HashMap;
import java.util.Map;

class DouyinDetailActivity$6$2 implements View.OnClickListener {
    final DouyinDetailActivity$6 outer;
    final FullScreenDialog dialog;

    DouyinDetailActivity$6$2(DouyinDetailActivity$6 outer, FullScreenDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Without a chosen auditor only a centered toast is shown, nothing is sent and the dialog
        // stays open.
        if (this.outer.detail.shenherenMoldInfo == null) {
            ToastUtils.showToastInCenter(this.outer.detail.activity, "请选择审核人");
        } else {
            WaitDialog.show(this.outer.detail.activity, "加载中...");
            Map<String, Object> map = new HashMap();
            // Target systems are sent as the literal text "[]", an empty JSON array, not as Java
            // lists.
            map.put("targetSystemIds", "[]");
            map.put("targetSystemNames", "[]");
            map.put("censorAuditor", this.outer.detail.shenherenMoldInfo.getName());
            map.put("censorAuditorId", this.outer.detail.shenherenMoldInfo.getId());
            map.put("mainGuid", this.outer.detail.mainGuid);
            map.put("orgCode", BizInfos.getOrgCode());
            map.put("distributeFlag", DouyinDataUtil.getDistributeFlag());
            this.outer.detail.operateApi.submit(map);
            // The dialog is dismissed right after submit is called, without waiting for its
            // result; the wait dialog shown above is not closed here.
            this.dialog.doDismiss();
        }
    }
}
