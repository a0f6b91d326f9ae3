package com.dy.picvid.lib.pictureselect.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * This interface is used to decode and decompress image regions.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     *
     * @param context The context from the View
     * @param uri The uri of the image
     * @return The real size of the image - x and y dimensions
     * @throws Exception if initialisation fails
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a rectangular region from the image.
     *
     * @param rect the rectangle to load.
     * @param sampleSize the sample size (scaling) to apply while decoding.
     * @return a bitmap containing the contents of the rectangle.
     */
    Bitmap decodeRegion(Rect rect, int sampleSize);

    /**
     * Returns true if the decoder has been initialised and not yet recycled.
     *
     * @return true if ready
     */
    boolean isReady();

    /**
     * Invoked during recycle. Implementing classes should discard any reference to objects they have created
     * and are responsible for freeing native memory or other resources.
     */
    void recycle();

}
