/*
 * Copies an existing file into the directory given by EviasData.getRootPath(), creating that
 * directory first if needed. It then asks the Android media scanner to index the copy. copyFile
 * streams the bytes in 1 KB chunks, and IO errors are printed and not rethrown.
 */
package com.alnelix.dysourcedata.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.alnelix.dysourcedata.evias.util.EviasData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImgUtils {
    public static void saveFileToAlbum(Context context, String path) {

        // Does nothing for an empty path or a missing file. Otherwise the copy keeps the source's
        // file name, so a file of that name already in the target directory is overwritten.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        createDirIfNotExist();

        File destFile = new File(EviasData.getRootPath() + "/" + file.getName());
        copyFile(file, destFile);

        // The scan is requested only after the copy has finished. Passing null for the MIME types
        // and the listener means no completion callback is registered.
        MediaScannerConnection.scanFile(context, new String[]{destFile.getPath()}, null, null);
    }

    public static void createDirIfNotExist() {
        // mkdirs also creates missing parents; a false result is ignored here, so a failure only
        // surfaces when copyFile opens the destination.
        File rootFile = new File(EviasData.getRootPath());
        if (!rootFile.exists()) {
            try {
                rootFile.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制文件
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     */
    public static void copyFile(File srcFile, File destFile) {
        // Copying a file onto itself is skipped because opening the FileOutputStream would
        // truncate the source before it is read.
        if (srcFile.getAbsolutePath().equals(destFile.getAbsolutePath())) {
            return;
        }
        InputStream in = null;
        FileOutputStream out = null;

        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop, and each pass writes only the
            // len bytes actually read.
            while ((len = in.read(buf)) >= 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
