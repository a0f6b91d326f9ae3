package com.pelvovik.utils;

import com.pelvovik.ve.VeInit;

import java.io.File;

/**
 * Where the editor keeps its working files.
 */
public class PathUtils {

    /** A new file name in the editor's temp folder, e.g. temp_graffiti_1700000000000.png. */
    public static String getTempFileNameForSdcard(String prefix, String ext) {
        File dir = new File(VeInit.getCustomPath(), "temp");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + "." + ext).getAbsolutePath();
    }
}
