/*
 * List adapter that draws each MoldInfo as a v_item_choice row. Each row shows the item's name and
 * a selected or unselected icon chosen from its checked flag.
 */
package com.dy.vertiness.newspaper.ui.modify.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class NewspaperSystemAdapter extends BaseAdapter<MoldInfo> {

    public NewspaperSystemAdapter(Context context, List<MoldInfo> datas){
        super(context,datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, MoldInfo item) {
        // The icon is picked from isChecked at bind time, so a flag change shows only when the row
        // is bound again.
        holder.setText(R.id.tv,item.getName())
                .setImageResource(R.id.iv,item.isChecked()?R.drawable.v_select:R.drawable.v_select_un);
    }
}
