package com.zenmerex.photopicker.utils;

import java.io.File;

/**
 * File helpers for picked media.
 */
public class ImageUtil {

    /** Size of the file in bytes, 0 when there is no such file. */
    public static long getFileSizes(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }
}
