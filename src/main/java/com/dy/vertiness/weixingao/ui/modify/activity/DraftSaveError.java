/*
 * Realm callback for when an asynchronous transaction fails: it ignores the Throwable and shows a
 * centered toast saying the save failed and asking the user to retry.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import com.alnelix.bizbase.utils.ToastUtils;

import io.realm.Realm;

class DraftSaveError implements Realm.Transaction.OnError {
    final WeixinModifyActivity$14$1 parent;

    DraftSaveError(WeixinModifyActivity$14$1 weixinModifyActivity$14$1) {
        this.parent = weixinModifyActivity$14$1;
    }

    @Override // io.realm.Realm.Transaction.OnError
    public void onError(Throwable th) {
        ToastUtils.showToastInCenter(this.parent.outer.owner.activity, "保存失败,请重试");
    }
}
