/*
 * Submits the manuscript for censor review with no distribution targets. It requires a chosen
 * shenherenMoldInfo, shows a loading wait dialog, and builds the submitManuscript parameters from
 * the auditor, mainGuid, org code and distribute flag. It dismisses the full-screen dialog once
 * the request is sent.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.util.HashMap;
import java.util.Map;

class SubmitCensorListener implements View.OnClickListener {
    final WeixinModifyActivity$10 outer;
    final FullScreenDialog dialog;
    SubmitCensorListener(WeixinModifyActivity$10 outer, FullScreenDialog dialog) { this.outer = outer; this.dialog = dialog; }
    public void onClick(View view) {
                // Here an auditor is always required, regardless of cstIsNominator. A missing one
                // shows a toast and keeps the dialog open.
                if (outer.this$0.shenherenMoldInfo == null) {
                    ToastUtils.showToastInCenter(outer.this$0.activity, "请选择审核人");
                    return;
                }
                WaitDialog.show(outer.this$0.activity, "加载中...");
                Map<String, Object> map = new HashMap<>();
                // Both target fields are the literal text "[]", which is what Gson produces for an
                // empty list, so the request has the same shape as a submission with no targets
                // checked.
                map.put("targetSystemIds", "[]");
                map.put("targetSystemNames", "[]");
                map.put("censorAuditor", outer.this$0.shenherenMoldInfo.getName());
                map.put("censorAuditorId", outer.this$0.shenherenMoldInfo.getId());
                map.put("mainGuid", outer.this$0.mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
                outer.this$0.operateApi.submitManuscript(map);
                // Dismissal follows the request, so it is skipped only by the missing-auditor
                // return above.
                dialog.doDismiss();
    }
}
