package com.pelvovik.ve;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.pelvovik.api.ISdkCallBack;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Turns each video the editor exports into a product: it is stored in the products table and the
 * products page is told to reload.
 */
public class SdkHandler {

    public ISdkCallBack getCallBack() {
        return new ISdkCallBack() {
            @Override
            public void onGetVideo(Context context, String videoPath) {
                File file = new File(videoPath);
                if (!file.exists()) {
                    return;
                }
                VeProductInfo info = new VeProductInfo();
                info.setPath(videoPath);
                info.setName(file.getName());
                info.setCreateTime(System.currentTimeMillis());
                info.setDuration(durationOf(videoPath));
                VeProductData data = VeProductData.getInstance();
                data.initilize(context);
                data.insert(info);
                EventBus.getDefault().post(new VeUpdateEvent(0));
            }
        };
    }

    /** Length in seconds, 0 when the file cannot be read. */
    private static float durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) / 1000f;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
