/*
 * Binds folder list items into rows of the v_item_choice layout, showing each title and marking
 * checked items with a select icon.
 */
package com.dy.vertiness.weibogao.ui.folder.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.weibogao.ui.folder.info.WeiboFolderInfo;

import java.util.List;

public class WeiboFolderAdapter extends BaseAdapter<WeiboFolderInfo.DataBean.ListBean> {


    public WeiboFolderAdapter(Context context, List<WeiboFolderInfo.DataBean.ListBean> dataList) {
        super(context, dataList, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, WeiboFolderInfo.DataBean.ListBean itemData) {

        holder.setText(R.id.tv, itemData.getTitle());

        // Unchecked rows get resource id 0 rather than the select drawable, so no checkmark is set
        // for them.
        holder.setImageResource(R.id.iv, itemData.isChecked() ? R.drawable.v_select : 0);
    }
}
