/*
 * Shows the files picked for a new report as a grid with a trailing add tile and a delete button
 * on each chosen file. Each bind decides the cell's role from its position: position 5 is
 * collapsed, the last position is the add tile, and the rest render a video frame or a Glide photo
 * according to FileTypeUtil. Video frames come from a background MediaMetadataRetriever and reach
 * the view through a main-looper Handler, guarded by a per-bind token. Delete taps forward the
 * cell's path to the listener set through setDeleteListener.
 */
package com.alnelix.newhotspot.baoliao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.newhotspot.R;
import com.dy.picvid.lib.preview.FileTypeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaoliaoTianjiaAdapter extends BaseAdapter<String> {
    public BaoliaoTianjiaAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.hot_item_baoliao_tianjia);
    }


    /**
     * Optional callback; while it is unset, delete taps do nothing.
     */
    OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Receives the path string of the cell whose delete button was tapped; the adapter does not
     * change its own list, so removing the entry and refreshing is up to the listener.
     */
    public interface OnDeleteListener {
        void delete(String path);
    }

    @Override
    public void convert(final BaseViewHolder holder, final String path) {
        // A new Object per bind is unique, so the later identity check on the itemView tag tells
        // whether this holder was rebound while the frame task ran, even if it was rebound to the
        // same path.
        final Object bindToken = new Object();
        holder.itemView.setTag(R.id.iv, bindToken);
        // Position 5 is hidden; the last item is the "add" placeholder
        if (holder.getItemPosition() == 5) {
            holder.itemView.setVisibility(View.GONE);
        } else if (mDatas.size() - 1 == holder.getItemPosition()) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder
                    .setGone(R.id.play)
                    .setGone(R.id.cha)
                    .setBackgroundRes(R.id.iv, R.drawable.hot_tianjiatupian).setImageResource(R.id.iv, 0);
        } else {
            holder.setBackgroundRes(R.id.iv, R.drawable.hot_shape_ea)
                    .setVisible(R.id.cha);
            // Visibility is reset here because a recycled holder may last have been the hidden
            // position-5 cell.
            holder.itemView.setVisibility(View.VISIBLE);
            // A path that is neither video nor photo keeps the delete button but gets no play icon
            // or thumbnail change in this bind.
            if (FileTypeUtil.isVideo(path)) {
                holder.setVisible(R.id.play).setBackgroundRes(R.id.iv, R.drawable.hot_shape_ea);
                if (!TextUtils.isEmpty(path)) {
                    // Extract the first video frame off the main thread, then post it back to the UI
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = null;
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            try {
                                // Remote "http" paths use the header-map overload so the retriever
                                // fetches over the network; other paths are opened as local files.
                                if (path.startsWith("http")) {
                                    media.setDataSource(path, new HashMap());
                                } else {
                                    media.setDataSource(path);
                                }
                                bitmap = media.getFrameAtTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Release has its own try so an exception there is only logged and
                                // a frame already extracted is still posted.
                                try {
                                    media.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (bitmap != null) {
                                final Bitmap finalBitmap = bitmap;
                                new Handler(Looper.getMainLooper()) {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        // The frame is applied only if the itemView still carries
                                        // this bind's token; otherwise the holder now shows
                                        // another entry and the bitmap is dropped.
                                        if (holder.itemView.getTag(R.id.iv) == bindToken) {
                                            holder.setImageBitmap(R.id.iv, finalBitmap);
                                        }
                                    }
                                }.sendEmptyMessage(1);
                            }
                        }
                    });
                    executor.shutdown();
                }
            } else if (FileTypeUtil.isPhoto(path)) {
                holder.setGone(R.id.play).setBackgroundRes(R.id.iv, R.drawable.hot_shape_ea);
                if (!TextUtils.isEmpty(path)) {
                    Glide.with(mContext).load(path).into((ImageView) holder.getView(R.id.iv));
                }
            }
        }

        // The listener is replaced on every bind so it captures the current path; it is also set
        // on the add tile, where the delete button is hidden.
        holder.getView(R.id.cha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.delete(path);
                }
            }
        });

    }
}
