package com.dy.vertiness.xuanguan.xuanguanmanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.bizbase.utils.Html2TextUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetNewAnnouListResp;

import java.util.List;

/**
 * 宣管首页的最新公告：标题、内容摘要、发布时间和状态。列表为调用方的同一实例。
 */
public class NewAnnouItemAdapter extends RecyclerView.Adapter<NewAnnouItemAdapter.ViewHolder> {

    private Context mContext;
    private List<GetNewAnnouListResp.ListBean> list;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;

    public NewAnnouItemAdapter(Context context, List<GetNewAnnouListResp.ListBean> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.v_item_annoulist, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetNewAnnouListResp.ListBean bean = list.get(position);
        holder.itemView.setTag(position);
        holder.tv_top_time.setVisibility(View.GONE);
        holder.tv_title.setText(bean.getAnnouTitle());
        holder.tv_content.setText(Html2TextUtil.StripHT(bean.getAnnouContent()));
        String time = bean.getAnnouCreateTime();
        holder.tv_time.setText(time != null && time.length() >= 16 ? time.substring(0, 16) : time);
        holder.tv_fujian.setText("附件：" + bean.getAnnouAttachNum() + "条");
        if (bean.getAnnouStatus() == 2) {
            holder.tv_status.setText("已发");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_46C13A));
        } else if (bean.getAnnouStatus() == 3) {
            holder.tv_status.setText("撤回");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FA6A68));
        } else {
            holder.tv_status.setText("草稿");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_status;
        TextView tv_top_time;
        TextView tv_content;
        TextView tv_fujian;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_top_time = (TextView) itemView.findViewById(R.id.tv_top_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_fujian = (TextView) itemView.findViewById(R.id.tv_fujian);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
