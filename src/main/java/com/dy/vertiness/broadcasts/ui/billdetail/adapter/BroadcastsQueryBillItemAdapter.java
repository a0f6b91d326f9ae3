/*
 * Binds each bill item to a row showing its column name, presenter and start–end time, and hides
 * the delete and revise controls in every row.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsQueryBillItemInfo;

import java.util.List;

public class BroadcastsQueryBillItemAdapter extends BaseAdapter<BroadcastsQueryBillItemInfo.DataBean> {
    public BroadcastsQueryBillItemAdapter(Context context, List<BroadcastsQueryBillItemInfo.DataBean> datas) {
        super(context, datas, R.layout.v_item_broadcastsbill);
    }

    @Override
    public void convert(BaseViewHolder holder, BroadcastsQueryBillItemInfo.DataBean s) {
        // A null item leaves the row unbound.
        if (s != null) {
            // Plain concatenation: start 08:00 and end 09:00 give "时间：08:00 - 09:00", and a null
            // value prints as "null".
            holder.setText(R.id.head, s.getBiColumnName())
                    .setText(R.id.person, "主持人：" + s.getBiPresenter())
                    .setText(R.id.time, "时间：" + s.getBiStarttime() + " - " + s.getBiEndtime());
            holder.setGone(R.id.tv_shanchu);
            holder.setGone(R.id.tv_revise);

        }
    }
}
