/*
 * Click listener that launches the censor-person picker for a result and passes the owner's
 * mainGuid, the info fragment's mainColumnId and the current reviewer, which may be null.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.content.Intent;
import android.view.View;

import com.dy.vertiness.tonggao.ui.censorperson.activity.TonggaCensorPersonActivity;

class TonggaoModifyActivity$12$1 implements View.OnClickListener {
    final TonggaoModifyActivity$12 parent;

    TonggaoModifyActivity$12$1(TonggaoModifyActivity$12 outer) {
        this.parent = outer;
    }

    @Override
    public void onClick(View v) {
        // This launcher uses request code 1111, the same code as the other picker launcher, so the
        // owner's result handling receives both replies under one code.
        parent.owner.startActivityForResult(new Intent(parent.owner.activity, TonggaCensorPersonActivity.class).putExtra("mainGuid", parent.owner.mainGuid).putExtra("columnId", parent.owner.infoFragment.mainColumnId).putExtra("mold", parent.owner.shenherenMoldInfo), 1111);
    }
}
