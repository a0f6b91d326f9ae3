/*
 * Click handler that starts DouyinCensorPersonActivity for result with request code 1111. It
 * passes the detail screen's mainGuid, the info fragment's mainColumnId as columnId, and the
 * current auditor selection as mold, which may still be null.
 */
package com.dy.vertiness.douyingao.ui.detail.activity;

import android.content.Intent;
import android.view.View;

import com.dy.vertiness.douyingao.ui.censorperson.activity.DouyinCensorPersonActivity;

class DouyinDetailActivity$6$1 implements View.OnClickListener {
    final DouyinDetailActivity$6 outer;

    DouyinDetailActivity$6$1(DouyinDetailActivity$6 outer) {
        this.outer = outer;
    }

    public void onClick(View v) {
        this.outer.detail.startActivityForResult((new Intent(this.outer.detail.activity, DouyinCensorPersonActivity.class)).putExtra("mainGuid", this.outer.detail.mainGuid).putExtra("columnId", this.outer.detail.infoFragment.mainColumnId).putExtra("mold", this.outer.detail.shenherenMoldInfo), 1111);
    }
}
