package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a video for a message: copies it into the kit's video folder under the MD5 of its content
 * and hands it to the listener.
 */
public class VideoMessageHelper {

    public interface VideoMessageHelperListener {
        void onVideoPicked(File file, String md5);
    }

    protected final Activity activity;
    protected final VideoMessageHelperListener listener;

    public VideoMessageHelper(Activity activity, VideoMessageHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** A video picked from the gallery (the result of ACTION_GET_CONTENT video). */
    public void onGetLocalVideoResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        copyAndPick(data.getData(), "mp4");
    }

    protected void copyAndPick(Uri uri, String extension) {
        String tmp = StorageUtil.getWritePath("video_" + System.nanoTime(), StorageType.TYPE_TEMP);
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(tmp)) {
            if (in == null) {
                return;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            new File(tmp).delete();
            Toast.makeText(activity, R.string.video_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        String md5 = MD5.getStreamMD5(tmp);
        File dst = new File(StorageUtil.getWritePath(md5 + "." + extension, StorageType.TYPE_VIDEO));
        if (!new File(tmp).renameTo(dst)) {
            return;
        }
        listener.onVideoPicked(dst, md5);
    }

    protected static String extensionOf(String path) {
        String ext = FileUtil.getExtensionName(path);
        return ext.isEmpty() ? "mp4" : ext;
    }
}
