/*
 * Click handler that restarts result polling for its owning activity: it resets the retry budget,
 * shows the wait dialog and queries again with the stored task id.
 */
package com.dy.vertiness.moremanuscript.ui.lvfun.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;

/**
 * 加载失败，重新加载点击事件监听
 */
class MoreManuscriptLvFunRetryListener implements View.OnClickListener {


    final MoreManuscriptLvFunActivity owner;

    MoreManuscriptLvFunRetryListener(MoreManuscriptLvFunActivity owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.count = 5;
        WaitDialog.show(owner.activity, "加载中...");
        owner.lvFunResultApi.getResult(owner.taskId);
    }
}
