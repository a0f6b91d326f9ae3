/*
 * Item click listener for the target-system list. It toggles the checked flag on the tapped
 * MoldInfo and then redraws the list through the adapter it captured.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.view.View;
import android.view.ViewGroup;

import com.alnelix.bizbase.base.BaseAdapter;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.tonggao.ui.modify.adapter.TonggaoSystemAdapter;

class TonggaoModifyActivity$12$2 implements BaseAdapter.OnItemClickListener<MoldInfo> {
    final TonggaoModifyActivity$12 parent;
    final TonggaoSystemAdapter val$adapter;

    TonggaoModifyActivity$12$2(TonggaoModifyActivity$12 outer, TonggaoSystemAdapter tonggaoSystemAdapter) {
        this.parent = outer;
        this.val$adapter = tonggaoSystemAdapter;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, MoldInfo o, int position) {
        // The flag is flipped in place on the item object, so a second tap restores the original
        // state.
        o.setChecked(!o.isChecked());
        // notifyDataSetChanged redraws every row, so the new check state appears without tracking
        // the position.
        this.val$adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo o, int position) {
        // Returning false leaves long presses unhandled by this listener.
        return false;
    }
}
