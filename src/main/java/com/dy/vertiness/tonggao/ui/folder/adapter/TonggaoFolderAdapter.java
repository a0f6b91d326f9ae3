/*
 * Binds each folder ListBean to a row of the v_item_choice layout, showing its title and a
 * selection icon that depends on the item's checked flag; the list and context go straight to
 * BaseAdapter.
 */
package com.dy.vertiness.tonggao.ui.folder.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.folder.info.TonggaoFolderInfo;

import java.util.List;

public class TonggaoFolderAdapter extends BaseAdapter<TonggaoFolderInfo.DataBean.ListBean> {
    public TonggaoFolderAdapter(Context context, List<TonggaoFolderInfo.DataBean.ListBean> list) {
        super(context, list, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, TonggaoFolderInfo.DataBean.ListBean listBean) {
        holder.setText(R.id.tv,listBean.getTitle());
        // Both states are set explicitly, so resource 0 is passed in place of the v_select
        // drawable when the item is unchecked.
        holder.setImageResource(R.id.iv, listBean.isChecked() ? R.drawable.v_select :0);
    }
}
