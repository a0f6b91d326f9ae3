package com.netease.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {

    private static final int MAX_SIDE = 1280;

    /** The file's size in bytes (0 when absent). */
    public static long getFileSizes(String path) {
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    /**
     * The picture scaled down to at most 1280 pixels a side, written as a JPEG (or PNG for
     * "image/png") named by the MD5 of its content; null when it cannot be read.
     */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        Bitmap bitmap = decode(imageFile.getAbsolutePath(), MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        boolean png = "image/png".equals(mimeType);
        File tmp = new File(StorageUtil.getWritePath("scaled_" + System.nanoTime(), StorageType.TYPE_TEMP));
        if (!write(bitmap, tmp, png)) {
            return null;
        }
        String md5 = MD5.getStreamMD5(tmp.getAbsolutePath());
        File dst = new File(StorageUtil.getWritePath(md5 + (png ? ".png" : ".jpg"), StorageType.TYPE_IMAGE));
        if (!tmp.renameTo(dst)) {
            return tmp;
        }
        return dst;
    }

    /** A small copy of the picture (at most 256 pixels a side) for lists; null when it cannot be read. */
    public static File makeThumbnail(Context context, File imageFile) {
        Bitmap bitmap = decode(imageFile.getAbsolutePath(), 256);
        if (bitmap == null) {
            return null;
        }
        File dst = new File(StorageUtil.getWritePath("thumb_" + imageFile.getName(), StorageType.TYPE_THUMB_IMAGE));
        return write(bitmap, dst, false) ? dst : null;
    }

    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static boolean write(Bitmap bitmap, File dst, boolean png) {
        try (OutputStream out = new FileOutputStream(dst)) {
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            return false;
        }
    }
}
