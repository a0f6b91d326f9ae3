/*
 * Binds one audit-history record to a row of the v_item_huifuhistory layout. The base adapter
 * calls convert once per bean, and convert fills the opinion, type, state badge, auditor name,
 * audit level and time. Empty strings fall back to a placeholder or a blank. A null user name or a
 * null time leaves those views untouched.
 */
package com.dy.vertiness.tonglian.ui.detail.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonglian.ui.detail.info.AuditHistoryInfo;

import java.util.List;

/**
 * 审核历史记录
 */
public class AuditHistoryAdapter extends BaseAdapter<AuditHistoryInfo.DataBean> {

    /**
     * The list goes to the base adapter together with the row layout, and this class keeps no
     * state of its own.
     */
    public AuditHistoryAdapter(Context context, List<AuditHistoryInfo.DataBean> mDatas) {
        super(context, mDatas, R.layout.v_item_huifuhistory);
    }

    @Override
    public void convert(BaseViewHolder holder, AuditHistoryInfo.DataBean bean) {
        //审核意见
        if (!TextUtils.isEmpty(bean.getClbCensorOpinion())) {
            holder.setText(R.id.clbCensorOpinion, bean.getClbCensorOpinion());
        } else {
            holder.setText(R.id.clbCensorOpinion, "暂无审核意见");
        }

        // An empty type hides the label entirely rather than showing it blank.
        if (!TextUtils.isEmpty(bean.getType())) {
            holder.setText(R.id.clbName, bean.getType());
            holder.setVisible(R.id.clbName);
        } else {
            holder.setGone(R.id.clbName);
        }

        //审核状态
        if (bean.getClbCensorState() == 1) {
            holder.setText(R.id.clbCensorState, "待审核")
                    .setTextColorRes(R.id.clbCensorState, R.color.color_manuscript1)
                    .setBackgroundRes(R.id.clbCensorState, R.color.color_manuscript1_bg);
        } else if (bean.getClbCensorState() == 2) {
            holder.setText(R.id.clbCensorState, "已通过")
                    .setTextColorRes(R.id.clbCensorState, R.color.color_manuscript2)
                    .setBackgroundRes(R.id.clbCensorState, R.color.color_manuscript2_bg);
        } else if (bean.getClbCensorState() == 3) {
            holder.setText(R.id.clbCensorState, "未通过")
                    .setTextColorRes(R.id.clbCensorState, R.color.color_manuscript3)
                    .setBackgroundRes(R.id.clbCensorState, R.color.color_manuscript3_bg);
        }

        if (bean.getClbUserName() != null) {
            holder.setText(R.id.clbUserName, bean.getClbUserName());
        }

        //多少级审核
        if (!TextUtils.isEmpty(bean.getClbNumber())) {
            holder.setText(R.id.clbCensorType, "第" + bean.getClbNumber() + "级审核");
        } else {
            holder.setText(R.id.clbCensorType, "");
        }

        //审核时间
        if (bean.getClbCensorTime() != null) {
            holder.setText(R.id.clbTime, TimeDiffUtils.getTime(bean.getClbCensorTime()));
        }

        holder.setVisible(R.id.view);
    }
}
