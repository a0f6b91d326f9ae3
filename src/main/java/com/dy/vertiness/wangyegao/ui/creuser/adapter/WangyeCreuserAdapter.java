/*
 * Binds each list item to the v_item_choice row, showing its name and marking only checked items
 * with the select drawable.
 */
package com.dy.vertiness.wangyegao.ui.creuser.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.wangyegao.ui.creuser.info.WangyeCreuserInfo;

import java.util.List;

public class WangyeCreuserAdapter extends BaseAdapter<WangyeCreuserInfo.DataBean.ListBean> {


    public WangyeCreuserAdapter(Context mContext, List<WangyeCreuserInfo.DataBean.ListBean> datas) {
        super(mContext, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder helper, WangyeCreuserInfo.DataBean.ListBean item) {
        helper.setText(R.id.tv, item.getName());
         // Unchecked items pass 0 instead of the drawable; the checked flag lives on the item
         // bean, so callers change it there and refresh the adapter.
         helper.setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : 0);
    }
}
