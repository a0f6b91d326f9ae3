/*
 * Binds one manuscript row for the quote picker: header, column name, state label with its colors,
 * creator name, formatted creation time, and a selected or unselected icon. Text fields that are
 * null are set to empty strings, so a reused row does not show the previous row's text. The icon
 * follows the bean's checked flag, which the activity's item click toggles before redrawing the
 * list.
 */
package com.dy.vertiness.broadcasts.ui.quote.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListInfo;

import java.util.List;

public class QouteBroadcastsManuscriptByPageAdapter extends BaseAdapter<BroadcastsManuscriptListInfo.DataBean.ListBean> {
    public QouteBroadcastsManuscriptByPageAdapter(Context context, List<BroadcastsManuscriptListInfo.DataBean.ListBean> items) {
        // Every row is inflated from this single layout, and the list passed in is the one the
        // activity keeps changing.
        super(context, items, R.layout.v_item_yinyong_old);
    }


    @Override
    public void convert(BaseViewHolder holder, BroadcastsManuscriptListInfo.DataBean.ListBean item) {
        // A null item leaves the row as it was last bound.
        if (item != null) {
            if (item.getMainHeader() != null) {
                holder.setText(R.id.head, item.getMainHeader());
            } else {
                holder.setText(R.id.head, "");
            }
            if (item.getMainColumnName() != null) {
                holder.setText(R.id.column, item.getMainColumnName());
            } else {
                holder.setText(R.id.column, "");
            }
            // State codes map to labels meaning pending submission (1), pending review (2),
            // rejected (3) and approved (4), each with its own text and background colors. Any
            // other value leaves the label and both colors unchanged.
            if (item.getTvTextState() == 1) {
                holder.setText(R.id.statu, "待提交").setTextColorRes(R.id.statu, R.color.color_manuscript0).setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
            }else if (item.getTvTextState() == 2) {
                holder.setText(R.id.statu, "待审核").setTextColorRes(R.id.statu, R.color.color_manuscript1).setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (item.getTvTextState() == 4) {
                holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2).setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (item.getTvTextState() == 3) {
                holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3).setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            }
            if (item.getMainCreateUserName() != null) {
                holder.setText(R.id.person, item.getMainCreateUserName());
            } else {
                holder.setText(R.id.person, "");
            }
            if (item.getMainCreateTime() != null) {
                // The raw creation time is passed to TimeDiffUtils.getTime, and the text it
                // returns is shown.
                holder.setText(R.id.time, TimeDiffUtils.getTime(item.getMainCreateTime()));
            } else {
                holder.setText(R.id.time, "");
            }
            // The icon is redrawn on every bind from the checked flag, so a reused row shows the
            // current bean's selection.
            holder.setImageResource(R.id.iv, item.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
        }
    }
}
