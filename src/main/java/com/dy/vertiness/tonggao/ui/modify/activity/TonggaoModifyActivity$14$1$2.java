/*
 * After the draft transaction commits, posts an UpdataVertEvent so listeners can refresh, then
 * closes the edit activity.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import com.dy.vertiness.basic.event.UpdataVertEvent;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

class TonggaoModifyActivity$14$1$2 implements Realm.Transaction.OnSuccess {
    final TonggaoModifyActivity$14$1 wrapper;

    TonggaoModifyActivity$14$1$2(TonggaoModifyActivity$14$1 wrapper){
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new UpdataVertEvent());
        // Because the activity finishes only on success, the editor stays open when saving fails.
        wrapper.parent.owner.finish();
    }
}
