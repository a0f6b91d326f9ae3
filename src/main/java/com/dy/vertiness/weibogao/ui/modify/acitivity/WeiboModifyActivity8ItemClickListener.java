/*
 * Flips a MoldInfo's checked flag on each row tap and redraws the whole list with
 * notifyDataSetChanged. That flag is what the confirm listeners filter on when they collect
 * sign-off targets. Long presses are not handled and return false.
 */
package com.dy.vertiness.weibogao.ui.modify.acitivity;

import android.view.View;
import android.view.ViewGroup;

import com.alnelix.bizbase.base.BaseAdapter;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.weibogao.ui.modify.adapter.WeiboSystemAdapter;

class WeiboModifyActivity8ItemClickListener implements BaseAdapter.OnItemClickListener<MoldInfo> {
    final WeiboModifyActivity8Listener parent;
    final WeiboSystemAdapter adapter;

    WeiboModifyActivity8ItemClickListener(WeiboModifyActivity8Listener o, WeiboSystemAdapter adapter) {
        this.parent = o;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(ViewGroup parent, View convertView, MoldInfo item, int position) {
        // Tapping the same row twice restores its original state.
        item.setChecked(!item.isChecked());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View convertView, MoldInfo item, int position) {
        return false;
    }
}
