/*
 * Handles a dialog confirm tap that submits the activity's manuscript to the chosen auditor
 * through operateApi.submitManuscript, with no target systems: both target lists are the literal
 * JSON "[]". The other keys match the submit path of ToutiaoDistributeListener.
 */
package com.dy.vertiness.weibogao.ui.toutiao.activity;

import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.util.HashMap;
import java.util.Map;

class ToutiaoSubmitListener implements View.OnClickListener {
    private final FullScreenDialog dialog;
    final ToutiaoModifyActivity$8 parent;
    private final ToutiaoModifyActivity modifyActivity;

    ToutiaoSubmitListener(ToutiaoModifyActivity$8 parent, FullScreenDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
        modifyActivity = parent.this$0;
    }

    @Override
    public void onClick(View view)
    {
        // An auditor is required here; without one no request is sent and the dialog stays open.
        if(modifyActivity.shenherenMoldInfo == null)
        {
            ToastUtils.showToastInCenter(modifyActivity.activity, "请选择审核人");
            return;
        }
        WaitDialog.show(modifyActivity.activity, "加载中...");
        Map map = new HashMap();
        map.put("targetSystemIds", "[]");
        map.put("targetSystemNames", "[]");
        map.put("censorAuditor", modifyActivity.shenherenMoldInfo.getName());
        map.put("censorAuditorId", modifyActivity.shenherenMoldInfo.getId());
        map.put("mainGuid", modifyActivity.mainGuid);
        map.put("orgCode", BizInfos.getOrgCode());
        map.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
        modifyActivity.operateApi.submitManuscript(map);
        // Dismissed right after submitManuscript returns.
        dialog.doDismiss();
    }
}
