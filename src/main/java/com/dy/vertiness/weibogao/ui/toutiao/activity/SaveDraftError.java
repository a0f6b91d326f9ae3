/*
 * Error callback of the draft-saving Realm transaction: shows a centered "save failed, please
 * retry" toast on the host activity without finishing it.
 */
package com.dy.vertiness.weibogao.ui.toutiao.activity;

import com.alnelix.bizbase.utils.ToastUtils;

import io.realm.Realm;

class SaveDraftError implements Realm.Transaction.OnError {
    final ToutiaoModifyActivity$12$1 parent;

    SaveDraftError(ToutiaoModifyActivity$12$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onError(Throwable error) {
        ToastUtils.showToastInCenter(parent.outer.host.activity, "保存失败,请重试");
    }
}
