/*
 * Adapter that draws template items as a name, a check mark when selected, and an image loaded
 * with Glide. Edge views are shown or hidden by item position.
 */
package com.dy.vertiness.tonggao.ui.channels.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;

import java.util.List;

public class ChannelsMouldsAdapter extends BaseAdapter<ChannelsInfo.DataBean.ChannelListBean.MouldsBean> {
    public ChannelsMouldsAdapter(Context mContext, List<ChannelsInfo.DataBean.ChannelListBean.MouldsBean> beans) {
        super(mContext, beans, R.layout.v_item_mould);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelsInfo.DataBean.ChannelListBean.MouldsBean item) {
        if(item!=null){
            helper.setText(R.id.tv,item.getName())
                    .setImageResource(R.id.check,item.isChecked()?R.drawable.v_danxuan:0);
            // Without a URL, any pending or earlier Glide load on the recycled view is cleared so
            // another item's image cannot show there, and a placeholder background is set instead.
            if(item.getUrl()!=null){
                Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv));
                helper.setBackgroundRes(R.id.iv,0);
            }  else {
                ImageView iv = helper.getView(R.id.iv);
                Glide.with(mContext).clear(iv);
                iv.setImageDrawable(null);
                helper.setBackgroundRes(R.id.iv,R.drawable.v_shape_ea);
            }
        }
        // Position alone decides the bottom view: the last two positions show it, so with 5 items,
        // positions 3 and 4 do.
        if(helper.getItemPosition()==mDatas.size()-1||helper.getItemPosition()==mDatas.size()-2){
            helper.setVisible(R.id.bottom);
        }else{
            helper.setGone(R.id.bottom);
        }
        // Even positions show the left view; with 5 items, that means positions 0, 2 and 4.
        if(helper.getItemPosition()%2==0){
            helper.setVisible(R.id.left);
        }else{
            helper.setGone(R.id.left);
        }
    }
}
