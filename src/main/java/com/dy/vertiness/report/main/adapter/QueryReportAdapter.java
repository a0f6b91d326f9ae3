/*
 * Binds one topic from the user's topic list into a v_item_report row. The bind fills the title,
 * creator, avatar, source column and formatted creation time. It maps the status code to a label
 * with a color pair. It picks an importance icon by looking up the item's importance id in the
 * shared list from ReportDataUtil. It also shows a trailing view only on the last row.
 */
package com.dy.vertiness.report.main.adapter;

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

public class QueryReportAdapter extends BaseAdapter<QueryMyselfTopicInfo.DataBean.ListBean> {

    /**
     * The list passed here is kept by BaseAdapter as mDatas, so the last-row check in convert
     * follows that same list's size.
     */
    public QueryReportAdapter(Context mContext, List<QueryMyselfTopicInfo.DataBean.ListBean> mData) {
        super(mContext, mData, R.layout.v_item_report);
    }

    @Override
    public void convert(BaseViewHolder holder, QueryMyselfTopicInfo.DataBean.ListBean item) {
        // A null item leaves the recycled row exactly as it was last bound.
        if (item != null) {
            // Each setter returns the holder, which lets the calls chain. The avatar is a 40 dp
            // square bitmap that AvatarUtils draws from text taken from the creator's name.
            holder.setText(R.id.tv_title, item.getTopicTitle())
                    .setImageBitmap(R.id.cimge,
                            AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(item.getTopicCreator()),
                                    AvatarUtils.dp2px(40.0F),
                                    AvatarUtils.dp2px(40.0F)))
                    .setText(R.id.person, item.getTopicCreator())
                    .setText(R.id.tv_source, item.getPrePushColumnStr())
                    .setText(R.id.tv_time, TimeDiffUtils.getTime(item.getTopicCreateTime()));
            // Only the codes "0", "1" and "2" change the badge; any other status value leaves
            // tv_status untouched.
            if ("0".equals(item.getTopicStatus())) {
                holder.setText(R.id.tv_status, "已选择")
                        .setTextColorRes(R.id.tv_status, R.color.color_topic0)
                        .setBackgroundRes(R.id.tv_status, R.color.color_topic0_bg);
            } else if ("1".equals(item.getTopicStatus())) {
                holder.setText(R.id.tv_status, "已保存")
                        .setTextColorRes(R.id.tv_status, R.color.color_topic1)
                        .setBackgroundRes(R.id.tv_status, R.color.color_topic1_bg);
            } else if ("2".equals(item.getTopicStatus())) {
                holder.setText(R.id.tv_status, "待选择")
                        .setTextColorRes(R.id.tv_status, R.color.color_topic2)
                        .setBackgroundRes(R.id.tv_status, R.color.color_topic2_bg);
            }
            // An empty or null importance hides the icon entirely; a non-empty one shows it before
            // the lookup chooses the image.
            if (TextUtils.isEmpty(item.getTopicImportant())) {
                holder.setGone(R.id.iv_important);
            } else {
                holder.setVisible(R.id.iv_important);
                // If the shared importance list is null or empty, the icon stays visible but no
                // image is set here.
                if (ReportDataUtil.getImportant() != null && ReportDataUtil.getImportant().size() != 0) {
                    for (MoldInfo moldInfo : ReportDataUtil.getImportant()) {
                        // Matching is by id string, and the entry's name then selects the
                        // drawable. For example, an importance "2" matching an entry named 高
                        // selects v_report_gao.
                        if (item.getTopicImportant().equals(moldInfo.getId())) {
                            if ("高".equals(moldInfo.getName())) {
                                holder.setImageResource(R.id.iv_important, R.drawable.v_report_gao);
                            } else if ("中".equals(moldInfo.getName())) {
                                holder.setImageResource(R.id.iv_important, R.drawable.v_report_zhong);
                            } else if ("低".equals(moldInfo.getName())) {
                                holder.setImageResource(R.id.iv_important, R.drawable.v_report_di);
                            }
                            // Stops at the first entry whose id matches, so later duplicates of
                            // that id are ignored.
                            break;
                        }
                    }
                }
            }
            // Only the final position shows R.id.view. With 5 items, position 4 shows it and
            // positions 0 to 3 hide it.
            if (holder.getItemPosition() == mDatas.size() - 1) {
                holder.setVisible(R.id.view);
            } else {
                holder.setGone(R.id.view);
            }
        }
    }
}
