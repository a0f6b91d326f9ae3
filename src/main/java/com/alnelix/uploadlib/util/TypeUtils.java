package com.alnelix.uploadlib.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Kind of a file to upload, told by its extension: 1 audio, 2 picture, 3 video, 0 anything else.
 */
public class TypeUtils {

    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "wav", "aac", "amr", "m4a", "flac", "ogg", "wma"));
    private static final Set<String> PICTURE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "avi", "mov", "mkv", "flv", "wmv", "mpg", "mpeg", "ts", "m4v"));

    public static int getFileType(String path) {
        if (path == null) {
            return 0;
        }
        int dot = path.lastIndexOf('.');
        String extension = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (AUDIO.contains(extension)) {
            return 1;
        }
        if (PICTURE.contains(extension)) {
            return 2;
        }
        if (VIDEO.contains(extension)) {
            return 3;
        }
        return 0;
    }
}
