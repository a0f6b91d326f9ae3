/*
 * Binds the same topic entries to a RecyclerView, using the same row layout as the ListView
 * adapter but filling a person field and a text-based avatar instead of author and location. Views
 * are looked up once in the MViewHolder constructor, and onBindViewHolder fills them for a
 * position. setList swaps in a new list and forces a full rebind. A click on a row is forwarded
 * with its bound position to an optional listener, which may be set at any time.
 */
package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.List;

public class TopicItemAdapter2 extends RecyclerView.Adapter<TopicItemAdapter2.MViewHolder> {

    /**
     * Not final because setList replaces it; getItemCount and onBindViewHolder read it directly,
     * so it must not be null.
     */
    private List<QueryMyselfTopicResp.DataBean.ListBean> list;
    private final Context context;
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public TopicItemAdapter2(Context context, List<QueryMyselfTopicResp.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Takes the caller's list reference as is. notifyDataSetChanged rebinds every visible row,
     * because no finer-grained change information is given.
     */
    public void setList(List<QueryMyselfTopicResp.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the row XML take effect.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tools_baoti, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, final int position) {
        Log.e("data2", list.get(position).toString());
        // String concatenation turns a null title into the text null, rather than passing null to
        // setText.
        holder.tv_title.setText("" + list.get(position).getTopicTitle());
        String principals = list.get(position).getPrincipalsStr();
        // A null or empty principals string shows a fixed placeholder instead of a blank field.
        if (TextUtils.isEmpty(principals)) {
            holder.person.setText("暂无负责人");
        } else {
            holder.person.setText(principals);
        }
        if (!TextUtils.isEmpty(list.get(position).getPreReportColumnStr())) {
            // With no column string the source view becomes INVISIBLE, which keeps its space in
            // the row.
            holder.tv_source.setVisibility(View.VISIBLE);
            holder.tv_source.setText(list.get(position).getPreReportColumnStr());
        } else {
            holder.tv_source.setVisibility(View.INVISIBLE);
        }
        holder.tv_time.setText(TimeDiffUtils.getTime(list.get(position).getTopicCreateTime()));

        if (!TextUtils.isEmpty(list.get(position).getPrincipalsStr())) {
            // The avatar is a bitmap drawn from text derived from the principals string, 40dp
            // square converted to pixels by dp2px. Without principals, the same drawing is made
            // from a placeholder string.
            holder.cimge.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(list.get(position)
                    .getPrincipalsStr()), AvatarUtils.dp2px(40.0F), AvatarUtils.dp2px(40.0F)));
        } else {
            holder.cimge.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText("暂无"),
                    AvatarUtils.dp2px(40.0F), AvatarUtils.dp2px(40.0F)));
        }

        // 3 进行中 4 审核中 5 已通过 6 已退回 7 已终止 8 已完成 9 已归档
        if ("3".equals(list.get(position).getTopicStatus())) {
            // Each known code sets a label text, a text colour, and a background of the same RGB
            // with alpha byte 0x10; for example #1046C13A is 46C13A at 16 of 255.
            holder.tv_status.setText("进行中");
            holder.tv_status.setTextColor(Color.parseColor("#46C13A"));
            holder.tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
        } else if ("4".equals(list.get(position).getTopicStatus())) {
            holder.tv_status.setText("审核中");
            holder.tv_status.setTextColor(Color.parseColor("#FF9B12"));
            holder.tv_status.setBackgroundColor(Color.parseColor("#10FF9B12"));
        } else if ("5".equals(list.get(position).getTopicStatus())) {
            holder.tv_status.setText("已通过");
            holder.tv_status.setTextColor(Color.parseColor("#4091F6"));
            holder.tv_status.setBackgroundColor(Color.parseColor("#104091F6"));
        } else if ("6".equals(list.get(position).getTopicStatus())) {
            holder.tv_status.setText("已退回");
            holder.tv_status.setTextColor(Color.parseColor("#FA6A68"));
            holder.tv_status.setBackgroundColor(Color.parseColor("#10FA6A68"));
        } else if ("7".equals(list.get(position).getTopicStatus())) {
            holder.tv_status.setText("已终止");
            holder.tv_status.setTextColor(Color.parseColor("#666666"));
            holder.tv_status.setBackgroundColor(Color.parseColor("#10666666"));
        } else if ("8".equals(list.get(position).getTopicStatus())) {
            holder.tv_status.setText("已完成");
            holder.tv_status.setTextColor(Color.parseColor("#999999"));
            holder.tv_status.setBackgroundColor(Color.parseColor("#10999999"));
        } else if ("9".equals(list.get(position).getTopicStatus())) {
            holder.tv_status.setText("已归档");
            holder.tv_status.setTextColor(Color.parseColor("#999999"));
            holder.tv_status.setBackgroundColor(Color.parseColor("#10999999"));
        } else {
            // Any other status, including null, clears the label text and background, so a
            // recycled holder does not show the previous row's status. The text colour is left as
            // it was.
            holder.tv_status.setText("");
            holder.tv_status.setBackgroundColor(Color.TRANSPARENT);
        }

        // A new listener is attached on every bind and captures that bind's position. It reads
        // mItemClickListener only at click time, so a listener set after binding still receives
        // clicks, and a null listener simply ignores them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count follows the current list, so it must reflect any list passed through
        // setList.
        return list.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so that binding only has to
     * set values.
     */
    class MViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        View divider;
        TextView tv_author;
        TextView tv_source;
        TextView tv_time;
        TextView tv_location;
        TextView tv_status;
        TextView person;
        View view;

        ImageView cimge;

        public MViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            divider = view.findViewById(R.id.view1);
            tv_author = (TextView) view.findViewById(R.id.tv_author);
            tv_source = (TextView) view.findViewById(R.id.tv_source);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_location = (TextView) view.findViewById(R.id.tv_location);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            person = (TextView) view.findViewById(R.id.person);
            cimge = (ImageView) view.findViewById(R.id.cimge);
        }
    }

    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
