/*
 * Binds UploadItem entries to RecyclerView rows that show name, time, file size, a thumbnail, a
 * play icon and an upload state. The list passed to the constructor is kept by reference, so the
 * caller changes it and then notifies the adapter. A row tap reaches OnItemClickListener through
 * the position stored in the row's tag. A tap on the status label reaches OnItemReUploadListener
 * only for items in state 3. Either listener may be left unset, and the matching taps are then
 * ignored.
 */
package com.alnelix.dysourcedata.sourcedata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.model.UploadItem;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.alnelix.dysourcedata.utils.ThumbnailUtil;
import com.alnelix.dysourcedata.utils.widget.CircleProgressView;

import java.util.ArrayList;

//自带显示的数据类
public class UploadListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<UploadItem> list;

    private Context mContext;
    private LayoutInflater mInflater;

    private OnItemClickListener mItemClickListener;
    private OnItemReUploadListener mItemReUploadListener;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemReUploadListener {
        void onItemReUpload(int position);
    }
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemReUploadListener(OnItemReUploadListener mItemReUploadListener) {
        this.mItemReUploadListener = mItemReUploadListener;
    }

    public UploadListItemAdapter(Context mContext, ArrayList<UploadItem> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to its parent itself.
        View view = mInflater.inflate(R.layout.dyitem_upload, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Set once per holder rather than on every bind, so the position comes from the view tag
        // written in onBindViewHolder; a recycled row reports the position it was last bound to.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read back by the click listener from onCreateViewHolder, so it must be written on every
        // bind.
        holder.itemView.setTag(position);

        UploadItem uploadItem = list.get(position);
        /*
        0  正在上传
        1  上传成功（不显示状态文字）
        2  上传失败
        3  继续上传
         */

        ((ViewHolder) holder).tv_title.setText(uploadItem.getName());
        ((ViewHolder) holder).tv_time.setText(uploadItem.getTime());

        ((ViewHolder) holder).rl_progress.setVisibility(View.GONE);
        // Stays empty for state 1 and for any unlisted state, so the label then shows nothing.
        String status = "";
        // Only the uploading state shows the progress ring; for example, progress 42 sets the ring
        // to 42 and the text to "42". The ring container is hidden just above, so a recycled row
        // from another state never keeps it.
        if (uploadItem.getStatus() == 0) {
            status = "正在上传";
            ((ViewHolder) holder).cpv_progress.setProgress(uploadItem.getProgress());
            ((ViewHolder) holder).tv_progress.setText(String.valueOf(uploadItem.getProgress()));
            ((ViewHolder) holder).rl_progress.setVisibility(View.VISIBLE);
        } else if (uploadItem.getStatus() == 2) {
            status = "上传失败";
        } else if (uploadItem.getStatus() == 3) {
            status = "继续上传";
        }

        // Only the status-3 label gets the highlight color and a click handler. The else branch
        // resets the color and removes the handler so that a recycled row does not keep a
        // re-upload action.
        if (status.equals("继续上传")) {
            ((ViewHolder) holder).tv_status.setTextColor(mContext.getResources().getColor(R.color.color_title_right));
            ((ViewHolder) holder).tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemReUploadListener != null) {
                        // Uses the position captured at this bind, not the value re-read from the
                        // tag.
                        mItemReUploadListener.onItemReUpload(position);
                    }
                }
            });
        } else {
            ((ViewHolder) holder).tv_status.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            ((ViewHolder) holder).tv_status.setOnClickListener(null);
        }
        ((ViewHolder) holder).tv_status.setText(status);

        //设置封面
        ThumbnailUtil.displayThumbnail(((ViewHolder) holder).iv_icon, uploadItem.getFullName());

        ((ViewHolder) holder).tv_size.setText(FileUtils.getDataSize(FileUtils.getFileLength(uploadItem.getFullName())));

        // Type 1 gets the play overlay and every other type hides it; setting both ways keeps
        // recycled rows correct.
        if (uploadItem.getType() == 1) {
            ((ViewHolder) holder).iv_play_icon.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).iv_play_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per holder so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_time;
        TextView tv_title;
        ImageView iv_icon;
        ImageView iv_play_icon;
        TextView tv_status;
        TextView tv_size;
        RelativeLayout rl_progress;
        CircleProgressView cpv_progress;
        TextView tv_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_time = itemView.findViewById(R.id.tv_time);//时间
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);//封面
            iv_play_icon = itemView.findViewById(R.id.iv_play_icon);//开始播放图标
            tv_status = itemView.findViewById(R.id.tv_status);//状态
            tv_size = itemView.findViewById(R.id.tv_size);//大小

            rl_progress = itemView.findViewById(R.id.rl_progress);
            cpv_progress = itemView.findViewById(R.id.cpv_progress);
            tv_progress = itemView.findViewById(R.id.tv_progress);
        }
    }
}
