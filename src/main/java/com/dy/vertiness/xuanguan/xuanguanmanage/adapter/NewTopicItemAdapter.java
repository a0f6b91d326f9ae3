package com.dy.vertiness.xuanguan.xuanguanmanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetTopicItemInfo;

import java.util.List;

/**
 * 宣管首页的最新主题：标题、部门、地点、时间和状态。列表为调用方的同一实例。
 */
public class NewTopicItemAdapter extends RecyclerView.Adapter<NewTopicItemAdapter.ViewHolder> {

    private Context mContext;
    private List<GetTopicItemInfo.ListBean> list;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;

    public NewTopicItemAdapter(Context context, List<GetTopicItemInfo.ListBean> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v_item_annou_topic, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetTopicItemInfo.ListBean bean = list.get(position);
        holder.itemView.setTag(position);
        holder.tv_top_time.setVisibility(View.GONE);
        holder.tv_title.setText(bean.getTopicTitle());
        holder.tv_source.setText(bean.getTopicReportDept());
        holder.tv_author.setText(bean.getTopicNewsClass());
        holder.tv_location.setText(bean.getTopicHapplace());
        holder.tv_time.setText(TimeDiffUtils.getTime(bean.getTopicCreateTime()));
        holder.tv_status.setText(bean.getTopicStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_author;
        TextView tv_source;
        TextView tv_time;
        TextView tv_location;
        TextView tv_status;
        TextView tv_top_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
            tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_top_time = (TextView) itemView.findViewById(R.id.tv_top_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
