/*
 * Decodes an image file into a Bitmap, downsampled by a factor chosen from its dimensions.
 * getImageBitmap first decodes bounds only, passes the width and height to computeSize, then
 * decodes for real with that sample size.
 */
package net.ixlaren.view.imageeditor

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object EditorCompressUtils {
    /***
     * 根据图片尺寸计算采样率
     */

    private fun computeSize(inWidth: Int, inHeight: Int): Int {
        var w = inWidth
        var h = inHeight

        // Odd sides are rounded up to even. Then w becomes the short side and h the long side, so
        // scale is never above 1.
        w = if (w % 2 == 1) w + 1 else w
        h = if (h % 2 == 1) h + 1 else h

        val shortSide = if (w > h) h else w
        h = if (w > h) w else h
        w = shortSide

        val scale = w * 1.0 / h

        // For example, 3000×4001 becomes 3000×4002, giving a scale of about 0.75 with h in
        // 1666..4989, so the result is 2.
        var size = if (scale <= 1 && scale > 0.5625) {
            if (h < 1664) 1
            else if (h in 1666..4989) 2
            else if (h in 4990..10239) 4
            else if (h / 1280 == 0) 1 else h / 1280

        } else if (scale <= 0.5625 && scale > 0.5) {
            if (h / 1280 == 0) 1 else h / 1280

        } else {
            // For example, 2000×9000 gives a scale of about 0.222, and 9000 / 5760 is 1.56, which
            // rounds up to 2.
            Math.ceil(h.toDouble() / (1280.0 / scale)).toInt()
        }
        return size
    }

    fun getImageBitmap(filePath: String): Bitmap {
        val options = BitmapFactory.Options()
        // This first pass allocates no pixels and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = computeSize(options.outWidth, options.outHeight) * 1;
        options.inJustDecodeBounds = false;

        logD1(this, "options.inSampleSize=" + options.inSampleSize)
        val realBitmap: Bitmap = BitmapFactory.decodeFile(filePath, options)
        return realBitmap
    }

}
