/*
 * Binds each topic in a list to the v_item_report row: title, a generated text avatar and name for
 * the principals string, column name, relative creation time, a coloured status badge, a priority
 * icon and a divider under the last row. BaseAdapter calls convert once per row with that row's
 * item. The priority icon depends on the shared importance lookup in ReportDataUtil, so that
 * lookup must already be loaded when rows are bound.
 */
package com.dy.vertiness.topic.main.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.List;

public class QueryTopicAdapter extends BaseAdapter<QueryMyselfTopicInfo.DataBean.ListBean> {

    /**
     * The row layout id is fixed here, so every item is drawn with v_item_report.
     */
    public QueryTopicAdapter(Context mContext, List<QueryMyselfTopicInfo.DataBean.ListBean> mDatas) {
        super(mContext, mDatas, R.layout.v_item_report);
    }

    @Override
    public void convert(BaseViewHolder holder, QueryMyselfTopicInfo.DataBean.ListBean item) {
        // A null item leaves the row's views exactly as they were last bound.
        if (item != null){
            // The avatar bitmap is regenerated on every bind, 40dp square, from the head text
            // taken from the principals string.
            holder.setText(R.id.tv_title, item.getTopicTitle())
                    .setImageBitmap(R.id.cimge, AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(item.getPrincipalsStr()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)))
                    .setText(R.id.person, item.getPrincipalsStr())
                    .setText(R.id.tv_source, item.getPreReportColumnStr())
                    .setText(R.id.tv_time, TimeDiffUtils.getTime(item.getTopicCreateTime()));
            // With no principals string there is no name to draw, so the avatar image is hidden.
            if (TextUtils.isEmpty(item.getPrincipalsStr())){
                holder.setInVisible(R.id.cimge);
            }else {
                holder.setVisible(R.id.cimge);
            }

            // Status codes are matched as strings, so the value must arrive as text such as "3",
            // not as a number.
            if ("3".equals(item.getTopicStatus())){        // 进行中
                holder.setText(R.id.tv_status, "进行中")
                    .setTextColorRes(R.id.tv_status, R.color.color_topic3)
                    .setBackgroundRes(R.id.tv_status, R.color.color_topic3_bg);
            }else if ("4".equals(item.getTopicStatus())){  // 审核中
                holder.setText(R.id.tv_status, "审核中")
                        .setTextColorRes(R.id.tv_status, R.color.color_topic4)
                        .setBackgroundRes(R.id.tv_status, R.color.color_topic4_bg);
            }else if ("5".equals(item.getTopicStatus())){  // 已通过
                holder.setText(R.id.tv_status, "已通过")
                        .setTextColorRes(R.id.tv_status, R.color.color_topic5)
                        .setBackgroundRes(R.id.tv_status, R.color.color_topic5_bg);
            }else if ("6".equals(item.getTopicStatus())){  // 已退回
                holder.setText(R.id.tv_status, "已退回")
                        .setTextColorRes(R.id.tv_status, R.color.color_topic6)
                        .setBackgroundRes(R.id.tv_status, R.color.color_topic6_bg);
            }else if ("7".equals(item.getTopicStatus())){  // 已终止
                holder.setText(R.id.tv_status, "已终止")
                        .setTextColorRes(R.id.tv_status, R.color.color_topic7)
                        .setBackgroundRes(R.id.tv_status, R.color.color_topic7_bg);
            }else if ("8".equals(item.getTopicStatus())){  // 已完成
                holder.setText(R.id.tv_status, "已完成")
                        .setTextColorRes(R.id.tv_status, R.color.color_topic8)
                        .setBackgroundRes(R.id.tv_status, R.color.color_topic8_bg);
            }else if ("9".equals(item.getTopicStatus())){  //已归档
                holder.setText(R.id.tv_status, "已归档")
                        .setTextColorRes(R.id.tv_status, R.color.color_topic8)
                        .setBackgroundRes(R.id.tv_status, R.color.color_topic8_bg);
            }

            //选题优先级
            if (TextUtils.isEmpty(item.getTopicImportant())){
                // A topic with no priority shows no priority icon.
                holder.setGone(R.id.iv_important);
            }else{
                holder.setVisible(R.id.iv_important);
                // The topic holds a priority id, not a label; the id is looked up in the
                // importance list, and the matching entry's name picks the drawable. The break
                // keeps the first match only.
                if (ReportDataUtil.getImportant() != null && ReportDataUtil.getImportant().size() != 0){
                    for (MoldInfo moldbean : ReportDataUtil.getImportant()){
                        if (item.getTopicImportant().equals(moldbean.getId())){
                            if ("高".equals(moldbean.getName())){
                                holder.setImageResource(R.id.iv_important, R.drawable.v_report_gao);
                            }else if ("中".equals(moldbean.getName())){
                                holder.setImageResource(R.id.iv_important, R.drawable.v_report_zhong);
                            }else if ("低".equals(moldbean.getName())){
                                holder.setImageResource(R.id.iv_important, R.drawable.v_report_di);
                            }
                            break;
                        }
                    }
                }
            }

            // The divider shows only under the final row, e.g. with 5 items only position 4 shows
            // it.
            if (holder.getItemPosition() == mDatas.size()-1){
                holder.setVisible(R.id.view);
            }else {
                holder.setGone(R.id.view);
            }
        }
    }
}
