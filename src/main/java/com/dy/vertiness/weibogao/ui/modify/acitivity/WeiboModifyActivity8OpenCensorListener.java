/*
 * Opens the reviewer picker for the WeiboModifyActivity8Listener screen. It passes the manuscript
 * guid, the info fragment's main column id and the current shenherenMoldInfo, which may be null.
 */
package com.dy.vertiness.weibogao.ui.modify.acitivity;

import android.content.Intent;
import android.view.View;

import com.dy.vertiness.weibogao.ui.censorperson.activity.WeiboCensorPersonActivity;

/**
 * 打开审核人选择页
 */
class WeiboModifyActivity8OpenCensorListener implements View.OnClickListener {
    final WeiboModifyActivity8Listener parent;

    WeiboModifyActivity8OpenCensorListener(WeiboModifyActivity8Listener o) {
        this.parent = o;
    }

    @Override
    public void onClick(View v) {
        // Uses request code 1111, the same as WeiboModifyActivity6OpenCensorListener.
        parent.modifyActivity.startActivityForResult(new Intent(parent.modifyActivity.activity, WeiboCensorPersonActivity.class)
                .putExtra("mainGuid", parent.modifyActivity.mainGuid)
                .putExtra("columnId", parent.modifyActivity.infoFragment.mainColumnId)
                .putExtra("mold", parent.modifyActivity.shenherenMoldInfo), 1111);
    }
}
