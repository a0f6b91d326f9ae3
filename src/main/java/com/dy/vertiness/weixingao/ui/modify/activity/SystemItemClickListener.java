/*
 * Turns taps on a WeixinSystemAdapter row into a check toggle: the tapped MoldInfo's checked flag
 * is flipped and the adapter is redrawn. The distribute listeners pick targets by reading
 * isChecked on their MoldInfo lists.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.view.View;
import android.view.ViewGroup;

import com.alnelix.bizbase.base.BaseAdapter;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.weixingao.ui.modify.adapter.WeixinSystemAdapter;

class SystemItemClickListener implements BaseAdapter.OnItemClickListener<MoldInfo> {
    final WeixinModifyActivity$12 outer;
    final WeixinSystemAdapter adapter;
    SystemItemClickListener(WeixinModifyActivity$12 outer, WeixinSystemAdapter adapter) { this.outer = outer; this.adapter = adapter; }
    public void onItemClick(ViewGroup parent, View view, MoldInfo model, int position) {
                // Each tap inverts the flag, so tapping the same row twice restores it.
                model.setChecked(!model.isChecked());
                // The whole list is refreshed, not just the row at this position.
                adapter.notifyDataSetChanged();
    }
    /**
     * Long presses do nothing and return false.
     */
    public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo model, int position) { return false; }
}
