package com.pelvovik.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Pictures into image views: a file or address cut to a size with rounded corners, or a drawable.
 */
public class GlideUtils {

    /** gif: play an animated picture (otherwise its first frame). */
    public static void setCover(ImageView view, String path, boolean gif, int width, int height, int corner) {
        RequestOptions options = new RequestOptions().override(width, height);
        options = corner > 0 ? options.transforms(new CenterCrop(), new RoundedCorners(corner)) : options.centerCrop();
        if (gif) {
            Glide.with(view).asGif().load(path).apply(options).into(view);
        } else {
            Glide.with(view).asBitmap().load(path).apply(options).into(view);
        }
    }

    public static void setCover(ImageView view, int resId, int corner) {
        RequestOptions options = corner > 0 ? RequestOptions.bitmapTransform(new RoundedCorners(corner)) : new RequestOptions();
        Glide.with(view).load(resId).apply(options).into(view);
    }
}
