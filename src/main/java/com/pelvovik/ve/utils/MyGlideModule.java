package com.pelvovik.ve.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide's disk cache as the editor's home screen counts it.
 */
public class MyGlideModule {

    /** Bytes in Glide's disk cache folder. */
    public static long getGlideCacheSize(Context context) {
        return sizeOf(Glide.getPhotoCacheDir(context));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
