/*
 * Binds each creuser ListBean to the v_item_choice row layout, showing its name in the text view
 * and a selection mark in the image view according to its checked flag.
 */
package com.dy.vertiness.newspaper.ui.creuser.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.newspaper.ui.creuser.info.NewspaperCreuserInfo;

import java.util.List;

public class NewspaperCreuserAdapter extends BaseAdapter<NewspaperCreuserInfo.DataBean.ListBean>{

    public NewspaperCreuserAdapter(Context context, List<NewspaperCreuserInfo.DataBean.ListBean> data) {
        super(context, data, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, NewspaperCreuserInfo.DataBean.ListBean item) {
        holder.setText(R.id.tv, item.getName());
        // Checked items get the v_select drawable, while unchecked ones pass resource id 0 in
        // place of a drawable, so every bind sets the image whether or not the row is checked.
        holder.setImageResource(R.id.iv,item.isChecked()?R.drawable.v_select:0);
    }
}
