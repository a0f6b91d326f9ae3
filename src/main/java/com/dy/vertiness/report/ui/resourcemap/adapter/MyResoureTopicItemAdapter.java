/*
 * Shows ResourceReportResp.RecordsBean records as RecyclerView rows in the v_item_myreport layout,
 * filling in the title, location, topic creator, the topic's pre-report column text, a colored
 * status label and an importance icon. Rows are inflated in onCreateViewHolder, which wires a
 * single click handler per row. onBindViewHolder writes the record's data and saves the position
 * in the row's tag, and the handler hands that tag to the listener given to setItemClickListener.
 * Importance ids are matched against the list from ReportDataUtil.getImportant().
 */
package com.dy.vertiness.report.ui.resourcemap.adapter;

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
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportResp;
import com.dy.vertiness.report.util.ReportDataUtil;

import java.util.List;

public class MyResoureTopicItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Refers to the caller's list object itself, so entries the caller adds or removes are what
     * getItemCount and binding see next.
     */
    List<ResourceReportResp.RecordsBean> list;
    /**
     * Stays null until setItemClickListener is called; clicks before then are dropped by the null
     * check in the row's handler.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public MyResoureTopicItemAdapter(Context context, List<ResourceReportResp.RecordsBean> newslist) {
        mContext = context;
        list = newslist;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * One listener per inflated row, reused across recycling. The position it reports comes from
     * the tag written in onBindViewHolder, so it always matches the record most recently bound to
     * that view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v_item_myreport, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    // the position is stored as the item view's tag in onBindViewHolder
                    mItemClickListener.onItemClick((Integer) view.getTag());
                }
            }
        });
        return viewHolder;
    }

    /**
     * The position tag is written first, even when the record is null, so every bound row carries
     * a valid tag for the click handler.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        if (list.get(position) != null) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tv_title.setText(list.get(position).getTitle());
            holder1.tv_location.setText(list.get(position).getLocationName());
            // Without a topic, the author and source lines are cleared.
            if (list.get(position).getTopic() != null) {
                holder1.tv_author.setText(list.get(position).getTopic().getTopicCreator());
                // This adapter shows the pre-report column text in the source field; the field is
                // emptied when the record has no topic.
                holder1.tv_source.setText(list.get(position).getTopic().getPreReportColumnStr());
            } else {
                holder1.tv_author.setText("");
                holder1.tv_source.setText("");
            }
            // Two independent if-chains set the status label: codes 2, 0 and 1 here with
            // backgrounds parsed from color strings, and codes 3 to 8 below with color resources.
            // The codes are distinct strings, so at most one branch across both chains applies. A
            // null state fails every equals check and leaves the label unchanged by this bind.
            if ("2".equals(list.get(position).getState())) {    //待选择
                holder1.tv_status.setText("待选择");
                holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FF9B11));
                holder1.tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
            } else if ("0".equals(list.get(position).getState())) {    //已选择
                holder1.tv_status.setText("已选择");
                holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_46C13A));
                holder1.tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
            } else if ("1".equals(list.get(position).getState())) {    //已保存
                holder1.tv_status.setText("已保存");
                holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_4091F6));
                holder1.tv_status.setBackgroundColor(Color.parseColor("#104091F6"));
            }
            // Each code from 3 to 8 uses a paired text and background color resource; state "7",
            // for example, uses color_topic7 and color_topic7_bg.
            if ("3".equals(list.get(position).getState())) {
                holder1.tv_status.setText("进行中");
                holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_topic3));
                holder1.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.color_topic3_bg));
            } else if ("4".equals(list.get(position).getState())) {
                holder1.tv_status.setText("审核中");
                holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_topic4));
                holder1.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.color_topic4_bg));
            } else if ("5".equals(list.get(position).getState())) {
                holder1.tv_status.setText("已通过");
                holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_topic5));
                holder1.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.color_topic5_bg));
            } else if ("6".equals(list.get(position).getState())) {
                holder1.tv_status.setText("已退回");
                holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_topic6));
                holder1.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.color_topic6_bg));
            } else if ("7".equals(list.get(position).getState())) {
                holder1.tv_status.setText("已终止");
                holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_topic7));
                holder1.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.color_topic7_bg));
            } else if ("8".equals(list.get(position).getState())) {
                holder1.tv_status.setText("已完成");
                holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_topic8));
                holder1.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.color_topic8_bg));
            }
            // No topic, or an importance id that is null or empty, hides the icon; any other value
            // shows it and then looks for a matching entry.
            if (list.get(position).getTopic() == null || TextUtils.isEmpty(list.get(position).getTopic().getTopicImportant())) {
                holder1.iv_important.setVisibility(View.GONE);
            }else{
                holder1.iv_important.setVisibility(View.VISIBLE);
                // The return exits the whole bind, which has no later steps, so the icon is shown
                // but keeps its current image.
                if (ReportDataUtil.getImportant() == null || ReportDataUtil.getImportant().size() == 0){
                    return;
                }
                // only the first entry with a matching id is considered
                for (MoldInfo moldinfo : ReportDataUtil.getImportant()) {
                    // Stops at the first MoldInfo whose id equals the topic's importance id. Its
                    // name picks one of three drawables, and any other name leaves the image as it
                    // was.
                    if (list.get(position).getTopic().getTopicImportant().equals(moldinfo.getId())){
                        if ("高".equals(moldinfo.getName())){
                            holder1.iv_important.setImageResource(R.drawable.v_report_gao);
                        }else if ("中".equals(moldinfo.getName())){
                            holder1.iv_important.setImageResource(R.drawable.v_report_zhong);
                        }else if ("低".equals(moldinfo.getName())){
                            holder1.iv_important.setImageResource(R.drawable.v_report_di);
                        }
                        break;
                    }
                }
                
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry in the shared list, null ones included.
        return list.size();
    }


    /**
     * Caches the row's child views once per inflated row, so each bind only sets values on fields
     * it reads directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_title;
        TextView tv_author;
        TextView tv_source;
        TextView tv_time;
        TextView tv_location;
        TextView tv_status;
        ImageView iv_important;
        View view, view1;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_author = itemView.findViewById(R.id.tv_author);
            tv_source = itemView.findViewById(R.id.tv_source);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_location = itemView.findViewById(R.id.tv_location);
            iv_important = itemView.findViewById(R.id.iv_important);
            tv_status = itemView.findViewById(R.id.tv_status);
            view = itemView.findViewById(R.id.view);
            view1 = itemView.findViewById(R.id.view1);
        }
    }

    //行点击事件的接口回调
    public interface OnItemClickListener {
        /**
         * Called with the bound position taken from the clicked row's tag.
         */
        void onItemClick(int position);
    }

}
