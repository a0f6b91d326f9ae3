/*
 * Binds each folder list entry to one row of the choice item layout, showing its title and an icon
 * that follows the entry's checked flag.
 */
package com.dy.vertiness.moremanuscript.ui.folder.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.moremanuscript.ui.folder.info.MoreManuscriptFolderInfo;

import java.util.List;

public class MoreManuscriptFolderAdapter extends BaseAdapter<MoreManuscriptFolderInfo.DataBean.ListBean> {

    public MoreManuscriptFolderAdapter(Context context, List<MoreManuscriptFolderInfo.DataBean.ListBean> items) {
        super(context, items, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, MoreManuscriptFolderInfo.DataBean.ListBean item) {
        holder.setText(R.id.tv, item.getTitle());
        // Unchecked entries pass resource id 0 instead of the selection drawable, so a rebound row
        // always matches its entry's current checked flag.
        holder.setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : 0);
    }
}
