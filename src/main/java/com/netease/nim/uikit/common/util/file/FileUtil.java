package com.netease.nim.uikit.common.util.file;

import java.io.File;

public class FileUtil {

    /** The part after the last dot, or "" when there is none. */
    public static String getExtensionName(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            if (dot > -1 && dot < filename.length() - 1) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    /** Renames the file named oldName in the folder of path to newName; the file under its new name. */
    public static File renameFile(String path, String oldName, String newName) {
        File old = new File(path);
        File dir = old.isDirectory() ? old : old.getParentFile();
        File from = new File(dir, oldName);
        File to = new File(dir, newName);
        if (!from.renameTo(to)) {
            return from;
        }
        return to;
    }
}
