/*
 * Binds creation-user list entries to the shared choice row layout, showing each entry's name and
 * a tick image that depends on whether the entry is checked.
 */
package com.dy.vertiness.dianshigao.ui.creuser.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.dianshigao.ui.creuser.info.TelevisionCreUserListInfo;

import java.util.List;

public class TelevisionCreuserAdapter extends BaseAdapter<TelevisionCreUserListInfo.DataBean.ListBean> {


    public TelevisionCreuserAdapter(Context context, List<TelevisionCreUserListInfo.DataBean.ListBean> datas) {
        super(context, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, TelevisionCreUserListInfo.DataBean.ListBean item) {
        holder.setText(R.id.tv, item.getName());
        // Unchecked rows get resource 0 rather than the tick drawable, so the image is set again
        // on every bind.
        holder.setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : 0);
    }
}
