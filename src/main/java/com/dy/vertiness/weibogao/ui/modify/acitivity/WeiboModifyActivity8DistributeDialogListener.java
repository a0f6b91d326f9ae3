/*
 * Handles the continue button of the missing-column warning shown by
 * WeiboModifyActivity8ChannelListener. It holds the finished BatchDistributeToPlatformReq,
 * dismisses that listener's full-screen dialog, shows a wait dialog and sends the request through
 * operateApi.batchDistributeToPlatform.
 */
package com.dy.vertiness.weibogao.ui.modify.acitivity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;

/**
 * 批量分发到平台
 */
class WeiboModifyActivity8DistributeDialogListener implements OnDialogButtonClickListener {
    final WeiboModifyActivity8ChannelListener parent;
    final BatchDistributeToPlatformReq req;

    WeiboModifyActivity8DistributeDialogListener(WeiboModifyActivity8ChannelListener o, BatchDistributeToPlatformReq req) {
        this.parent = o;
        this.req = req;
    }

    @Override
    public boolean onClick(AbstractDefineDialog dialog, View v) {
        parent.dialog.doDismiss();
        // The activity is reached through two parent hops: first the channel listener, then
        // WeiboModifyActivity8Listener.
        WaitDialog.show(parent.parent.modifyActivity.activity, "加载中...");
        parent.parent.modifyActivity.operateApi.batchDistributeToPlatform(req);
        return false;
    }
}
