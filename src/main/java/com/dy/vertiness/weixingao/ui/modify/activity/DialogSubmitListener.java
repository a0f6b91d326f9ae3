/*
 * Handles a dialog button press for submission. It dismisses the outer dialog, shows a loading
 * wait dialog on the activity, then sends the captured parameter map to
 * operateApi.submitManuscript.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;

import java.util.Map;

class DialogSubmitListener implements OnDialogButtonClickListener {
    final WeixinModifyActivity$12$4 outer;
    /**
     * Untyped map of request parameters, handed to submitManuscript as it stands, with no checks.
     */
    final Map map;
    DialogSubmitListener(WeixinModifyActivity$12$4 outer, Map map) { this.outer = outer; this.map = map; }
    public boolean onClick(AbstractDefineDialog dialog, View v) {
                                outer.val$dialog.doDismiss();
                                WaitDialog.show(outer.this$1.this$0.activity, "加载中...");
                                // Nothing here hides the wait dialog after the call, so it stays
                                // up until other code dismisses it.
                                outer.this$1.this$0.operateApi.submitManuscript(map);
                                return false;
    }
}
