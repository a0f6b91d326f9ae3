/*
 * Binds selectable mold entries to a choice list, showing each entry's name and a selected or
 * unselected icon taken from its checked flag.
 */
package com.dy.vertiness.moremanuscript.ui.modify.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class MoreManuscriptSystemAdapter extends BaseAdapter<MoldInfo> {

    public MoreManuscriptSystemAdapter(Context context, List<MoldInfo> datas) {
        super(context, datas, R.layout.v_item_choice);

    }


    @Override
    public void convert(BaseViewHolder holder, MoldInfo bean) {
        // The icon reflects isChecked() at bind time, so a change to the flag shows only after the
        // row is bound again.
        holder.setText(R.id.tv, bean.getName())
                .setImageResource(R.id.iv, bean.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
    }


}
