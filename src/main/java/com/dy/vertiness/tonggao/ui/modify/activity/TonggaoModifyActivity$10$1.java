/*
 * Click listener that opens the censor-person picker for a result and passes it the current
 * mainGuid, the info fragment's mainColumnId and any reviewer already chosen.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.content.Intent;
import android.view.View;

import com.dy.vertiness.tonggao.ui.censorperson.activity.TonggaCensorPersonActivity;

class TonggaoModifyActivity$10$1 implements View.OnClickListener {
    final TonggaoModifyActivity$10 parent;

    TonggaoModifyActivity$10$1(TonggaoModifyActivity$10 outer) {
        this.parent = outer;
    }

    @Override
    public void onClick(View v) {
        // The reply comes back under request code 1111. The "mold" extra carries
        // shenherenMoldInfo, which can still be null when no reviewer has been picked.
        parent.this$0.startActivityForResult(new Intent(parent.this$0.activity, TonggaCensorPersonActivity.class).putExtra("mainGuid", parent.this$0.mainGuid).putExtra("columnId", parent.this$0.infoFragment.mainColumnId).putExtra("mold", parent.this$0.shenherenMoldInfo), 1111);
    }
}
