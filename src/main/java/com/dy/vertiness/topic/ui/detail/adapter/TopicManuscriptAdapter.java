/*
 * Binds each manuscript list item into a row. The header, column name and creator name are set
 * directly, and the creation time goes through TimeDiffUtils.getTime. Two numeric codes then drive
 * the rest. The status code picks a label plus a matching text-color and background resource pair
 * for tv_status. The type code picks the icon and the label for the type views.
 */
package com.dy.vertiness.topic.ui.detail.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.topic.ui.detail.info.TopicManuscriptInfo;

import java.util.List;

/**
 * The list is typed to TopicManuscriptInfo.DataBean.ListBean. BaseAdapter receives the data list
 * in the constructor and hands each item to convert together with its view holder.
 */
public class TopicManuscriptAdapter extends BaseAdapter<TopicManuscriptInfo.DataBean.ListBean> {

    public TopicManuscriptAdapter(Context mContext, List<TopicManuscriptInfo.DataBean.ListBean> mDatas) {
        // Passes the context, the data list and the v_item_topicmanuscript row layout id up to
        // BaseAdapter.
        super(mContext, mDatas, R.layout.v_item_topicmanuscript);
    }

    @Override
    public void convert(BaseViewHolder holder, TopicManuscriptInfo.DataBean.ListBean itemdata) {
        // Each holder setter returns the holder, which lets the four text bindings run as one
        // chain.
        holder.setText(R.id.head, itemdata.getMainHeader())
                .setText(R.id.column, itemdata.getMainColumnName())
                .setText(R.id.name, itemdata.getMainCreateUserName())
                .setText(R.id.date, TimeDiffUtils.getTime(itemdata.getMainCreateTime()));

        // Only status codes 0 to 3 are handled. Each one sets the label text, the text color and
        // the background together, so the three always come from the same numbered resource set.
        // For example, status 2 uses color_manuscript2 and color_manuscript2_bg. Any other code
        // leaves tv_status unchanged by this method.
        if (itemdata.getMainStatus()==0){
            holder.setText(R.id.tv_status,"待提交").setTextColorRes(R.id.tv_status,R.color.color_manuscript0).setBackgroundRes(R.id.tv_status,R.color.color_manuscript0_bg);
        }else if (itemdata.getMainStatus()==1){
            holder.setText(R.id.tv_status,"待审核").setTextColorRes(R.id.tv_status,R.color.color_manuscript1).setBackgroundRes(R.id.tv_status,R.color.color_manuscript1_bg);
        }else if (itemdata.getMainStatus()==2){
            holder.setText(R.id.tv_status,"已通过").setTextColorRes(R.id.tv_status,R.color.color_manuscript2).setBackgroundRes(R.id.tv_status,R.color.color_manuscript2_bg);
        }else if (itemdata.getMainStatus()==3){
            holder.setText(R.id.tv_status,"未通过").setTextColorRes(R.id.tv_status,R.color.color_manuscript3).setBackgroundRes(R.id.tv_status,R.color.color_manuscript3_bg);
        }

        // Type codes 0 to 5 and 8 each set both the icon and the label. Other codes, such as 6 or
        // 7, set neither.
        if (itemdata.getMainType()==0){                                //网页
            holder.setImageResource(R.id.type_icon,R.drawable.v_wangyegao_icon);
            holder.setText(R.id.type,"网页稿");
        }else if (itemdata.getMainType()==1){                          //微信
            holder.setImageResource(R.id.type_icon,R.drawable.v_weixingao_icon);
            holder.setText(R.id.type,"微信稿");
        }else if (itemdata.getMainType()==2){                          //微博
            holder.setImageResource(R.id.type_icon,R.drawable.v_weibogao_icon);
            holder.setText(R.id.type,"微博稿");
        }else if (itemdata.getMainType()==3){                          //电视
            holder.setImageResource(R.id.type_icon,R.drawable.v_dianshigao_icon);
            holder.setText(R.id.type,"电视搞");
        }else if (itemdata.getMainType()==4){                          //通稿
            holder.setImageResource(R.id.type_icon,R.drawable.v_tonggao_icon);
            holder.setText(R.id.type,"通稿");
        }else if (itemdata.getMainType()==5){                          //视频稿
            holder.setImageResource(R.id.type_icon,R.drawable.v_douyin_icon);
            holder.setText(R.id.type,"视频稿");
        }else if (itemdata.getMainType()==8){                          //广播稿
            holder.setImageResource(R.id.type_icon,R.drawable.v_broadcasts_icon);
            holder.setText(R.id.type,"广播稿");
        }
    }
}
