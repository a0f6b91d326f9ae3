/*
 * Binds each MoldInfo to one row of the v_item_choice layout, showing the item's name and a
 * selected or unselected icon.
 */
package com.dy.vertiness.weixingao.ui.modify.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class WeixinSystemAdapter extends BaseAdapter<MoldInfo> {

    public WeixinSystemAdapter(Context context, List<MoldInfo> datas) {
        super(context, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, MoldInfo item) {
        // The icon follows isChecked: true shows v_select and false shows v_select_un. The holder
        // returned by setText lets the two calls chain.
        holder.setText(R.id.tv, item.getName())
                .setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
    }
}
