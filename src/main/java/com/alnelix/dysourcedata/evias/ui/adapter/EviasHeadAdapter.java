/*
 * Renders the header row of MoveHeadInfo entries, showing each item's name and an arrow after it.
 * The last entry is highlighted and shows no arrow.
 */
package com.alnelix.dysourcedata.evias.ui.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.ui.model.MoveHeadInfo;

import java.util.List;

/**
 * 复制至页面 标题头
 *
 */
public class EviasHeadAdapter extends BaseAdapter<MoveHeadInfo> {

    public EviasHeadAdapter(Context context, List<MoveHeadInfo> datas) {
        super(context, datas, R.layout.item_evias_move);
    }

    @Override
    public void convert(BaseViewHolder holder, MoveHeadInfo info) {
        // The last-item test compares the row position with mDatas.size() - 1. With three items,
        // position 2 gets color_FF9B11 and a hidden arrow, while positions 0 and 1 stay
        // color_333333 with the arrow visible.
        holder.setText(R.id.name, info.getItemName())
                .setTextColorRes(R.id.name, holder.getItemPosition() == mDatas.size() - 1 ? R.color.color_FF9B11 : R.color.color_333333)
                .setVisible(R.id.arrow, holder.getItemPosition() != mDatas.size() - 1);
    }
}
