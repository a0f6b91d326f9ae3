package com.pelvovik.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks of the editor.
 */
public class FileUtils {

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
