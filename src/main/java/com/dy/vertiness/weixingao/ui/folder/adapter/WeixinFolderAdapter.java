/*
 * Binds each folder list item into the v_item_choice row layout, showing its title and marking
 * checked items with a selection image.
 */
package com.dy.vertiness.weixingao.ui.folder.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.weixingao.ui.folder.info.WeixinFolderInfo;

import java.util.List;

public class WeixinFolderAdapter extends BaseAdapter<WeixinFolderInfo.DataBean.ListBean> {
    public WeixinFolderAdapter(Context context, List<WeixinFolderInfo.DataBean.ListBean> datas) {
        super(context, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, WeixinFolderInfo.DataBean.ListBean item) {
        holder.setText(R.id.tv, item.getTitle());
        // Unchecked items get resource id 0 rather than a drawable, so a reused row that was
        // checked does not keep the mark.
        holder.setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : 0);
    }
}
