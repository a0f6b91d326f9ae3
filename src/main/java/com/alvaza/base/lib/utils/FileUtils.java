package com.alvaza.base.lib.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    public static boolean isExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
