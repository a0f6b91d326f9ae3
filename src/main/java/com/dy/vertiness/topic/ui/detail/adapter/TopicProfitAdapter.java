/*
 * Binds each profit list item into a row. The row shows a title, a channel name looked up from
 * ReportDataUtil's plan-channel list, the creator, and the creation time formatted by
 * TimeDiffUtils.getTime. A divider view is hidden on the last row.
 */
package com.dy.vertiness.topic.ui.detail.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.ui.detail.info.TopicProfitInfo;

import java.util.List;

public class TopicProfitAdapter extends BaseAdapter<TopicProfitInfo.DataBean.ListBean> {

    public TopicProfitAdapter(Context mContext, List<TopicProfitInfo.DataBean.ListBean> mDatas) {
        super(mContext, mDatas, R.layout.v_item_topicprofit);
    }

    @Override
    public void convert(BaseViewHolder holder, TopicProfitInfo.DataBean.ListBean itemdata) {
        // TextUtils.isEmpty is true for both null and "". Either case falls back to showing the
        // URL as the title.
        if (!TextUtils.isEmpty(itemdata.getTwTitle())){
            holder.setText(R.id.tv_biaoti,itemdata.getTwTitle());
        }else{
            holder.setText(R.id.tv_biaoti,itemdata.getTwUrl());
        }

        String twType = itemdata.getTwType();
        String twTypeinfor = null;
        // The channel name is found by a linear scan comparing ids with TextUtils.equals, which
        // accepts nulls. The loop does not stop at the first hit, so if two entries share an id,
        // the later name wins.
        if (ReportDataUtil.getPlanchannel()!=null&&ReportDataUtil.getPlanchannel().size()!=0){
            for (MoldInfo moldInfo :ReportDataUtil.getPlanchannel()){
                if (TextUtils.equals(moldInfo.getId(),twType)){
                    twTypeinfor =  moldInfo.getName();
                }
            }
        }
        // With no matching channel, tv_qudao is hidden. Otherwise it is made visible again
        // explicitly, so a row previously hidden shows its channel.
        if (TextUtils.isEmpty(twTypeinfor)){
            holder.setGone(R.id.tv_qudao);
        }else {
            holder.setVisible(R.id.tv_qudao);
            holder.setText(R.id.tv_qudao,twTypeinfor);
        }

        holder.setText(R.id.tv_ren,itemdata.getTwCreator())
                .setText(R.id.tv_time, TimeDiffUtils.getTime(itemdata.getTwCreatetime()));

        // The divider hides only when this holder's position is the last index. With 5 items,
        // position 4 hides it and positions 0 to 3 show it.
        if (holder.getItemPosition()==mDatas.size()-1){
            holder.setGone(R.id.view);
        }else {
            holder.setVisible(R.id.view);
        }
    }
}
