/*
 * Binds folder entries to rows of the v_item_choice layout, showing each folder's title and a
 * select icon only when the entry is marked checked.
 */
package com.dy.vertiness.broadcasts.ui.folder.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.broadcasts.ui.folder.info.BroadcastsFolderInfo;

import java.util.List;

public class BroadcastsFolderAdapter extends BaseAdapter<BroadcastsFolderInfo.DataBean.ListBean> {

    public BroadcastsFolderAdapter(Context context, List<BroadcastsFolderInfo.DataBean.ListBean> mList) {
        super(context, mList, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, BroadcastsFolderInfo.DataBean.ListBean bean) {
        viewHolder.setText(R.id.tv,bean.getTitle());
        // Unchecked entries pass 0 instead of a drawable id, so only checked folders show the
        // v_select icon.
        viewHolder.setImageResource(R.id.iv,bean.isChecked()?R.drawable.v_select:0);
    }
}
