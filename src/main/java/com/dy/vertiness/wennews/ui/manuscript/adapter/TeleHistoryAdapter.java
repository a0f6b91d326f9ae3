/*
 * Binds review history entries to list rows. The constructor hands the item list and the
 * v_item_history layout to BaseAdapter, and convert fills one row from one AuthorHistoryInfo.
 * Time, person and remark are always written, while the state label and its color are picked from
 * a fixed table of numeric state codes.
 */
package com.dy.vertiness.wennews.ui.manuscript.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.SecondFormatUtil;
import com.dy.vertiness.wennews.main.info.AuthorHistoryInfo;

import java.util.List;

public class TeleHistoryAdapter extends BaseAdapter<AuthorHistoryInfo> {

    public TeleHistoryAdapter(Context context, List<AuthorHistoryInfo> items) {
        super(context, items, R.layout.v_item_history);
    }

    @Override
    public void convert(BaseViewHolder holder, AuthorHistoryInfo s) {

        // The time passes through SecondFormatUtil.secondToYMDHM and gets the fixed "创建时间 : "
        // (creation time) prefix. The remark is concatenated as is, so a null remark shows as the
        // text "null".
        holder.setText(R.id.tv_useTime, "创建时间 : " + SecondFormatUtil.secondToYMDHM(s.getUseTime()));
        holder.setText(R.id.tv_usePerson, s.getUsePerson());
        holder.setText(R.id.tv_useRemark, "审核意见 : " + s.getUseRemark());

        // Each state code is tested by its own if, and at most one can match. A code not in this
        // table, such as 0 or 5, leaves the text and color of tv_useState untouched by this
        // method.
        if (s.getUseState() == 1) {
            holder.setText(R.id.tv_useState, "保存").setTextColorRes(R.id.tv_useState, R.color.color_4091F6);
        }
        if (s.getUseState() == 2) {
            holder.setText(R.id.tv_useState, "提交").setTextColorRes(R.id.tv_useState, R.color.color_46C13A);
        }
        if (s.getUseState() == 3) {
            holder.setText(R.id.tv_useState, "退回").setTextColorRes(R.id.tv_useState, R.color.color_999999);
        }
        if (s.getUseState() == 4) {
            holder.setText(R.id.tv_useState, "退回").setTextColorRes(R.id.tv_useState, R.color.color_999999);
        }
        if (s.getUseState() == 11) {
            holder.setText(R.id.tv_useState, "一级审核").setTextColorRes(R.id.tv_useState, R.color.color_FF9B11);
        }
        if (s.getUseState() == 12) {
            holder.setText(R.id.tv_useState, "二级审核").setTextColorRes(R.id.tv_useState, R.color.color_46C13A);
        }
        if (s.getUseState() == 13) {
            holder.setText(R.id.tv_useState, "三级审核").setTextColorRes(R.id.tv_useState, R.color.color_46C13A);
        }
        if (s.getUseState() == 14) {
            holder.setText(R.id.tv_useState, "四级审核").setTextColorRes(R.id.tv_useState, R.color.color_46C13A);
        }
        if (s.getUseState() == 15) {
            holder.setText(R.id.tv_useState, "五级审核").setTextColorRes(R.id.tv_useState, R.color.color_46C13A);
        }
        // Codes 1048576, 2097152 and 4194304 show the same labels as 11, 12 and 13. Of these six,
        // only 11 differs in color, using color_FF9B11 instead of color_46C13A.
        if (s.getUseState() == 1048576) {
            holder.setText(R.id.tv_useState, "一级审核").setTextColorRes(R.id.tv_useState, R.color.color_46C13A);
        }
        if (s.getUseState() == 2097152) {
            holder.setText(R.id.tv_useState, "二级审核").setTextColorRes(R.id.tv_useState, R.color.color_46C13A);
        }
        if (s.getUseState() == 4194304) {
            holder.setText(R.id.tv_useState, "三级审核").setTextColorRes(R.id.tv_useState, R.color.color_46C13A);
        }


    }
}
