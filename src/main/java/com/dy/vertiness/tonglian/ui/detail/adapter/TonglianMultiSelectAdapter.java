/*
 * Binds each issue target to a v_item_choice row, showing its name and a selected or unselected
 * icon chosen from the bean's checked flag. The icon follows the flag only when the row is bound,
 * so a changed flag appears after the row is rebound.
 */
package com.dy.vertiness.tonglian.ui.detail.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.ui.detail.info.GonggaoQianfaInfo;

import java.util.List;

public class TonglianMultiSelectAdapter extends BaseAdapter<GonggaoQianfaInfo.DataBean> {

    public TonglianMultiSelectAdapter(Context context, List<GonggaoQianfaInfo.DataBean> mDatas) {
        super(context, mDatas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder holder, GonggaoQianfaInfo.DataBean bean) {
        holder.setText(R.id.tv,bean.getIssueName());
        if (bean.isChecked()){
            holder.setImageResource(R.id.iv,R.drawable.v_select);
        }else {
            holder.setImageResource(R.id.iv,R.drawable.v_select_un);
        }
    }
}
