/*
 * Restarts result polling on click: it refills the retry budget to 5, shows the wait dialog again
 * and re-requests the result for the activity's existing taskId, without submitting a new task.
 */
package com.dy.vertiness.newspaper.ui.lvfun.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;

class RetryClickListener implements View.OnClickListener {
    final NewspaperLvFunActivity owner;

    RetryClickListener(NewspaperLvFunActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.count = 5;
        WaitDialog.show(owner.activity, "加载中...");
        owner.lvFunResultApi.getResult(owner.taskId);
    }
}
