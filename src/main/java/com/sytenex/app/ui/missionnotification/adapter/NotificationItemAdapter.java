package com.sytenex.app.ui.missionnotification.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationResp;

import java.util.ArrayList;

/**
 * Rows of the notice list: the content, the time and a dot while unread (readFlag 0). A tap is
 * handed to the listener with the row's position; the row is shown read from then on.
 */
public class NotificationItemAdapter extends RecyclerView.Adapter<NotificationItemAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<QueryNotificationResp.MessageListBean> list;
    private OnItemClickListener mItemClickListener;

    public NotificationItemAdapter(Context context, ArrayList<QueryNotificationResp.MessageListBean> list) {
        this.mContext = context;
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
        TextView tvContent, tvTime;
        ImageView ivDot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivDot = (ImageView) itemView.findViewById(R.id.iv_dot);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final QueryNotificationResp.MessageListBean item = list.get(position);
        holder.tvContent.setText(item.getContent());
        holder.tvTime.setText(item.getCreatedTime());
        boolean unread = item.getReadFlag() == 0;
        holder.ivDot.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        holder.tvContent.setTextColor(unread ? Color.argb(255, 48, 48, 48) : Color.argb(178, 96, 96, 96));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                item.setReadFlag(1);
                notifyItemChanged(pos);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
