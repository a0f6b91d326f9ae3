/*
 * Binds each MoldInfo to a row of v_item_choice, showing its name and the v_select image only when
 * it is checked.
 */
package com.dy.vertiness.broadcasts.ui.userconfig.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class BroadcastsConfigAdapter extends BaseAdapter<MoldInfo> {

    public BroadcastsConfigAdapter(Context context, List<MoldInfo> items, int layout) {
        super(context, items, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, MoldInfo data) {
        if (data != null) {
            // Unchecked rows get resource 0 instead of v_select, so a reused row does not keep a
            // check mark from earlier data.
            holder.setText(R.id.tv, data.getName())
                    .setImageResource(R.id.iv, (data.isChecked() ? R.drawable.v_select : 0));
        }
    }
}
