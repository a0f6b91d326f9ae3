/*
 * Binds each person row in the picker list: the text shows the person's name, and the select image
 * is set only for the checked item.
 */
package com.dy.vertiness.broadcasts.ui.creuser.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.broadcasts.ui.creuser.info.BroadcastsCreUserListInfo;

import java.util.List;

public class BroadcastsCreuserAdapter extends BaseAdapter<BroadcastsCreUserListInfo.DataBean.ListBean> {

    public BroadcastsCreuserAdapter(Context mContext, List<BroadcastsCreUserListInfo.DataBean.ListBean> mDatas) {
        super(mContext, mDatas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, BroadcastsCreUserListInfo.DataBean.ListBean item) {
        holder.setText(R.id.tv, item.getName());
        // Unchecked rows pass resource id 0 instead of the select drawable.
        holder.setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : 0);
    }
}
