/*
 * Binds each MoldInfo to a choice row: its name goes into tv, and the v_select drawable is set on
 * iv only for checked entries.
 */
package com.dy.vertiness.dianshigao.ui.userconfig.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class TelevisionConfigAdapter extends BaseAdapter<MoldInfo> {
    public TelevisionConfigAdapter(Context context, List<MoldInfo> datas, int layoutId) {
        super(context, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, MoldInfo data) {
        if(data!=null){
            // Unchecked rows pass 0 instead of a drawable id; null items are left unbound.
            holder.setText(R.id.tv,data.getName())
                    .setImageResource(R.id.iv,data.isChecked()? R.drawable.v_select:0);
        }
    }
}
