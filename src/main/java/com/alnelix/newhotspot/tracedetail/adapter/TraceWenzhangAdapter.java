/*
 * Binds a ranked list of tracked news items. Each row shows the title, plus a rank badge: a medal
 * image for the first three positions and a number for the rest. Rows alternate between white and
 * a light tinted background.
 */
package com.alnelix.newhotspot.tracedetail.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.tracedetail.info.TraceWenzhangInfo;

import java.util.List;

public class TraceWenzhangAdapter extends BaseAdapter<TraceWenzhangInfo.ResultBean.NewsListBean> {
    public TraceWenzhangAdapter(Context context, List<TraceWenzhangInfo.ResultBean.NewsListBean> data) {
        super(context, data, R.layout.hot_item_tracewenzhang);
    }

    @Override
    public void convert(BaseViewHolder holder, TraceWenzhangInfo.ResultBean.NewsListBean newsListBean) {
        holder.setText(R.id.name,newsListBean.getNews_title());

        // Each branch sets visibility on both the number and the image, so the result never
        // depends on what the holder showed before. For example, position 3 hides the image and
        // shows the text "4".
        if (holder.getItemPosition()==0){
            holder.setGone(R.id.num);
            holder.setVisible(R.id.image);
            holder.setImageResource(R.id.image,R.drawable.ic_rank1);
        }else if(holder.getItemPosition()==1){
            holder.setGone(R.id.num);
            holder.setVisible(R.id.image);
            holder.setImageResource(R.id.image,R.drawable.ic_rank2);
        }else if(holder.getItemPosition()==2){
            holder.setGone(R.id.num);
            holder.setVisible(R.id.image);
            holder.setImageResource(R.id.image,R.drawable.ic_rank3);
        }else {
            holder.setVisible(R.id.num);
            holder.setGone(R.id.image);
            holder.setText(R.id.num,""+(holder.getItemPosition()+1));
        }

        // Odd positions get white and even positions get the tint. Position 0 is tinted, position
        // 1 white, position 2 tinted.
        if((holder.getItemPosition()&1)==1){
            holder.setBackgroundRes(R.id.ll,android.R.color.white);
        }else {
            holder.setBackgroundRes(R.id.ll,R.color.color_F5F7F9);
        }
    }
}
