/*
 * Shows a choice list of MoldInfo entries, each row displaying the name with a selected or
 * unselected icon taken from the item's checked flag.
 */
package com.dy.vertiness.broadcasts.ui.modify.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class BroadcastsSystemAdapter extends BaseAdapter<MoldInfo> {
    public BroadcastsSystemAdapter(Context context, List<MoldInfo> datas) {
        super(context, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, MoldInfo item) {
        // Selection state is read on every bind, so toggling isChecked and refreshing the adapter
        // updates the icon.
        holder.setText(R.id.tv, item.getName()).setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
    }
}
