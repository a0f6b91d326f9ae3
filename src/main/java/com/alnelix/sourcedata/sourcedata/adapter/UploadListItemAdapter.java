/*
 * Binds a list of upload entries to RecyclerView rows, each showing a name, a time, a status
 * label, a thumbnail, the local file size and, for one item type, a play icon. Rows are inflated
 * in onCreateViewHolder, which also gives each row a click listener. Each bind stamps the row with
 * its current adapter position as a tag, and that listener reads the tag back to report which
 * entry was tapped. The adapter keeps the caller's list reference rather than a copy, so the count
 * and the bound data follow whatever that list holds when they run.
 */
package com.alnelix.sourcedata.sourcedata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.sourcedata.R;
import com.alnelix.sourcedata.sourcedata.model.UploadItem;
import com.alnelix.sourcedata.utils.FileUtils;
import com.alnelix.sourcedata.utils.ThumbnailUtil;

import java.util.ArrayList;

public class UploadListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<UploadItem> list;
    private LayoutInflater mInflater;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(UploadListItemAdapter.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are read directly by
     * getItemCount and onBindViewHolder.
     */
    public UploadListItemAdapter(Context context, ArrayList<UploadItem> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_upload, parent, false);
        UploadListItemAdapter.ViewHolder holder = new UploadListItemAdapter.ViewHolder(view);
        // The listener is attached once per inflated view, so it cannot hold a position. It reads
        // the tag that onBindViewHolder refreshes on every bind, which keeps the reported index
        // right after the view is recycled.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Must be set before any tap is handled, since the click listener unboxes this tag as an
        // Integer.
        holder.itemView.setTag(position);
        UploadItem item = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_title.setText(item.getName());
        viewHolder.tv_time.setText(item.getTime());
        String status = "";
        // Status 0 and 2 get their own labels. Status 1 and any other value leave the label empty,
        // which also clears text left over from a recycled row.
        if (item.getStatus() == 0) {
            status = "正在上传";
        }else if (item.getStatus() == 1) {
            status = "";
        }else if (item.getStatus() == 2) {
            status = "上传失败";
        }
        viewHolder.tv_status.setText(status);
        // Both the thumbnail and the size come from the file at getFullName, not from the display
        // name.
        ThumbnailUtil.displayThumbnail(viewHolder.iv_icon, item.getFullName());
        viewHolder.tv_size.setText(FileUtils.getDataSize(FileUtils.getFileLength(item.getFullName())));
        // Type 1 shows the play icon and every other type sets it to GONE, which is needed because
        // a recycled view may still have it visible.
        if (item.getType() == 1) {
            viewHolder.iv_play_icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_play_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_time;
        TextView tv_title;
        ImageView iv_icon;
        ImageView iv_play_icon;
        TextView tv_status;
        TextView tv_size;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.iv_play_icon = (ImageView) itemView.findViewById(R.id.iv_play_icon);
            this.tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            this.tv_size = (TextView) itemView.findViewById(R.id.tv_size);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
