/*
 * Binds each folder list entry to a choice-row layout, showing its title and a selection mark that
 * follows the entry's checked flag.
 */
package com.dy.vertiness.wangyegao.ui.folder.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.wangyegao.ui.folder.info.WangyeFolderInfo;

import java.util.List;

public class WangyeFolderAdapter extends BaseAdapter<WangyeFolderInfo.DataBean.ListBean> {
    public WangyeFolderAdapter(Context activity, List<WangyeFolderInfo.DataBean.ListBean> data) {
        super(activity, data, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder,  WangyeFolderInfo.DataBean.ListBean item) {
        holder.setText(R.id.tv, item.getTitle());
        // Unchecked entries still set an image, using resource id 0, so every bind overwrites
        // whatever the row showed before.
        holder.setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : 0);
    }
}
