/*
 * Binds supply-list entries to v_item_gonggaodetail rows. It picks which of the up and down views
 * a row shows from the row's position in mDatas, then fills the organisation name and update time.
 * The position checks read the shared mDatas list, so its size must match what the adapter
 * displays.
 */
package com.dy.vertiness.tonglian.ui.detail.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.ui.create.info.GonggaoDetailInfo;

import java.util.List;

public class GonggaoAdapter extends BaseAdapter<GonggaoDetailInfo.DataBean.CommunicationsSupplyBeanX.ListBean> {

    public GonggaoAdapter(Context context, List<GonggaoDetailInfo.DataBean.CommunicationsSupplyBeanX.ListBean> mDatas) {
        super(context, mDatas, R.layout.v_item_gonggaodetail);
    }

    @Override
    public void convert(BaseViewHolder holder, GonggaoDetailInfo.DataBean.CommunicationsSupplyBeanX.ListBean bean) {
        // A null bean leaves the whole row unbound.
        if (bean != null) {
            // The single-item check comes first because with one item, position 0 is both first
            // and last. With three items, position 0 shows only down, position 1 shows both and
            // position 2 shows only up.
            if (mDatas.size() == 1) {
                holder.setInVisible(R.id.up);
                holder.setInVisible(R.id.down);
            } else if (holder.getItemPosition() == 0) {
                holder.setInVisible(R.id.up);
                holder.setVisible(R.id.down);
            } else if (holder.getItemPosition() == mDatas.size() - 1) {
                holder.setVisible(R.id.up);
                holder.setInVisible(R.id.down);
            } else {
                holder.setVisible(R.id.up);
                holder.setVisible(R.id.down);
            }

            // Null values are written as empty strings so the row never keeps text from an earlier
            // bind.
            if (bean.getSupplyPushOrganizationName() != null) {
                holder.setText(R.id.name, bean.getSupplyPushOrganizationName());
            } else {
                holder.setText(R.id.name, "");
            }

            if (bean.getSupplyUpdateTime() != null) {
                holder.setText(R.id.time, bean.getSupplyUpdateTime());
            } else {
                holder.setText(R.id.time,"");
            }

            if (bean.getSupplyStatus() != 1 && bean.getSupplyStatus() != 2 && bean.getSupplyStatus() != 3
                    && bean.getSupplyStatus() != 6 && bean.getSupplyStatus() != 4) {
                bean.getSupplyStatus();
            }
        }

    }
}
