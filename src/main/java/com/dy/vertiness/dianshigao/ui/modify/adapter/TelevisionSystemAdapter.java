/*
 * Binds a list of MoldInfo choices, each row showing its name and a selected or unselected icon
 * chosen from isChecked.
 */
package com.dy.vertiness.dianshigao.ui.modify.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class TelevisionSystemAdapter extends BaseAdapter<MoldInfo> {

    public TelevisionSystemAdapter(Context context, List<MoldInfo> datas) {
        super(context, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, MoldInfo data) {
        // Only the icon reflects selection; toggling isChecked shows up after the row is bound
        // again.
        holder.setText(R.id.tv, data.getName())
                .setImageResource(R.id.iv, data.isChecked()?R.drawable.v_select:R.drawable.v_select_un);
    }

}
