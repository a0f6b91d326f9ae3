/*
 * Click handler that restarts result polling for its activity: it refills the poll budget, reopens
 * the wait dialog and requests the result for the stored task id.
 */
package com.dy.vertiness.wangyegao.ui.lvfun.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;

class WangyeLvFunRetryListener implements View.OnClickListener {
    final WangyeLvFunActivity owner;

    WangyeLvFunRetryListener(WangyeLvFunActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.count = 5;
        WaitDialog.show(owner.activity, "加载中...");
        owner.lvFunResultApi.getResult(owner.taskId);
    }
}
