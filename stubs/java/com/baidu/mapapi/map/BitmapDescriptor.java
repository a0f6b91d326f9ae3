// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

/** A marker's picture: a bitmap, or a drawable read when first needed. */
public class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resId = 0;
    }

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && resId != 0 && SDKInitializer.context() != null) {
            bitmap = BitmapFactory.decodeResource(SDKInitializer.context().getResources(), resId);
        }
        return bitmap;
    }

    public void recycle() {
        bitmap = null;
    }
}
