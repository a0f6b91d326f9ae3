package com.dy.vertiness.weixingao.ui.lvfun.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;

/**
 * Reload click: resets count, shows the wait dialog and requests the result for the stored task id
 * again.
 */
class WeixinLvFunActivity$4 implements View.OnClickListener {
    final WeixinLvFunActivity host;

    WeixinLvFunActivity$4(WeixinLvFunActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        this.host.count = 5;
        WaitDialog.show(this.host.activity, "加载中...");
        this.host.lvFunResultApi.getResult(this.host.taskId);
    }
}
