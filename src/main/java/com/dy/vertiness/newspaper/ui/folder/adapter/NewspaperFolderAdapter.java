/*
 * Binds each folder list item to one row of the v_item_choice layout: the title fills the text
 * view, and the item's checked flag decides whether the selection icon appears.
 */
package com.dy.vertiness.newspaper.ui.folder.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.newspaper.ui.folder.info.NewspaperFolderInfo;

import java.util.List;

public class NewspaperFolderAdapter extends BaseAdapter<NewspaperFolderInfo.DataBean.ListBean> {


    public NewspaperFolderAdapter(Context context, List<NewspaperFolderInfo.DataBean.ListBean> data) {
        super(context, data, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewspaperFolderInfo.DataBean.ListBean listBean) {
        baseViewHolder.setText(R.id.tv,listBean.getTitle());
        // Unchecked rows pass resource id 0, which on a plain ImageView clears the drawable, so a
        // reused row does not keep a previous row's tick.
        baseViewHolder.setImageResource(R.id.iv,listBean.isChecked() ? R.drawable.v_select:0);
    }

}
