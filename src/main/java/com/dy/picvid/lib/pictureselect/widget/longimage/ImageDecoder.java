package com.dy.picvid.lib.pictureselect.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Implementers can create a decoder that loads images
 * as {@link Bitmap} using a provided {@link Uri} by implementing this interface.
 */
public interface ImageDecoder {

    /**
     * Decode the given {@link Uri} and return the {@link Bitmap}.
     *
     * @param context The context
     * @param uri The uri of the image. This could represent a file name, {@link android.content.ContentProvider} or any custom scheme.
     * @return The decoded {@link Bitmap}
     * @throws Exception an exception during decoding the {@link Bitmap}
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
