package com.netease.nim.uikit.common.util.log.sdk.util;

/**
 * File name helpers.
 */
public class FileUtils {
    /** The last part of a path, e.g. "/a/b/c.mp3" gives "c.mp3"; null stays null. */
    public static String getFileNameFromPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        int index = filePath.lastIndexOf('/');
        return index < 0 ? filePath : filePath.substring(index + 1);
    }
}
