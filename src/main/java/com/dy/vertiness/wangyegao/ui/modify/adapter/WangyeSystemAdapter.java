/*
 * Binds each MoldInfo item to the choice row layout, showing the item's name and a selected or
 * unselected icon.
 */
package com.dy.vertiness.wangyegao.ui.modify.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class WangyeSystemAdapter extends BaseAdapter<MoldInfo> {

    public WangyeSystemAdapter(Context context, List<MoldInfo> data) {
        super(context, data, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, MoldInfo item) {
        // The icon is picked from isChecked: true shows v_select and false shows v_select_un.
        holder.setText(R.id.tv,item.getName())
                .setImageResource(R.id.iv,item.isChecked()?R.drawable.v_select:R.drawable.v_select_un);
    }
}
