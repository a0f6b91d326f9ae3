/*
 * Handles the continue button of the missing-column warning on the submit path. It keeps the map
 * prepared by WeiboModifyActivity8ChannelListener, dismisses that listener's full-screen dialog,
 * shows a wait dialog and passes the map to operateApi.submitManuscript.
 */
package com.dy.vertiness.weibogao.ui.modify.acitivity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;

import java.util.Map;

/**
 * 提交给审核人
 */
class WeiboModifyActivity8SubmitDialogListener implements OnDialogButtonClickListener {
    final WeiboModifyActivity8ChannelListener parent;
    /**
     * This field holds the same map object built in the channel listener's onClick, stored by the
     * constructor as given.
     */
    final Map submitMap;

    WeiboModifyActivity8SubmitDialogListener(WeiboModifyActivity8ChannelListener o, Map submitMap) {
        this.parent = o;
        this.submitMap = submitMap;
    }

    @Override
    public boolean onClick(AbstractDefineDialog dialog, View v) {
        parent.dialog.doDismiss();
        WaitDialog.show(parent.parent.modifyActivity.activity, "加载中...");
        parent.parent.modifyActivity.operateApi.submitManuscript(submitMap);
        return false;
    }
}
