/*
 * OK action for the batch path of the same missing-column prompt: DouyinDetailActivity$7$4 builds
 * the BatchDistributeToPlatformReq first and defers it here. On confirm it dismisses that
 * handler's full-screen dialog, shows a wait dialog and sends the request through
 * operateApi.batchToPlatform.
 */
package com.dy.vertiness.douyingao.ui.detail.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;

class DouyinDetailActivity$7$4$2 implements OnDialogButtonClickListener {
    final DouyinDetailActivity$7$4 outer;
    final BatchDistributeToPlatformReq req;

    DouyinDetailActivity$7$4$2(DouyinDetailActivity$7$4 outer, BatchDistributeToPlatformReq req) {
        this.outer = outer;
        this.req = req;
    }

    public boolean onClick(AbstractDefineDialog dialog, View v) {
        this.outer.dialog.doDismiss();
        WaitDialog.show(this.outer.outer.detail.activity, "加载中...");
        this.outer.outer.detail.operateApi.batchToPlatform(this.req);
        return false;
    }
}
