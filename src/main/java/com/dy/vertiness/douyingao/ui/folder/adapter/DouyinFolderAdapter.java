/*
 * Binds each folder entry to the shared choice-row layout: the title goes into the text view, and
 * the check image appears only when the entry is marked checked.
 */
package com.dy.vertiness.douyingao.ui.folder.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.douyingao.ui.folder.info.DouyinFolderInfo;

import java.util.List;

/**
 * description:文件夹类adapter
 */

public class DouyinFolderAdapter extends BaseAdapter<DouyinFolderInfo.DataBean.ListBean> {

    public DouyinFolderAdapter(Context context, List<DouyinFolderInfo.DataBean.ListBean> datas) {
        super(context, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, DouyinFolderInfo.DataBean.ListBean t) {
        holder.setText(R.id.tv, t.getTitle());
        // Resource id 0 leaves the row without a selection mark, so an unchecked entry shows no
        // image.
        holder.setImageResource(R.id.iv, t.isChecked() ? R.drawable.v_select : 0);
    }
}
