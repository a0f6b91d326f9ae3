/*
 * Opens a file for viewing by choosing a viewer from its path. Videos, images and web pages start
 * activities with their data in Intent extras, audio opens a dialog, and office documents go to
 * the QbSdk file reader. Anything unrecognised produces a toast. The image launchers differ only
 * in which extras they set: "pics" or "resources" for the list, "position" for the start index and
 * "download" set true.
 */
package com.dy.picvid.lib.preview;

import android.content.Context;
import android.content.Intent;

import com.dy.picvid.lib.pictureselect.tools.ToastUtils;
import com.dy.picvid.lib.preview.aud.AudDialog;
import com.dy.picvid.lib.preview.file.AndroidDownloadManager;
import com.dy.picvid.lib.preview.html.HtmActivity;
import com.dy.picvid.lib.preview.pic.PicActivity;
import com.dy.picvid.lib.preview.vid.VidActivity;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预览
 */
public class FilePreviewUtil {

    /**
     * The type checks run in a fixed order and the first match wins, so a path that several
     * FileTypeUtil checks accept is handled as the earliest of video, audio, photo, office and
     * HTML.
     */
    public static void open(Context context, String filePath, String fileName) {
        if (FileTypeUtil.isVideo(filePath)) {
            openVideo(context, filePath, fileName);
        } else if (FileTypeUtil.isAudio(filePath)) {
            openAudio(context, filePath);
        } else if (FileTypeUtil.isPhoto(filePath)) {
            openImage(context, filePath);
        } else if (FileTypeUtil.isOffice(filePath)) {
            openOffice(context, filePath);
        } else if(FileTypeUtil.isHtml(filePath)){
            openHtml(context, filePath, fileName);
        } else {
            // For the toast, the type is the text after the last dot, so "report.tar.gz" gives
            // "gz". A null path, or one with no dot, falls back to the generic wording.
            String fileType = null;
            if (filePath != null && filePath.contains(".")) {
                fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
            }
            fileType = fileType == null ? "此类型" : fileType;
            ToastUtils.s(context, "暂无法打开" + fileType + "文件");
        }
    }

    /**
     * 打开视频
     *
     * @param context
     * @param videoPath
     * @param videoName
     */
    public static void openVideo(Context context, String videoPath, String videoName) {
        // The path and the display name travel as the "path" and "name" extras.
        context.startActivity(new Intent(context, VidActivity.class).putExtra("path", videoPath).putExtra("name", videoName));
    }

    /**
     * 打开图片
     */
    public static void openImage(Context context, String path) {
        // A single image is wrapped in a one-element list, so it travels in the same "pics" list
        // form as the multi-image calls but without a "position" extra.
        ArrayList<String> pictures = new ArrayList<>(1);
        pictures.add(path);
        context.startActivity(new Intent(context, PicActivity.class).putStringArrayListExtra("pics", pictures));
    }

    public static void openResourceImage(Context context, int path) {
        ArrayList<Integer> pictures = new ArrayList<>(1);
        pictures.add(path);
        // Drawable resource IDs go under "resources" as an integer list, not under "pics".
        context.startActivity(new Intent(context, PicActivity.class).putIntegerArrayListExtra("resources", pictures));
    }

    /**
     * 打开一张图片并下载
     * @param context
     * @param path
     */
    public static void openImageWithDownLoad(Context context, String path) {
        ArrayList<String> pictures = new ArrayList<>(1);
        pictures.add(path);
        // Same as the single-image call, plus the "download" flag set true.
        context.startActivity(new Intent(context, PicActivity.class)
                .putStringArrayListExtra("pics", pictures)
                .putExtra("download", true));
    }

    /**
     * 打开多张图片并下载
     * @param context
     * @param position 位置
     * @param list 数据
     */
    public static void openImageWithDownLoad(Context context, int position, List<String> list) {
        // The list is copied into an ArrayList because putStringArrayListExtra needs that concrete
        // type; position is passed along unchanged.
        ArrayList<String> pictures = new ArrayList<>(list);
        context.startActivity(new Intent(context, PicActivity.class)
                .putStringArrayListExtra("pics", pictures)
                .putExtra("position", position)
                .putExtra("download", true));
    }

    /**
     * 打开多张图片
     */
    public static void openImage(Context context, int position, List<String> list) {
        ArrayList<String> pictures = new ArrayList<>(list);
        context.startActivity(new Intent(context, PicActivity.class)
                .putStringArrayListExtra("pics", pictures)
                .putExtra("position", position));
    }

    /**
     * 打开多张图片
     */
    public static void openResourceImage(Context context, int position, List<Integer> list) {
        // Integer resource IDs take the same copy-then-extra path, using "resources" in place of
        // "pics".
        ArrayList<Integer> pictures = new ArrayList<>(list);
        context.startActivity(new Intent(context, PicActivity.class)
                .putIntegerArrayListExtra("resources", pictures)
                .putExtra("position", position));
    }

    /**
     * 打开音频
     *
     * @param context
     * @param audioPath
     */
    public static void openAudio(Context context, String audioPath) {
        // Audio opens in a dialog over the current screen rather than in a new activity.
        AudDialog dialog = new AudDialog(context, audioPath);
        dialog.show();
    }

    /**
     * 打开办公文档，网络地址先下载
     *
     * @param context
     * @param officePath
     */
    public static void openOffice(final Context context, String officePath) {
        // Any path beginning with "http", which includes https, is downloaded first. Everything
        // else goes straight to the QbSdk reader as a local path.
        if (!officePath.startsWith("http")) {
            QbSdk.openFileReader(context, officePath, new HashMap<>(), null);
            return;
        }
        // On success the reader opens the local path returned by the download, not the URL. A
        // failed download only shows a retry toast.
        new AndroidDownloadManager(context, officePath).setListener(new AndroidDownloadManager.AndroidDownloadManagerListener() {
            @Override
            public void onSuccess(String path) {
                QbSdk.openFileReader(context, path, new HashMap<>(), null);
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.s(context, "打开文件失败了,请重新尝试");
            }
        }).download();
    }

    /**
     * 打开网页
     *
     * @param context
     * @param videoPath
     * @param videoName
     */
    public static void openHtml(Context context, String videoPath, String videoName) {
        // The path goes in the "url" extra and the name in the "name" extra.
        context.startActivity(new Intent(context, HtmActivity.class).putExtra("url", videoPath).putExtra("name", videoName));
    }
}
