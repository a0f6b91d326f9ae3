/*
 * Binds each MoldInfo to one item layout, where a single text view shows the name and changes
 * color and background to mark the checked state. The font size shrinks as the name grows longer
 * so it fits the item. A show flag can be set from outside, and setting it redraws the list.
 */
package com.dy.vertiness.broadcasts.main.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class BroadcastsSelectAdpter extends BaseAdapter<MoldInfo> {
    /**
     * Stores the flag and then calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    /**
     * Passes the item layout to the base adapter, which inflates it for each row before convert
     * fills it.
     */
    public BroadcastsSelectAdpter(Context context, List<MoldInfo> collection) {
        super(context, collection, R.layout.v_item_broadcasts_drawer);
    }

    @Override
    public void convert(BaseViewHolder holder, MoldInfo item) {
        // Checked and unchecked items use different color and background resources on the same
        // text view.
        if (item.isChecked()) {
            holder.setTextColorRes(R.id.tv, R.color.color_FF9B11).setBackgroundRes(R.id.tv, R.drawable.v_shape_radiobutton2_checked);
        } else {
            holder.setTextColorRes(R.id.tv, R.color.color_333333).setBackgroundRes(R.id.tv, R.drawable.v_shape_radiobutton2_normal);
        }
        // Longer names get a smaller text size so they fit the item
        if (item.getName().length() < 5) {
            // The sizes are 14 below five characters, then 12, 11 and 10 for lengths five to
            // seven, and 8 for anything longer. For example, a six-character name gets size 11. A
            // null name throws NullPointerException here.
            holder.setText(R.id.tv, item.getName(), 14);
        } else if (item.getName().length() == 5) {
            holder.setText(R.id.tv, item.getName(), 12);
        } else if (item.getName().length() == 6) {
            holder.setText(R.id.tv, item.getName(), 11);
        } else if (item.getName().length() == 7) {
            holder.setText(R.id.tv, item.getName(), 10);
        } else {
            holder.setText(R.id.tv, item.getName(), 8);
        }
    }
}
