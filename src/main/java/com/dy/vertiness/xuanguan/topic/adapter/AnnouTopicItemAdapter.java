/*
 * Binds a list of topic items into RecyclerView rows, each inflated from one row layout and filled
 * from the item at its position. onCreateViewHolder builds a ViewHolder and attaches one click
 * listener per row, and onBindViewHolder tags the row with its current position so that listener
 * can report it. Binding compares each item with the one before it to decide whether a date header
 * shows. It also turns importance IDs and status strings into icons and colors. The list is held
 * by reference, so the caller must notify the adapter after changing it.
 */
package com.dy.vertiness.xuanguan.topic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetTopicItemInfo;

import java.util.List;

public class AnnouTopicItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Shared with the caller, not copied; getItemCount and every bind read its current contents.
     */
    List<GetTopicItemInfo.ListBean> list;


    public AnnouTopicItemAdapter(Context context, List<GetTopicItemInfo.ListBean> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Optional; row clicks are ignored while it is null.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the position stored in the clicked row's tag at that row's most recent bind.
         */
        void onItemClick(int postion);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.v_item_annou_topic, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemView);
        // Attached once per holder rather than per bind, so it cannot capture a position; it reads
        // the tag that onBindViewHolder refreshes each time the row is reused.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Must run on every bind because a recycled row still carries the tag of its previous
        // position.
        holder.itemView.setTag(position);

        // Show the date header only on the first item of each day
        if(list.get(position).getTopicCreateTime()!=null&& list.get(position).getTopicCreateTime().length()>=10) {
            // The day key is the first ten characters of the creation time; a null time or one
            // shorter than ten characters hides the header instead.
            final String time = list.get(position).getTopicCreateTime().substring(0, 10);
            if (position == 0) {
                ((ViewHolder) holder).tv_top_time.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_top_time.setText(time);
            } else {
                // The previous item decides: if its time is null, shorter than ten characters, or
                // has a different day key, this row shows its own header. For example, if items 3
                // and 4 share the same first ten characters and item 2 does not, only row 3 shows
                // the header.
                String timeYesterday = list.get(position - 1).getTopicCreateTime();
                if (timeYesterday != null && timeYesterday.length() >= 10 && time.equals(timeYesterday.substring(0, 10))) {
                    ((ViewHolder) holder).tv_top_time.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).tv_top_time.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_top_time.setText(time);
                }
            }
        } else {
            ((ViewHolder) holder).tv_top_time.setVisibility(View.GONE);
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_title.setText(list.get(position).getTopicTitle());
        // INVISIBLE keeps the source's space in the row, whereas the news-class view below uses
        // GONE and collapses.
        if (!TextUtils.isEmpty(list.get(position).getTopicReportDept())){
            viewHolder.tv_source.setVisibility(View.VISIBLE);
            viewHolder.tv_source.setText(list.get(position).getTopicReportDept());
        }else {
            viewHolder.tv_source.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(list.get(position).getTopicNewsClass())){
            viewHolder.tv_author.setVisibility(View.VISIBLE);
            viewHolder.tv_author.setText(list.get(position).getTopicNewsClass());
        }else{
            viewHolder.tv_author.setVisibility(View.GONE);
        }
        // view1 shows only when both the source and the news class are non-empty, that is, only
        // when both of those views are visible.
        if (TextUtils.isEmpty(list.get(position).getTopicReportDept()) || TextUtils.isEmpty(list.get(position).getTopicNewsClass())){
          viewHolder.view1.setVisibility(View.GONE);
        }else{
            viewHolder.view1.setVisibility(View.VISIBLE);
        }

        // An empty importance ID removes the icon entirely, while a non-empty ID that maps to no
        // known name leaves it INVISIBLE and holding its space.
        if (list.get(position).getTopicImportant().isEmpty()) {
            viewHolder.iv_important.setVisibility(View.GONE);
        } else {
            // Turns the stored ID into a display name by a linear search of the list from
            // ReportDataUtil; the first entry with an equal ID wins, and a null or empty list
            // leaves the name empty.
            final List<MoldInfo> important = ReportDataUtil.getImportant();
            String content = "";
            if(important!=null && important.size()!=0){
                for(MoldInfo info : important){
                    if(TextUtils.equals(list.get(position).getTopicImportant(), info.getId())){
                        content = info.getName();
                        break;
                    }
                }
            }
            // Only these three names have icons; any other name, including the empty string from a
            // failed lookup, falls through to the INVISIBLE branch.
            if (TextUtils.equals("高", content)) {
                viewHolder.iv_important.setVisibility(View.VISIBLE);
                viewHolder.iv_important.setImageResource(R.drawable.v_important_gao);
            } else if (TextUtils.equals("中", content)) {
                viewHolder.iv_important.setVisibility(View.VISIBLE);
                viewHolder.iv_important.setImageResource(R.drawable.v_important_zhong);
            } else if (TextUtils.equals("低", content)) {
                viewHolder.iv_important.setVisibility(View.VISIBLE);
                viewHolder.iv_important.setImageResource(R.drawable.v_important_di);
            } else {
                viewHolder.iv_important.setVisibility(View.INVISIBLE);
            }
        }
        viewHolder.tv_time.setText(TimeDiffUtils.getTime(list.get(position).getTopicCreateTime()));
        // A null or empty place shows the fixed placeholder text instead.
        if (list.get(position).getTopicHapplace()==null || list.get(position).getTopicHapplace().isEmpty()) {
            viewHolder.tv_location.setText("暂无位置信息");
        } else {
            viewHolder.tv_location.setText(list.get(position).getTopicHapplace());
        }
        // Shown only on the last row; because rows are recycled, the GONE branch is needed to hide
        // it again when the view is rebound at another position.
        if (position == list.size() - 1) {
            viewHolder.view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view.setVisibility(View.GONE);
        }
        // Each known status sets its label, a text color from resources and a background parsed as
        // AARRGGBB; for example "#104091F6" has alpha 0x10, which is 16 of 255 or about 6%
        // opacity, over RGB 4091F6, giving a faint tint.
        if ("进行中".equals(list.get(position).getTopicStatus())) {
            viewHolder.tv_status.setText("进行中");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_4091F6));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#104091F6"));
        } else if ("审核中".equals(list.get(position).getTopicStatus())) {
            viewHolder.tv_status.setText("审核中");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FF9B11));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
        } else if ("已通过".equals(list.get(position).getTopicStatus())) {
            viewHolder.tv_status.setText("已通过");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_46C13A));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
        } else if ("已退回".equals(list.get(position).getTopicStatus())) {
            viewHolder.tv_status.setText("已退回");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FA6A68));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#10FA6A68"));
        } else if ("已终止".equals(list.get(position).getTopicStatus())) {
            viewHolder.tv_status.setText("已终止");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#10999999"));
        } else if ("已完成".equals(list.get(position).getTopicStatus())) {
            viewHolder.tv_status.setText("已完成");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#10666666"));
        } else {
            // Any other status, including null, clears the label and makes the background
            // transparent.
            viewHolder.tv_status.setText("");
            viewHolder.tv_status.setBackgroundColor(Color.TRANSPARENT);
        }


    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so it must match the data last reported to
        // RecyclerView.
        return list.size();
    }

    /**
     * Looks up each child view once when the row is created so that binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;// 标题
        TextView tv_author;// 新闻分类
        TextView tv_source;// 来源

        TextView tv_time;// 发布时间
        TextView tv_renwu;// 任务
        TextView tv_qunliao; // 群聊
        ImageView iv_important; // 重要性
        TextView tv_location; // 地点
        TextView tv_status; // 状态
        /**
         * Binding toggles both of these: view shows only on the last row, and view1 only when the
         * source and news class both show.
         */
        View view;
        /**
         * Hides RecyclerView.ViewHolder.itemView with a field of the same name; the constructor
         * assigns it the same row view, so both refer to one object.
         */
        View itemView;
        View view1;
        TextView tv_top_time;


        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_author = (TextView) itemView.findViewById(R.id.tv_author);
            this.tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.tv_renwu = (TextView) itemView.findViewById(R.id.tv_renwu);
            this.tv_qunliao = (TextView) itemView.findViewById(R.id.tv_qunliao);
            this.iv_important = (ImageView) itemView.findViewById(R.id.iv_important);
            this.tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            this.tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            this.view = itemView.findViewById(R.id.view);
            this.view1 = itemView.findViewById(R.id.view1);
            this.tv_top_time = (TextView) itemView.findViewById(R.id.tv_top_time);

        }
    }
}
