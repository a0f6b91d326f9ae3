package com.dy.vertiness.tonggao.ui.modify.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

/**
 * The target systems of the submit/sign-off dialog; the icon shows whether each is checked.
 */
public class OperateAdapter extends BaseAdapter<MoldInfo> {

    public OperateAdapter(Context context, List<MoldInfo> datas) {
        super(context, datas, R.layout.v_item_choice);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, MoldInfo moldInfo) {
        viewHolder.setText(R.id.tv, moldInfo.getName())
                .setImageResource(R.id.iv, moldInfo.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
    }
}
