/*
 * Binds each group to a v_item_choice2 row showing its filebase name with a fixed folder icon and
 * arrow. It uses the same row layout as FileAndFileDirAdapter but has no selection state.
 */
package com.dy.vertiness.fastselect.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.info.GroupByConditionInfo;

import java.util.List;

public class QunzukuAdapter extends BaseAdapter<GroupByConditionInfo.DataBean> {

    public QunzukuAdapter(Context context, List<GroupByConditionInfo.DataBean> datas) {
        super(context, datas, R.layout.v_item_choice2);
    }

    @Override
    public void convert(BaseViewHolder holder, final GroupByConditionInfo.DataBean item) {
        // Every row looks the same apart from the name, and taps are handled by the item click
        // listener that QunzukuActivity sets.
        holder.setText(R.id.tv, item.getFilebaseName())
                .setImageResource(R.id.small, R.drawable.v_folder)
                .setImageResource(R.id.iv, R.drawable.v_arrowright);
    }
}
