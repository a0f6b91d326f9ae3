/*
 * Binds WeixinListInfo list entries to rows in one of two layouts, chosen once at construction by
 * WeixinDataUtil.isOld(). convert reads the same flag again and fills either the old layout
 * (column name) or the new one (thumbnail loaded with Glide), so it binds the right views only
 * while the flag keeps the value it had when the adapter was built. Both branches show header,
 * creator, a relative time, a status label with colours, and a select icon that follows the
 * checked state toggled by the activity.
 */
package com.dy.vertiness.weixingao.ui.yinyong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.weixingao.mian.info.WeixinListInfo;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.util.List;

public class WeixinyingyongAdapter extends BaseAdapter<WeixinListInfo.DataBean.ListBean> {

    public WeixinyingyongAdapter(Context context, List<WeixinListInfo.DataBean.ListBean> listBeans) {
        // The layout is fixed here for the adapter's lifetime, which is why convert must see the
        // same isOld value.
        super(context, listBeans, WeixinDataUtil.isOld() ? R.layout.v_item_yinyong_old : R.layout.v_item_yingyong);
    }

    @Override
    public void convert(BaseViewHolder holder, WeixinListInfo.DataBean.ListBean info) {
        String statu;
        if (WeixinDataUtil.isOld()) {
            holder.setText(R.id.head, info.getMainHeader())
                    .setText(R.id.column, info.getMainColumnName())
                    .setText(R.id.person, info.getMainCreateUserName())
                    .setText(R.id.time, TimeDiffUtils.getTime(info.getMainCreateTime()));
            // Statuses 0 to 3 each set a label together with the matching color_manuscriptN text
            // colour and color_manuscriptN_bg background. Any other value sets nothing on statu,
            // so a recycled row keeps its previous label.
            if (info.getMainStatus() == 0) {
                statu = "待提交";
                holder.setText(R.id.statu, statu)
                        .setTextColorRes(R.id.statu, R.color.color_manuscript0)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
            } else if (info.getMainStatus() == 1) {
                statu = "待审核";
                holder.setText(R.id.statu, statu)
                        .setTextColorRes(R.id.statu, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (info.getMainStatus() == 2) {
                statu = "已通过";
                holder.setText(R.id.statu, statu)
                        .setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (info.getMainStatus() == 3) {
                statu = "未通过";
                holder.setText(R.id.statu, statu)
                        .setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            }

            // The icon reflects the checked flag, which the activity's click handler changes
            // before it calls notifyDataSetChanged.
            holder.setImageResource(R.id.iv, info.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
        } else {
            holder.setText(R.id.head, info.getMainHeader())
                    .setText(R.id.person, info.getMainCreateUserName())
                    .setText(R.id.time, TimeDiffUtils.getTime(info.getMainCreateTime()));
            // With no thumbnail URL, loading null through Glide cancels any pending request for
            // this recycled ImageView, and resource 0 then clears it. Without both steps, a
            // late-finishing load or the previous row's picture could still show.
            if (TextUtils.isEmpty(info.getWcLowImage())) {
                Glide.with(mContext).load((String) null).into((ImageView) holder.getView(R.id.image));
                holder.setImageResource(R.id.image, 0);
            } else {
                Glide.with(mContext).load(info.getWcLowImage()).into((ImageView) holder.getView(R.id.image));
            }
            // Uses the same status mapping as the old-layout branch, including leaving statu
            // untouched for values outside 0 to 3.
            if (info.getMainStatus() == 0) {
                statu = "待提交";
                holder.setText(R.id.statu, statu)
                        .setTextColorRes(R.id.statu, R.color.color_manuscript0)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
            } else if (info.getMainStatus() == 1) {
                statu = "待审核";
                holder.setText(R.id.statu, statu)
                        .setTextColorRes(R.id.statu, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (info.getMainStatus() == 2) {
                statu = "已通过";
                holder.setText(R.id.statu, statu)
                        .setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (info.getMainStatus() == 3) {
                statu = "未通过";
                holder.setText(R.id.statu, statu)
                        .setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            }

            // Same select icon rule as the old layout.
            holder.setImageResource(R.id.iv, info.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
        }
    }
}
