// Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, not served by Maven Central): called members only.
package com.zlw.main.recorderlib.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static String getNowString(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
