/*
 * Starts file downloads through the FileDownloader library and sends progress, completion and
 * errors to a DownloadCallBack. downloadSingleFile runs one task and returns its id.
 * downloadMuiltyFiles builds one task per url and target-path pair and starts them together as a
 * queue set. That queue set shares one listener, so the multi-file callback overloads also pass
 * the target path. Both methods call FileDownloader.setup with the given context before using the
 * singleton. Both delete any file already at a target path before downloading. The static totalNum
 * counter is shared across calls.
 */
package com.alnelix.dysourcedata.sourcedata.manager;

import android.content.Context;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    /**
     * Built once at class load from the external storage root plus "/alnelix/"; downloadSingleFile
     * creates this directory, but each download writes to the target path it is given.
     */
    public final static String downloadPath = Environment.getExternalStorageDirectory().getPath()+"/alnelix/";

    /**
     * Set to the task count when a multi-file download starts and lowered by one on each completed
     * task; a later multi-file call overwrites it.
     */
    public static int totalNum;

    /**
     * Returns -1 without starting a download when an existing file at targetFilePath cannot be
     * deleted; the reason goes to onFail. Otherwise it returns the library task id right after
     * start, and results arrive later through the callback.
     */
    public static int downloadSingleFile(String url, String targetFilePath, Context context, final DownloadCallBack callBack) {
        FileDownloader.setup(context);
        final FileDownloader fileDownloader = FileDownloader.getImpl();
        File downloadDir = new File(downloadPath);
        downloadDir.mkdirs();

        File file = new File(targetFilePath);
        // Clears any old file at the target path first, so the new download writes a fresh file
        // instead of finding an existing one at that path.
        if (file.exists()) {
            if (file.delete()) {

            } else {
                callBack.onFail("存储路径下的同名文件删除失败！");
                return -1;
            }
        }
        // Sets the limit on the shared FileDownloader instance, so it affects all downloads, not
        // just this task.
        fileDownloader.setMaxNetworkThreadCount(3);
        // Allows one automatic retry before the error callback fires; the large-file listener
        // supplies byte counts as longs.
        final BaseDownloadTask task = fileDownloader.create(url)
                .setPath(targetFilePath)
                .setAutoRetryTimes(1)
                .setListener(new FileDownloadLargeFileListener() {

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // Integer percent, truncated: 512 of 2048 bytes gives 25, and 1023 of 1024
                        // gives 99. An unknown total of 0 or less gives 0, which avoids dividing
                        // by zero.
                        int progress = totalBytes > 0 ? (int) (((float) soFarBytes / (float) totalBytes) * 100) : 0;
                        int speed = task.getSpeed();
                        callBack.onProgress(progress, speed);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Passes the path the file was actually written to, taken from the task.
                        callBack.onCompleted(task.getTargetFilePath());
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Only the exception's toString text reaches the caller.
                        callBack.onFail(e.toString());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        task.start();
        // Can be used to look up this task in the library after it has started.
        return task.getId();
    }

    public static void downloadMuiltyFiles(List<String> urlList, List<String> targetFilePathList,
                                           Context context, final DownloadCallBack callBack) {
        // A null list, an empty url list, or a length mismatch between urls and paths ends the
        // call with onCompleted(""), not onFail, and no task is created.
        if (urlList == null || targetFilePathList == null || urlList.size() == 0) {
            callBack.onCompleted("");
            return;
        } else {
            if (urlList.size() != targetFilePathList.size()) {
                callBack.onCompleted("");
                return;
            }
        }
        List<String> filteredTargetFilePaths = new ArrayList<>();
        List<String> filterUrlList = new ArrayList<>();

        // Pairs each path with the url at the same index and deletes any existing file there;
        // every pair is kept, so both lists keep the input order.
        for (int i = 0; i < targetFilePathList.size(); i++) {
            String targetPath = targetFilePathList.get(i);
            File file = new File(targetPath);
            if (file.exists()) {
                file.delete();
            }
            filteredTargetFilePaths.add(targetPath);
            filterUrlList.add(urlList.get(i));
        }
        if (filteredTargetFilePaths.size() == 0) {
            callBack.onCompleted("");
            return;
        }

        FileDownloader.setup(context);

        // Counts the tasks of this queue; it is decremented only in completed, not in error.
        totalNum = filterUrlList.size();

        FileDownloadListener fileDownloaderListener = new FileDownloadListener() {

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The same truncating percent as the single download, but this listener reports
                // byte counts as ints.
                int progress = totalBytes > 0 ? (int) (((float) soFarBytes / (float) totalBytes) * 100) : 0;
                int speed = task.getSpeed();
                callBack.onProgress(task.getTargetFilePath(), progress, speed);
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The counter is lowered before the callback, so the callback sees the updated
                // remaining count.
                totalNum -= 1;
                callBack.onCompleted(task.getTargetFilePath());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Reports which target path failed, so one failing task can be told apart from the
                // others in the same queue.
                callBack.onFail(task.getTargetFilePath(), e.toString());
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };

        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(fileDownloaderListener);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int index = 0; index < filterUrlList.size(); index++) {
            BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(filterUrlList.get(index))
                    .setPath(filteredTargetFilePaths.get(index));
            // Tags each task with its 1-based position in the list: the first url gets tag 1.
            tasks.add(baseDownloadTask.setTag(index + 1));
        }

        // Limits how many tasks download at once on the shared instance, even though
        // downloadTogether submits every task.
        FileDownloader.getImpl().setMaxNetworkThreadCount(3);


        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);

        // Queue-set settings are applied to the tasks when start runs, so this value set after
        // downloadTogether still takes effect; progress is throttled to at most once per second.
        queueSet.setCallbackProgressTimes(100);
        queueSet.setCallbackProgressMinInterval(1000);
        queueSet.start();
    }
}
