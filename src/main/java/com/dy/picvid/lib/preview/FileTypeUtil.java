package com.dy.picvid.lib.preview;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells the kind of a file (video, audio, picture, office document, web page) from the extension
 * of its path or URL.
 */
public class FileTypeUtil {

    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mov", "mkv", "flv", "wmv", "rmvb", "rm", "mpg", "mpeg", "m4v", "ts", "webm");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "amr", "m4a", "ogg", "flac", "wma", "ape", "mid");
    private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "tif", "tiff");
    private static final List<String> OFFICE = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "wps", "rtf", "csv");
    private static final List<String> HTML = Arrays.asList("html", "htm", "shtml", "xhtml");

    /** The lower-case extension, without query string or fragment; "" when there is none. */
    private static String extension(String path) {
        if (path == null) return "";
        String p = path;
        int cut = p.indexOf('?');
        if (cut >= 0) p = p.substring(0, cut);
        cut = p.indexOf('#');
        if (cut >= 0) p = p.substring(0, cut);
        int slash = p.lastIndexOf('/');
        int dot = p.lastIndexOf('.');
        if (dot < 0 || dot < slash) return "";
        return p.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(extension(path));
    }

    public static boolean isAudio(String path) {
        return AUDIO.contains(extension(path));
    }

    public static boolean isPhoto(String path) {
        return PHOTO.contains(extension(path));
    }

    public static boolean isOffice(String path) {
        return OFFICE.contains(extension(path));
    }

    public static boolean isHtml(String path) {
        return HTML.contains(extension(path));
    }

    /**
     * The resource type code of a file: 0 video, 1 audio, 3 picture, 4 document, 5 anything else.
     */
    public static int getFilType(String path) {
        if (isVideo(path)) return 0;
        if (isAudio(path)) return 1;
        if (isPhoto(path)) return 3;
        if (isOffice(path)) return 4;
        return 5;
    }
}
