/*
 * Binds MoldInfo rows for the single-choice list: each row shows the name and a check image only
 * for checked items.
 */
package com.dy.vertiness.basic.ui.single.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class SingleMoldAdapter extends BaseAdapter<MoldInfo> {

    public SingleMoldAdapter(Context context, List<MoldInfo> data) {
        super(context, data, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, MoldInfo item) {
        if (item == null) return;
        // Checked rows get the v_select drawable, and unchecked rows get resource id 0.
        holder.setText(R.id.tv, item.getName())
                .setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : 0);
    }
}
