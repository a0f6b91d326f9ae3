/*
 * OK action of the prompt shown when some checked channels have no column picked. It dismisses the
 * full-screen dialog held by DouyinDetailActivity$7$4, shows a wait dialog and submits the map
 * built before the prompt, so the request sent is exactly the one the user confirmed.
 */
package com.dy.vertiness.douyingao.ui.detail.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;

import java.util.Map;

class DouyinDetailActivity$7$4$1 implements OnDialogButtonClickListener {
    final DouyinDetailActivity$7$4 outer;
    final Map map;

    DouyinDetailActivity$7$4$1(DouyinDetailActivity$7$4 outer, Map map) {
        this.outer = outer;
        this.map = map;
    }

    public boolean onClick(AbstractDefineDialog dialog, View v) {
        this.outer.dialog.doDismiss();
        WaitDialog.show(this.outer.outer.detail.activity, "加载中...");
        this.outer.outer.detail.operateApi.submit(this.map);
        return false;
    }
}
