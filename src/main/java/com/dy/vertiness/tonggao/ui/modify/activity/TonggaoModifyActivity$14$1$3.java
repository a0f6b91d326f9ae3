/*
 * When the draft transaction fails, shows a centered toast asking the user to retry; the activity
 * stays open, so the edit is kept on screen.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import com.alnelix.bizbase.utils.ToastUtils;

import io.realm.Realm;

class TonggaoModifyActivity$14$1$3 implements Realm.Transaction.OnError {
    final TonggaoModifyActivity$14$1 wrapper;

    TonggaoModifyActivity$14$1$3(TonggaoModifyActivity$14$1 wrapper){
        this.wrapper = wrapper;
    }

    @Override
    public void onError(Throwable error) {
        ToastUtils.showToastInCenter(wrapper.parent.owner.activity, "保存失败,请重试");
    }
}
