/*
 * Renders each MoldInfo row of the television drawer list, using the item's checked flag to pick
 * the name's text color and whether the selection icon is shown.
 */
package com.dy.vertiness.dianshigao.mian.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class TelevisionSelectAdpter extends BaseAdapter<MoldInfo> {
    public TelevisionSelectAdpter(Context mContext, List<MoldInfo> mList) {
        super(mContext, mList, R.layout.v_item_television_drawer);
    }

    @Override
    public void convert(BaseViewHolder holder, MoldInfo moldInfo) {
        // A checked row gets the highlight color and a visible select icon. An unchecked row gets
        // the plain color and a hidden icon, so a reused row view never keeps the previous item's
        // state.
        if (moldInfo.isChecked()) {
            holder.setText(R.id.name, moldInfo.getName()).setTextColorRes(R.id.name, R.color.color_FF9313);
            holder.setVisible(R.id.iv_select);
        } else {
            holder.setText(R.id.name, moldInfo.getName()).setTextColorRes(R.id.name, R.color.color_333333);
            holder.setInVisible(R.id.iv_select);
        }

    }

}
