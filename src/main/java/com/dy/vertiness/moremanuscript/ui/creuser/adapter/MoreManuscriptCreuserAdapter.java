/*
 * Binds each creator list entry to the v_item_choice row layout, showing its name and a selection
 * mark that follows the entry's checked flag.
 */
package com.dy.vertiness.moremanuscript.ui.creuser.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.moremanuscript.ui.creuser.info.MoreManuscriptCreuserInfo;

import java.util.List;

public class MoreManuscriptCreuserAdapter extends BaseAdapter<MoreManuscriptCreuserInfo.DataBean.ListBean>{

    public MoreManuscriptCreuserAdapter(Context context, List<MoreManuscriptCreuserInfo.DataBean.ListBean> datas) {
        super(context, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, MoreManuscriptCreuserInfo.DataBean.ListBean item) {
        holder.setText(R.id.tv, item.getName());
        // Unchecked rows get resource id 0 instead of the v_select drawable, so the mark shows
        // only on checked entries.
        holder.setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : 0);
    }
}
