/*
 * Binds one manuscript list item into a row of R.layout.v_item_yinyong_old for the quote picker. A
 * null header, column name, creator name or creation time is written as empty text, so a reused
 * row does not show the previous item's values. The status label's text, color and background are
 * chosen from tvTextState values 1 to 4, and the check icon follows isChecked. The activity flips
 * isChecked on tap and calls notifyDataSetChanged, which runs convert again to swap the icon.
 */
package com.dy.vertiness.dianshigao.ui.quote.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListInfo;

import java.util.List;

public class QouteManuscriptByPageAdapter extends BaseAdapter<TelevisionManuscriptListInfo.DataBean.ListBean> {


    public QouteManuscriptByPageAdapter(Context mContext, List<TelevisionManuscriptListInfo.DataBean.ListBean> mDatas) {
        super(mContext, mDatas, R.layout.v_item_yinyong_old);
    }

    @Override
    public void convert(BaseViewHolder holder, TelevisionManuscriptListInfo.DataBean.ListBean listBean) {
        if (listBean != null) {
            if (listBean.getMainHeader() != null)
                holder.setText(R.id.head, listBean.getMainHeader());
            else holder.setText(R.id.head, "");
            if (listBean.getMainColumnName() != null)
                holder.setText(R.id.column, listBean.getMainColumnName());
            else holder.setText(R.id.column, "");
            //1待提交 2待审核 3未通过 4已通过
            if (listBean.getTvTextState() == 1) {
                // Each status sets its text, text color and background together through the
                // holder's chained setters, so the three always match.
                holder.setText(R.id.statu, "待提交").setTextColorRes(R.id.statu, R.color.color_manuscript0)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript0_bg);
            } else if (listBean.getTvTextState() == 2) {
                holder.setText(R.id.statu, "待审核").setTextColorRes(R.id.statu, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript1_bg);
            } else if (listBean.getTvTextState() == 4) {
                holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript2_bg);
            } else if (listBean.getTvTextState() == 3) {
                holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu,R.color.color_manuscript3_bg);
            }

            if (listBean.getMainCreateUserName() != null)
                holder.setText(R.id.person, listBean.getMainCreateUserName());
            else holder.setText(R.id.person, "");
            // The raw creation time is passed through TimeDiffUtils.getTime before it is shown; a
            // null time shows as empty.
            if (listBean.getMainCreateTime() != null) {
                String time = listBean.getMainCreateTime();
                String time2 = TimeDiffUtils.getTime(time);
                holder.setText(R.id.time, time2);
            } else holder.setText(R.id.time, "");
            // The selected and unselected drawables mirror the flag that the activity toggles on
            // each tap.
            holder.setImageResource(R.id.iv, listBean.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
        }

    }
}
