/*
 * Binds each folder entry to a choice row, showing its title and a tick image only when the entry
 * is checked.
 */
package com.dy.vertiness.dianshigao.ui.folder.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.dianshigao.ui.folder.info.TelevisionFolderInfo;

import java.util.List;

public class TelevisionFolderAdapter extends BaseAdapter<TelevisionFolderInfo.DataBean.ListBean>{
    public TelevisionFolderAdapter(Context context, List<TelevisionFolderInfo.DataBean.ListBean> items) {
        super(context, items, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, TelevisionFolderInfo.DataBean.ListBean itemData) {
        holder.setText(R.id.tv,itemData.getTitle());
        // Unchecked entries get resource id 0 instead of v_select, so the image is set on every
        // bind, checked or not.
        holder.setImageResource(R.id.iv,itemData.isChecked()? R.drawable.v_select:0);
    }
}
