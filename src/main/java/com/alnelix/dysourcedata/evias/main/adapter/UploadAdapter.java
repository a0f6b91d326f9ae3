/*
 * Renders upload rows with a status-dependent action label and progress ring, and groups
 * consecutive rows under status headers. Status 0 rows show live progress, and status 3 rows offer
 * a tap that goes to the reload listener. Headers show counts held in this adapter. The counts are
 * read when a row is bound, so the setters must be called before rows are rebound for a header to
 * show new numbers.
 */
package com.alnelix.dysourcedata.evias.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.model.UploadItem;
import com.alnelix.dysourcedata.utils.ThumbnailUtil;
import com.alnelix.dysourcedata.utils.widget.CircleProgressView;

import java.util.List;

public class UploadAdapter extends BaseAdapter<UploadItem> {

    private OnReloadListener mOnReloadListener;
    /**
     * Takes the status of the most recent row that showed a header.
     */
    private int statu;
    /**
     * Header counts default to 0 until the setters below are called.
     */
    private int uploadCount, overCount, failedCount;
    /**
     * Each previous-row status lookup reads this list by position, so it must stay in step with
     * the rows being shown.
     */
    private final List<UploadItem> mItems;

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        mOnReloadListener = onReloadListener;
    }

    public UploadAdapter(Context mContext, List<UploadItem> dataList) {
        super(mContext, dataList, R.layout.item_evias_upload);
        mItems = dataList;
    }

    @Override
    public void convert(final BaseViewHolder holder, final UploadItem item) {
        holder.setText(R.id.time, item.getTime()).setText(R.id.name, item.getName())
                .setVisible(R.id.play, item.getType() == 1)
                .setGone(R.id.rl_progress);
        if (item.getStatus() == 0) {
            // 上传中
            ((CircleProgressView) holder.getView(R.id.cpv_progress)).setProgress(item
                    .getProgress());
            // Status 0 shows "进行中" with no click handler, and the progress number is the raw
            // progress value.
            holder.setText(R.id.right, "进行中").setTextColorRes(R.id.right, R.color.color_FF9B11)
                    .setOnClickListener(R.id.right, null)
                    .setText(R.id.tv_progress, String.valueOf(item.getProgress())).setVisible(R.id.rl_progress);
        } else if (item.getStatus() == 3) {
            // Status 3 rows get a "继续上传" label that passes this row's item to the reload listener,
            // if one is set.
            holder.setText(R.id.right, "继续上传").setTextColorRes(R.id.right, R.color
                    .color_8C8C8C)
                    .setOnClickListener(R.id.right, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnReloadListener != null) {
                                mOnReloadListener.onReload(item);
                            }
                        }
                    });
        } else {
            // Any other status clears the label, turns its text white and removes the click
            // handler.
            holder.setText(R.id.right, "").setTextColorRes(R.id.right, android.R.color.white)
                    .setOnClickListener(R.id.right, null);
        }
        ThumbnailUtil.displayThumbnail((ImageView) holder.getView(R.id.small), item
                .getFullName());

        // Position 0 always shows a header. Other rows compare their status with the item just
        // before them in the list, so binding order does not matter.
        if (holder.getItemPosition() == 0) {
            statu = item.getStatus();
            holder.setVisible(R.id.up);
            // Statuses 0 and 3 share the uploading header, 1 uses the completed header, and any
            // other value falls into the failed header.
            if (item.getStatus() == 0 || item.getStatus() == 3) {
                holder.setText(R.id.up, "正在上传（" + uploadCount + "）");
            } else if (item.getStatus() == 1) {
                holder.setText(R.id.up, "上传完成（" + overCount + "）");
            } else {
                holder.setText(R.id.up, "上传失败（" + failedCount + "）");
            }
        } else {
            int prev = mItems.get(holder.getItemPosition() - 1).getStatus();
            if (item.getStatus() != prev) {
                // Moves between 0 and 3 hide the header because both belong to the same group.
                // Example statuses [0, 3, 1, 2] show headers on rows 0, 2 and 3 only.
                if (prev == 0 && item.getStatus() == 3) {
                    holder.setGone(R.id.up);
                } else if (prev == 3 && item.getStatus() == 0) {
                    holder.setGone(R.id.up);
                } else {
                    statu = item.getStatus();
                    holder.setVisible(R.id.up);
                }

                // The header text is set even when the header is hidden, so it is already correct
                // if the row is later shown.
                if (item.getStatus() == 0 || item.getStatus() == 3) {
                    holder.setText(R.id.up, "正在上传（" + uploadCount + "）");
                } else if (item.getStatus() == 1) {
                    holder.setText(R.id.up, "上传完成（" + overCount + "）");
                } else {
                    holder.setText(R.id.up, "上传失败（" + failedCount + "）");
                }
            } else {
                // A row with the same status as the one before it continues that group, so it
                // shows no header.
                holder.setGone(R.id.up);
            }
        }
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public void setOverCount(int overCount) {
        this.overCount = overCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    /**
     * Called with the paused item when its continue label is tapped.
     */
    public interface OnReloadListener {
        void onReload(UploadItem item);
    }
}
