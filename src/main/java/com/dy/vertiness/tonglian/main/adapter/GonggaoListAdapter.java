/*
 * Binds contribution list entries to rows of v_item_gonggaolist, showing subtitle, publishing
 * organization, creation time and creator name. Tapping a row opens GonggaoDetailActivity, passing
 * the entry's supply Guid under the key "mainGuid".
 */
package com.dy.vertiness.tonglian.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonglian.main.info.GetContributionsByPageInfo;
import com.dy.vertiness.tonglian.ui.detail.activity.GonggaoDetailActivity;

import java.util.List;

public class GonggaoListAdapter extends BaseAdapter<GetContributionsByPageInfo.DataBean.ListBean> {

    public GonggaoListAdapter(Context mContext, List<GetContributionsByPageInfo.DataBean.ListBean> mDatas) {
        super(mContext, mDatas, R.layout.v_item_gonggaolist);
    }

    /**
     * Each text field is written on every bind, with an empty string when the source value is
     * empty or null. This keeps a row view reused for another item from showing the previous
     * item's text.
     */
    @Override
    public void convert(BaseViewHolder holder, GetContributionsByPageInfo.DataBean.ListBean listBean) {
        if (!TextUtils.isEmpty(listBean.getSupplySubtitle())) {
            holder.setText(R.id.tv_title, listBean.getSupplySubtitle());
        } else {
            holder.setText(R.id.tv_title, "");
        }
        if (!TextUtils.isEmpty(listBean.getSupplyUserOrganizationName())) {
            holder.setText(R.id.tv_jigou, "发布机构: " + listBean.getSupplyUserOrganizationName());
        } else {
            holder.setText(R.id.tv_jigou, "");
        }
        // The raw creation time is passed to TimeDiffUtils.getTime, and its result is shown as
        // returned.
        if (!TextUtils.isEmpty(listBean.getSupplyCreateTime())) {
            holder.setText(R.id.tv_time, TimeDiffUtils.getTime(listBean.getSupplyCreateTime()));
        } else {
            holder.setText(R.id.tv_time, "");
        }
        if (!TextUtils.isEmpty(listBean.getSupplyCreateUserName())) {
            holder.setText(R.id.tv_name, listBean.getSupplyCreateUserName());
        } else {
            holder.setText(R.id.tv_name, "");
        }
        // Only the last entry shows the extra view, for example position 4 of a 5-item list. Every
        // other row explicitly hides it so a reused row loses it again.
        if (mDatas.size() - 1 == holder.getItemPosition()) {
            holder.setVisible(R.id.view);
        } else {
            holder.setGone(R.id.view);
        }

        // The listener is replaced on each bind, so it always captures the entry currently bound
        // to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext,GonggaoDetailActivity.class)
                        .putExtra("mainGuid",listBean.getSupplyGuid()));
            }
        });
    }
}
