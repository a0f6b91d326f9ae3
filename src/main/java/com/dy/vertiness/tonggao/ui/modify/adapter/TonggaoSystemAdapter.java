/*
 * Binds each MoldInfo to a v_item_choice row that shows its name and a selected or unselected icon
 * chosen by isChecked.
 */
package com.dy.vertiness.tonggao.ui.modify.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class TonggaoSystemAdapter extends BaseAdapter<MoldInfo> {

    public TonggaoSystemAdapter(Context context, List<MoldInfo> datas) {
        super(context, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, MoldInfo moldInfo) {
        // No click handling is done here, so a change to isChecked shows only after the adapter
        // rebinds the row.
        viewHolder.setText(R.id.tv, moldInfo.getName())
                .setImageResource(R.id.iv, moldInfo.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
    }
}
