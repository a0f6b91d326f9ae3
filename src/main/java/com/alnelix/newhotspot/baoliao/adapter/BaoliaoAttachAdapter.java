/*
 * Binds each attachment of a detail record to a grid cell, choosing the thumbnail and overlay icon
 * from the attachment's type string. Images load through Glide, while documents and audio show a
 * fixed icon over a cleared thumbnail. Videos get a play icon and a frame pulled on a background
 * thread, then posted to the main looper. Each bind tags the thumbnail view with its bean, so a
 * late frame is dropped if the holder has since been rebound.
 */
package com.alnelix.newhotspot.baoliao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.baoliao.model.BaoliaoDetailInfo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaoliaoAttachAdapter extends BaseAdapter<BaoliaoDetailInfo.ResultBean.AttachesBean> {
    public BaoliaoAttachAdapter(Context context, List<BaoliaoDetailInfo.ResultBean.AttachesBean> datas) {
        super(context, datas, R.layout.hot_item_baoliao_attach);
    }


    @Override
    public void convert(final BaseViewHolder holder, final BaoliaoDetailInfo.ResultBean.AttachesBean bean) {
        // The tag, keyed by the play id, records which bean this holder currently shows; the video
        // callback compares against it by identity before setting the bitmap, because a recycled
        // holder may be rebound before extraction ends.
        holder.getView(R.id.iv).setTag(R.id.play, bean);
        if (TextUtils.equals(bean.getAttachType(), "IMAGE")) {
            holder.setGone(R.id.play);
            if (!TextUtils.isEmpty(bean.getFilePath())) {
                Glide.with(mContext).load(bean.getFilePath()).into((ImageView) holder.getView(R.id.iv));
            }
        } else if (TextUtils.equals(bean.getAttachType(), "WORD")) {
            // Setting resource 0 on the thumbnail clears any image left from an earlier bind of a
            // recycled holder.
            holder.setVisible(R.id.play)
                    .setImageResource(R.id.play,R.drawable.hot_doc)
                    .setImageResource(R.id.iv,0);
        } else if (TextUtils.equals(bean.getAttachType(), "VIDEO")) {
            holder.setVisible(R.id.play).setImageResource(R.id.play,R.drawable.hot_play);
            final String path = bean.getFilePath();
            if (!TextUtils.isEmpty(path)) {
                // Extract the first video frame off the main thread, then post it back to the UI
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        try {
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            try {
                            // Paths starting with "http" go through the overload that takes a
                            // header map (empty here) so the file is read over the network; any
                            // other path is treated as a local file.
                            if (path.startsWith("http")) {
                                media.setDataSource(path, new HashMap());
                            } else {
                                media.setDataSource(path);
                            }
                            // getFrameAtTime with no argument returns a representative frame, or
                            // null if none can be decoded.
                            bitmap = media.getFrameAtTime();
                            } finally {
                                // Release runs in finally so the native retriever is freed even
                                // when setDataSource throws; the outer catch then only logs,
                                // bitmap stays null and nothing is posted.
                                media.release();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            final Bitmap finalBitmap = bitmap;
                            // A Handler on the main looper runs handleMessage on the UI thread,
                            // where views may be touched; the message code 1 is not read.
                            new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (holder.getView(R.id.iv).getTag(R.id.play) == bean) {
                                        holder.setImageBitmap(R.id.iv, finalBitmap);
                                    }
                                }
                            }.sendEmptyMessage(1);
                        }
                    }
                });
                executor.shutdown();
            }
        } else if (TextUtils.equals(bean.getAttachType(), "AUDIO")) {
            holder.setVisible(R.id.play)
                    .setImageResource(R.id.play,R.drawable.hot_yp)
                    .setImageResource(R.id.iv,0);
        }else {
            // Any unknown type, including a null type, hides the overlay and clears the thumbnail.
            holder.setGone(R.id.play).setImageResource(R.id.iv,0);
        }

    }
}
