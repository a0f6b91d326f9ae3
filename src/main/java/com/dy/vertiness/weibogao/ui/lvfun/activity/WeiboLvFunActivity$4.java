package com.dy.vertiness.weibogao.ui.lvfun.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;

// 刷新：重置重试次数并重新查询校对结果
class WeiboLvFunActivity$4 implements View.OnClickListener {
    /**
     * Click handler that restarts result polling for the current task.
     */
    final WeiboLvFunActivity lvFunActivity;

    WeiboLvFunActivity$4(WeiboLvFunActivity lvFunActivity) {
        this.lvFunActivity = lvFunActivity;
    }

    @Override
    public void onClick(View v) {
        lvFunActivity.setCount(5);
        WaitDialog.show(lvFunActivity.activity, "加载中...");
        // Uses the taskId stored by getLvSuccess; it is null if no task id was received.
        lvFunActivity.lvFunResultApi.getResult(lvFunActivity.taskId);
    }
}
