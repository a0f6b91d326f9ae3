/*
 * Handles a dialog button press for batch distribution. It dismisses the dialog held by the outer
 * WeixinModifyActivity$12$4 and shows a "加载中..." (loading) wait dialog on the owning activity. It
 * then passes the captured request to operateApi.batchDistributeToPlatform.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;

class DialogBatchDistributeListener implements OnDialogButtonClickListener {
    final WeixinModifyActivity$12$4 outer;
    /**
     * Built before the dialog opened and sent unchanged when the button is pressed.
     */
    final BatchDistributeToPlatformReq req;
    DialogBatchDistributeListener(WeixinModifyActivity$12$4 outer, BatchDistributeToPlatformReq req) { this.outer = outer; this.req = req; }
    public boolean onClick(AbstractDefineDialog dialog, View v) {
                                // The confirmation dialog is dismissed before the wait dialog is
                                // shown, so the two never appear together.
                                outer.val$dialog.doDismiss();
                                WaitDialog.show(outer.this$1.this$0.activity, "加载中...");
                                outer.this$1.this$0.operateApi.batchDistributeToPlatform(req);
                                return false;
    }
}
