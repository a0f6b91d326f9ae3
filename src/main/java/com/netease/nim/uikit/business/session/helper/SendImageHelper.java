package com.netease.nim.uikit.business.session.helper;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.common.util.media.ImageUtil;

import java.io.File;
import java.util.List;

/**
 * Turns a picker's or preview's answer into the picture files to send.
 */
public class SendImageHelper {

    public interface Callback {
        void sendImage(File file, boolean isOriginal);
    }

    /** The previewed camera shot (already scaled). */
    public static void sendImageAfterPreviewPhotoActivityResult(Intent data, Callback callback) {
        String path = data.getStringExtra("ImageFilePath");
        if (path != null && new File(path).exists()) {
            callback.sendImage(new File(path), false);
        }
    }

    /** The album pictures, each scaled down first (the original when it cannot be scaled). */
    public static void sendImageAfterSelfImagePicker(Context context, Intent data, Callback callback) {
        List<String> photos = data.getStringArrayListExtra("photo_list");
        if (photos == null) {
            return;
        }
        for (String path : photos) {
            File original = new File(path);
            File scaled = ImageUtil.getScaledImageFileWithMD5(original, "image/jpeg");
            callback.sendImage(scaled != null ? scaled : original, scaled == null);
        }
    }
}
