/*
 * Loads an image from a URL into an ImageView through Glide, in four variants that differ only in
 * the RequestOptions they build: a bitmap placeholder, a resource placeholder with center crop,
 * and two that apply GlideRoundTransform built from the given radius, with or without a resource
 * placeholder. Each request uses the application context, so Glide ties it to the application's
 * lifecycle rather than to the calling screen.
 */
package com.alnelix.bizbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    public static void setGlideImage(final Context context, final String url, Bitmap mBitmap, final ImageView imageView) {
        // Wraps the caller's bitmap so it can be shown as the placeholder while the URL loads.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(mBitmap);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(bitmapDrawable);
        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void setGlideImage(final Context context, final String url, int res, final ImageView imageView) {
        // centerCrop scales the loaded image to fill the view and crops the overflow; res is shown
        // until the load finishes.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(res);

        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void setGlideRoundImage(final Context context, final String url, int res, int radius, final ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(res);

        // Unlike the centerCrop variant, only the GlideRoundTransform built from radius is
        // applied.
        requestOptions = requestOptions.transform(new GlideRoundTransform(radius));

        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void setGlideRoundImage(final Context context, final String url, int radius, final ImageView imageView) {
        // No placeholder is set here; skipMemoryCache(false) keeps Glide's memory cache in use for
        // this load.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(false);

        requestOptions = requestOptions.transform(new GlideRoundTransform(radius));

        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
}
