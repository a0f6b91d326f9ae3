/*
 * Starts the reviewer picker from the modify activity. It passes the manuscript guid, the info
 * fragment's main column id and the current shenherenMoldInfo as extras, and shenherenMoldInfo may
 * be null.
 */
package com.dy.vertiness.weibogao.ui.modify.acitivity;

import android.content.Intent;
import android.view.View;

import com.dy.vertiness.weibogao.ui.censorperson.activity.WeiboCensorPersonActivity;

/**
 * 打开审核人选择页
 */
class WeiboModifyActivity6OpenCensorListener implements View.OnClickListener {
    final WeiboModifyActivity6Listener parent;

    WeiboModifyActivity6OpenCensorListener(WeiboModifyActivity6Listener o) {
        this.parent = o;
    }

    @Override
    public void onClick(View v) {
        // Request code 1111 is the same one WeiboModifyActivity8OpenCensorListener uses.
        parent.modifyActivity.startActivityForResult(new Intent(parent.modifyActivity.activity, WeiboCensorPersonActivity.class)
                .putExtra("mainGuid", parent.modifyActivity.mainGuid)
                .putExtra("columnId", parent.modifyActivity.infoFragment.mainColumnId)
                .putExtra("mold", parent.modifyActivity.shenherenMoldInfo), 1111);
    }
}
