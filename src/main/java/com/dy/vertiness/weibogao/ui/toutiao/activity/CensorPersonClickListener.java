/*
 * Opens the censor-person picker when the bound view is clicked. It passes the host's main guid,
 * the info fragment's main column id and the currently chosen censor person, so the picker's
 * result comes back to the host under request code 1111.
 */
package com.dy.vertiness.weibogao.ui.toutiao.activity;

import android.content.Intent;
import android.view.View;

import com.dy.vertiness.weibogao.ui.censorperson.activity.WeiboCensorPersonActivity;

class CensorPersonClickListener implements View.OnClickListener {
    final ToutiaoModifyActivity$8 outer;

    CensorPersonClickListener(ToutiaoModifyActivity$8 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // 1111: request code for picking the censor person
        outer.host.startActivityForResult(new Intent(outer.host.activity, WeiboCensorPersonActivity.class)
                .putExtra("mainGuid", outer.host.mainGuid)
                .putExtra("columnId", outer.host.infoFragment.mainColumnId)
                .putExtra("mold", outer.host.shenherenMoldInfo), 1111);
    }
}
