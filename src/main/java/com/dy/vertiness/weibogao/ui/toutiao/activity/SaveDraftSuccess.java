/*
 * Success callback of the draft-saving Realm transaction: posts an UpdataVertEvent on the default
 * EventBus for its subscribers, then finishes the host activity.
 */
package com.dy.vertiness.weibogao.ui.toutiao.activity;

import com.dy.vertiness.basic.event.UpdataVertEvent;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

class SaveDraftSuccess implements Realm.Transaction.OnSuccess {
    final ToutiaoModifyActivity$12$1 parent;

    SaveDraftSuccess(ToutiaoModifyActivity$12$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new UpdataVertEvent());
        parent.outer.host.finish();
    }
}
