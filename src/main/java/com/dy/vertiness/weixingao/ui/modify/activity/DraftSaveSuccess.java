/*
 * Realm success callback for an asynchronous transaction: it broadcasts an UpdataVertEvent on the
 * default EventBus, then finishes the owner reached through parent.outer.owner.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import com.dy.vertiness.basic.event.UpdataVertEvent;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

class DraftSaveSuccess implements Realm.Transaction.OnSuccess {
    final WeixinModifyActivity$14$1 parent;

    DraftSaveSuccess(WeixinModifyActivity$14$1 weixinModifyActivity$14$1) {
        this.parent = weixinModifyActivity$14$1;
    }

    @Override // io.realm.Realm.Transaction.OnSuccess
    public void onSuccess() {
        // The event is posted before finish(), so it goes out while the owner is still alive.
        EventBus.getDefault().post(new UpdataVertEvent());
        this.parent.outer.owner.finish();
    }
}
