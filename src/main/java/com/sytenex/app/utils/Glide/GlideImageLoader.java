package com.sytenex.app.utils.Glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banners' pictures (an address or a resource) with Glide, while their screen is there.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            // the banner's screen has gone (the notice card redraws on late answers): nothing to show
            return;
        }
        Glide.with(context).load(path).into(imageView);
    }
}
