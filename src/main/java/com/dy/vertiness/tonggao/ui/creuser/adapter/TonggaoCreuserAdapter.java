/*
 * Binds each list entry to a v_item_choice row, showing its name in the text view and the v_select
 * icon only when the entry is checked.
 */
package com.dy.vertiness.tonggao.ui.creuser.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.creuser.info.TonggaoCreuserInfo;

import java.util.List;

public class TonggaoCreuserAdapter extends BaseAdapter<TonggaoCreuserInfo.DataBean.ListBean>{

    public TonggaoCreuserAdapter(Context mContext, List<TonggaoCreuserInfo.DataBean.ListBean> mDatas) {
        super(mContext, mDatas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, TonggaoCreuserInfo.DataBean.ListBean listBean) {
        viewHolder.setText(R.id.tv, listBean.getName());
        // Unchecked rows pass resource 0 instead of the icon, so a recycled row does not keep the
        // mark of an earlier checked entry.
        viewHolder.setImageResource(R.id.iv,listBean.isChecked()? R.drawable.v_select:0);

    }

}
