/*
 * Binds each comment entry to a v_item_comment row, showing its content, author name and a time
 * string from TimeDiffUtils, and writes an empty string for any null field.
 */
package com.dy.vertiness.tonggao.ui.comment.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;

import java.util.List;

public class CommentAdapter extends BaseAdapter<CommentInfo.DataBean.ListBean> {

    public CommentAdapter(Context context, List<CommentInfo.DataBean.ListBean> data) {
        super(context, data, R.layout.v_item_comment);
    }

    @Override
    public void convert(BaseViewHolder holder, CommentInfo.DataBean.ListBean item) {
        // Every field is set in both branches because row views may be reused, and skipping the
        // else would leave the previous entry's text in place.
        if (item.getCommentTextContent() != null) {
            holder.setText(R.id.tv_content, item.getCommentTextContent());
        } else {
            holder.setText(R.id.tv_content, "");
        }
        if (item.getCommentUserName() != null) {
            holder.setText(R.id.tv_name, item.getCommentUserName());
        } else {
            holder.setText(R.id.tv_name, "");
        }
        if (item.getCommentTime() != null) {
            // Only a non-null time is passed to TimeDiffUtils.getTime, which decides the displayed
            // format.
            holder.setText(R.id.tv_time, TimeDiffUtils.getTime(item.getCommentTime()));

        } else {
            holder.setText(R.id.tv_time, "");
        }
    }
}
