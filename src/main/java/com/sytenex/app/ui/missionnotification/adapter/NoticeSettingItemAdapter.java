package com.sytenex.app.ui.missionnotification.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.missionnotification.model.QueryNoticeConfigResp;

import java.util.List;

/**
 * One row per notice category with its on/off state (classifyStatus 0 on, 1 off). A tap on the
 * state is handed to the listener, which sends the change, and the row turns to the other state.
 */
public class NoticeSettingItemAdapter extends RecyclerView.Adapter<NoticeSettingItemAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<QueryNoticeConfigResp.DataBean.NoticeConfigListBean> list;
    private OnItemClickListener mItemClickListener;

    public NoticeSettingItemAdapter(Context context, List<QueryNoticeConfigResp.DataBean.NoticeConfigListBean> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSwitch = (TextView) itemView.findViewById(R.id.tv_switch);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_notice_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final QueryNoticeConfigResp.DataBean.NoticeConfigListBean bean = list.get(position);
        holder.tvName.setText(bean.getClassifyName() != null ? bean.getClassifyName() : bean.getClassifyId());
        boolean on = bean.getClassifyStatus() == 0;
        holder.tvSwitch.setText(on ? "已开启" : "已关闭");
        holder.tvSwitch.setSelected(on);
        holder.tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mItemClickListener != null) {
                    // The listener sends the change for the state shown, then the row shows the
                    // new state.
                    mItemClickListener.onItemClick(pos);
                    bean.setClassifyStatus(bean.getClassifyStatus() == 0 ? 1 : 0);
                    notifyItemChanged(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
