/*
 * Launches WeixinCensorPersonActivity for a result, with request code 1111. The intent carries
 * mainGuid, the info fragment's mainColumnId, and the present shenherenMoldInfo as "mold", which
 * is null if no auditor has been picked.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.content.Intent;
import android.view.View;

import com.dy.vertiness.weixingao.ui.censorperson.activity.WeixinCensorPersonActivity;

class OpenCensorPersonListener implements View.OnClickListener {
    final WeixinModifyActivity$10 outer;
    OpenCensorPersonListener(WeixinModifyActivity$10 outer) { this.outer = outer; }
    /**
     * Reached through WeixinModifyActivity$10; the intent is the same as
     * OpenCensorPersonFallbackListener's.
     */
    public void onClick(View view) { outer.this$0.startActivityForResult(new Intent(outer.this$0.activity, WeixinCensorPersonActivity.class).putExtra("mainGuid", outer.this$0.mainGuid).putExtra("columnId", outer.this$0.infoFragment.mainColumnId).putExtra("mold", outer.this$0.shenherenMoldInfo), 1111); }
}
