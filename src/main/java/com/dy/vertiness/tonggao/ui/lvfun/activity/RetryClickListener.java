/*
 * Restarts result polling for the owning TonggaoLvFunActivity: it restores the retry budget to 5,
 * shows the wait dialog, and requests the result again for the stored taskId.
 */
package com.dy.vertiness.tonggao.ui.lvfun.activity;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.WaitDialog;

class RetryClickListener implements View.OnClickListener {
  final TonggaoLvFunActivity owner;

  RetryClickListener(TonggaoLvFunActivity activity) {
    owner = activity;
  }

  @Override
  public void onClick(View view) {
    owner.count = 5;
    WaitDialog.show(owner.activity, "加载中...");
    owner.lvFunResultApi.getResult(owner.taskId);
  }
}
