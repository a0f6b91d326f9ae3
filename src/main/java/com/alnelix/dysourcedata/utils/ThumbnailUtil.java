package com.alnelix.dysourcedata.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dy.picvid.lib.preview.FileTypeUtil;

/**
 * Shows a small preview of a local file in a list row: a scaled-down picture, or a frame of a
 * video. Other files keep the row's own icon.
 */
public class ThumbnailUtil {

    private static final int THUMB_SIZE = 120;

    public static void displayThumbnail(ImageView imageView, String path) {
        if (imageView == null || path == null) {
            return;
        }
        Bitmap bitmap = null;
        if (FileTypeUtil.isPhoto(path)) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / THUMB_SIZE);
            bitmap = BitmapFactory.decodeFile(path, options);
        } else if (FileTypeUtil.isVideo(path)) {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
