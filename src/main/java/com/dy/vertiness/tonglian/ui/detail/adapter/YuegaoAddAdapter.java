/*
 * Binds each manuscript reply to a v_item_yuegaoadd row with its subtitle, content, a coloured
 * status badge, attachment count, submitter and a shortened submit time. Tapping a row opens
 * HuifuDetailActivity for that reply. A single isHidde flag, set through isHidde(boolean), hides
 * or shows every row at once. The setter calls notifyDataSetChanged so that all rows are rebound
 * and pick up the new visibility.
 */
package com.dy.vertiness.tonglian.ui.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.ui.create.info.DetailAppointmanuscriptInfo;
import com.dy.vertiness.tonglian.ui.detail.activity.HuifuDetailActivity;

import java.util.List;

/**
 * 稿件提交相关信息
 */
public class YuegaoAddAdapter extends BaseAdapter<DetailAppointmanuscriptInfo.DataBean.PageReplyCommunicationsBean.ListBean> {

    /**
     * When true, convert sets every item view to GONE. It starts false, so rows are shown until
     * isHidde(true) is called.
     */
    private boolean isHidde;

    public YuegaoAddAdapter(Context context, List<DetailAppointmanuscriptInfo.DataBean.PageReplyCommunicationsBean.ListBean> mDatas) {
        super(context, mDatas, R.layout.v_item_yuegaoadd);
    }

    @Override
    public void convert(BaseViewHolder holder, DetailAppointmanuscriptInfo.DataBean.PageReplyCommunicationsBean.ListBean listBean) {
        //稿件提交标题
        if (!TextUtils.isEmpty(listBean.getReplySubtitle())) {
            holder.setText(R.id.tv_add_sub, listBean.getReplySubtitle());
        } else {
            holder.setText(R.id.tv_add_sub, "");
        }

        //稿件提交内容
        if (!TextUtils.isEmpty(listBean.getReplyStrReserve1())) {
            holder.setText(R.id.tv_add_content, listBean.getReplyStrReserve1());
        } else {
            holder.setText(R.id.tv_add_content, "");
        }

        //稿件提交状态
        if (listBean.getReplyStatus() == 0) {
            holder.setText(R.id.tv_status, "待提交")
                    .setTextColorRes(R.id.tv_status, R.color.color_manuscript0)
                    .setBackgroundRes(R.id.tv_status, R.color.color_manuscript0_bg);
        }else if (listBean.getReplyStatus() == 1) {
            holder.setText(R.id.tv_status, "待审核")
                    .setTextColorRes(R.id.tv_status, R.color.color_manuscript1)
                    .setBackgroundRes(R.id.tv_status, R.color.color_manuscript1_bg);
        } else if (listBean.getReplyStatus() == 2) {
            holder.setText(R.id.tv_status, "已通过")
                    .setTextColorRes(R.id.tv_status, R.color.color_manuscript2)
                    .setBackgroundRes(R.id.tv_status, R.color.color_manuscript2_bg);
        } else if (listBean.getReplyStatus() == 3) {
            holder.setText(R.id.tv_status, "未通过")
                    .setTextColorRes(R.id.tv_status, R.color.color_manuscript3)
                    .setBackgroundRes(R.id.tv_status, R.color.color_manuscript3_bg);
        }

        //附件数量
        if (listBean.getReplyAttachment() == 0){
            holder.setGone(R.id.rl_add_fujian);
        }else {
            holder.setVisible(R.id.rl_add_fujian);
            holder.setText(R.id.tv_add_fujain,""+listBean.getReplyAttachment());
        }

        //稿件提交人
        if (!TextUtils.isEmpty(listBean.getReplyCreatUserName())){
            holder.setText(R.id.tv_add_ren,listBean.getReplyCreatUserName());
        }else {
            holder.setText(R.id.tv_add_ren,"");
        }

        //稿件提交时间
        if (!TextUtils.isEmpty(listBean.getReplyCreatTime())){
            String createTime = listBean.getReplyCreatTime();
            // Keeps characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd HH:mm". A
            // string shorter than 16 characters makes substring throw. The exception is caught and
            // the full string is shown instead.
            try{
                createTime = createTime.substring(5,16);
            }catch (Exception e){

            }
            holder.setText(R.id.tv_add_time,"供稿时间: "+createTime);
        }else {
            holder.setText(R.id.tv_add_time,"");
        }

        // Both branches set visibility so that a row bound while hidden becomes visible again once
        // the flag turns false.
        if (isHidde){
            holder.itemView.setVisibility(View.GONE);
        }else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        // The listener captures this row's listBean, so a tap opens the detail screen for the
        // reply bound at that moment, passing its mainGuid and replyGuid as extras.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext,HuifuDetailActivity.class);
                intent.putExtra("mainGuid",listBean.getMainGuid());
                intent.putExtra("replyGuid",listBean.getReplyGuid());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Applies to all rows, not one, and forces a full rebind so the change shows at once.
     */
    public void isHidde(boolean isHidde) {
        this.isHidde = isHidde;
        notifyDataSetChanged();
    }
}
