package com.dy.vertiness.tonggao.ui.modify.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;

import java.util.Map;

class TonggaoModifyActivity$12$4$1 implements OnDialogButtonClickListener {
    final TonggaoModifyActivity$12$4 parent;
    final Map val$map;

    TonggaoModifyActivity$12$4$1(TonggaoModifyActivity$12$4 outer, Map map) {
        this.parent = outer;
        this.val$map = map;
    }

    @Override
    public boolean onClick(AbstractDefineDialog dialog, View confirmButton) {
        // Closes parent's dialog before showing the wait dialog, then submits the map that was
        // built before this listener existed.
        parent.dialog.doDismiss();
        WaitDialog.show(parent.bindView.owner.activity, "加载中...");
        parent.bindView.owner.operateApi.submitManuscript(this.val$map);
        return false;
    }
}
