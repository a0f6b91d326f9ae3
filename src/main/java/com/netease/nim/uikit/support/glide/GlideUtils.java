/*
 * Loads an image into an ImageView with Glide, from either a URL string or an in-memory Bitmap,
 * and shows the drawable resource def until the load finishes. Both overloads bind the request to
 * the application context, not the passed context, so the request follows the application's
 * lifecycle.
 */
package com.netease.nim.uikit.support.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 设置网络图片
 */

public class GlideUtils {

    public static void setGlideImage(Context context, String url, int def, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().placeholder(def);
        Glide.with(context.getApplicationContext()).load(url).apply(requestOptions).into(imageView);
    }

    public static void setGlideImage(Context context, Bitmap bitmap, int def, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().placeholder(def);
        Glide.with(context.getApplicationContext()).load(bitmap).apply(requestOptions).into(imageView);
    }
}
