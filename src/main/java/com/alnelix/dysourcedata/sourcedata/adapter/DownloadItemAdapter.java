/*
 * Lists download tasks in a RecyclerView, one dyitem_download row per DownloadItem in the list
 * handed to the constructor. onBindViewHolder turns each item's status code into a label and
 * colour, shows a progress ring only for status 0, and picks the icon from the item's type. Every
 * bind reattaches two listeners, one on the row body and one on the status label. Each reports the
 * row's current adapter position. Both listeners are optional and set through their setters; with
 * none set, taps do nothing.
 */
package com.alnelix.dysourcedata.sourcedata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.listener.DownloadingCountInterface;
import com.alnelix.dysourcedata.sourcedata.model.DownloadItem;
import com.alnelix.dysourcedata.utils.widget.CircleProgressView;

import java.util.ArrayList;

//下载Adapter
public class DownloadItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is replaced by the constructor's argument, which is kept by reference and
     * must not be null.
     */
    private ArrayList<DownloadItem> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    public DownloadingCountInterface downloadingCountInterface;
    private OnItemClickListener mItemClickListener;
    private OnItemStatusClickListener mItemStatusClickListener;

    public DownloadItemAdapter(Context mContext, ArrayList<DownloadItem> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDownloadingCountInterface(DownloadingCountInterface downloadingCountInterface) {
        this.downloadingCountInterface = downloadingCountInterface;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemStatusClickListener(OnItemStatusClickListener mItemStatusClickListener) {
        this.mItemStatusClickListener = mItemStatusClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemStatusClickListener {
        void onItemStatusClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dyitem_download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        viewHolder.itemView.setTag(position);
        final DownloadItem item = list.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.tv_title.setText(item.getName());
        holder.tv_time.setText(item.getTime());
        // The progress area is hidden first so a reused row loses the ring; only status 0 shows it
        // again.
        holder.rl_progress.setVisibility(View.GONE);
        // Status 4 shows a grey "wait" label.
        if (item.getStatus() == 4) {
            holder.tv_status.setText("等待");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        } else if (item.getStatus() == 0) {
            holder.tv_progress.setText(String.valueOf(item.getProgress()));
            holder.cpv_progress.setProgress(item.getProgress());
            holder.rl_progress.setVisibility(View.VISIBLE);
            holder.tv_status.setText("取消");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_title_right));
        } else if (item.getStatus() == 1) {
            holder.tv_status.setText("已完成");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        } else if (item.getStatus() == 2) {
            holder.tv_status.setText("失败");
            holder.tv_status.setTextColor(Color.RED);
        }
        // Types 0 and 3 load item.getPic() through GlideUtils with zhanweitu passed alongside,
        // while types 1 and 4 use fixed drawables. Only type 0 shows the play badge, and other
        // types leave the icon and badge as they were.
        if (item.getType() == 0) {
            holder.iv_play_icon.setVisibility(View.VISIBLE);
            GlideUtils.setGlideImage(mContext, item.getPic(), R.drawable.zhanweitu, holder.iv_icon);
        } else if (item.getType() == 1) {
            holder.iv_play_icon.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.yinpin);
        } else if (item.getType() == 3) {
            holder.iv_play_icon.setVisibility(View.GONE);
            GlideUtils.setGlideImage(mContext, item.getPic(), R.drawable.zhanweitu, holder.iv_icon);
        } else if (item.getType() == 4) {
            holder.iv_play_icon.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.wendang);
        }

        // Size is shown exactly as the item holds it; this adapter does no unit formatting.
        holder.tv_size.setText(item.getSize());
        // Both listeners read the adapter position at tap time. A row moved by an insert or
        // removal reports its current index, and a row that is being removed reports nothing.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(pos);
                }
            }
        });

        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemStatusClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemStatusClickListener.onItemStatusClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views; tv_status is bound to the tv_statuss id in the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_title;
        ImageView iv_icon;
        ImageView iv_play_icon;
        TextView tv_size;
        TextView tv_status;
        TextView tv_status_count;
        RelativeLayout rl2_top;
        RelativeLayout rl;
        RelativeLayout rl_progress;
        CircleProgressView cpv_progress;
        TextView tv_progress;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_play_icon = itemView.findViewById(R.id.iv_play_icon);
            tv_status = itemView.findViewById(R.id.tv_statuss);
            tv_size = itemView.findViewById(R.id.tv_size);
            rl2_top = itemView.findViewById(R.id.rl2_top);
            tv_status_count = itemView.findViewById(R.id.tv_status_count);
            rl = itemView.findViewById(R.id.rl);
            rl_progress = itemView.findViewById(R.id.rl_progress);
            cpv_progress = itemView.findViewById(R.id.cpv_progress);
            tv_progress = itemView.findViewById(R.id.tv_progress);
        }
    }
}
