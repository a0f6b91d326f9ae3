/*
 * Binds each MoldInfo in the list to a v_item_choice row, showing its name and a check icon that
 * follows its checked flag.
 */
package com.dy.vertiness.basic.ui.multiple.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class MultipleMoldAdapter extends BaseAdapter<MoldInfo> {

    public MultipleMoldAdapter(Context context, List<MoldInfo> mDatas) {
        super(context, mDatas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder helper, MoldInfo item) {
        if (item == null) return;
        // A null item leaves the recycled row's views as they were; otherwise both the text and
        // the icon are overwritten on each bind.
        helper.setText(R.id.tv, item.getName())
                .setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
    }

}
