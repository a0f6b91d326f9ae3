/*
 * Confirm-button listener that holds a BatchDistributeToPlatformReq captured when it is built and
 * later hands it unchanged to the owner activity's operateApi. It reaches the dialog through
 * parent.dialog and the activity through parent.bindView.owner.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;

class TonggaoModifyActivity$12$4$2 implements OnDialogButtonClickListener {
    final TonggaoModifyActivity$12$4 parent;
    final BatchDistributeToPlatformReq val$req;

    /**
     * Only the reference is stored, and it is read at click time, so any change made to the
     * request before the click is what gets sent.
     */
    TonggaoModifyActivity$12$4$2(TonggaoModifyActivity$12$4 outer, BatchDistributeToPlatformReq batchDistributeToPlatformReq) {
        this.parent = outer;
        this.val$req = batchDistributeToPlatformReq;
    }

    @Override
    public boolean onClick(AbstractDefineDialog dialog, View confirmButton) {
        // Closes parent's dialog, shows the wait dialog, then sends the prepared val$req
        // through batchDistributeToPlatform instead of building a map here.
        parent.dialog.doDismiss();
        WaitDialog.show(parent.bindView.owner.activity, "加载中...");
        parent.bindView.owner.operateApi.batchDistributeToPlatform(this.val$req);
        // The dialog has already been closed explicitly by doDismiss above, whatever the dialog
        // library does with this return value.
        return false;
    }
}
