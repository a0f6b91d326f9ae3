/*
 * Opens WeixinCensorPersonActivity for a result with request code 1111. It passes the manuscript's
 * mainGuid, the info fragment's mainColumnId, and the current shenherenMoldInfo under "mold",
 * which may be null when no auditor is chosen yet.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.content.Intent;
import android.view.View;

import com.dy.vertiness.weixingao.ui.censorperson.activity.WeixinCensorPersonActivity;

class OpenCensorPersonFallbackListener implements View.OnClickListener {
    final WeixinModifyActivity$12 outer;
    OpenCensorPersonFallbackListener(WeixinModifyActivity$12 outer) { this.outer = outer; }
    /**
     * Reached through WeixinModifyActivity$12; the screen, extras and request code match
     * OpenCensorPersonListener.
     */
    public void onClick(View view) { outer.this$0.startActivityForResult(new Intent(outer.this$0.activity, WeixinCensorPersonActivity.class).putExtra("mainGuid", outer.this$0.mainGuid).putExtra("columnId", outer.this$0.infoFragment.mainColumnId).putExtra("mold", outer.this$0.shenherenMoldInfo), 1111); }
}
