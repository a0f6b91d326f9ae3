/*
 * Downloads a cloud file into a DYDownLoad folder on external storage and reports progress and
 * outcome through the shared MissionInfo. init() prepares the folder, the target file and the
 * starting length, and hooks a delete listener that raises the del flag. run() reads fileGuid and
 * tenantId from the mission's cloud JSON and starts the download. The body is streamed to the file
 * inside flatMap on an io thread, which updates progress in kilobytes and picks finished, deleted
 * or failed. A one-item Observable then lets the main-thread observer call service.taskComplete. A
 * delete is seen only between buffer reads, because del is checked at the top of each loop pass.
 */
package com.alnelix.uploadlib.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.alnelix.uploadlib.UploadFileManager;
import com.alnelix.uploadlib.http.BaseObserver;
import com.alnelix.uploadlib.http.RetrofitHelperLib;
import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.service.UpLoadService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CloudFileDownLoadHttpStreamTask extends BaseTask {

    MissionInfo missionInfo;
    private String storageURL;
    private File file;
    private String fileName;
    private String cloudFileBaseJson;
    private int cloudFIleBaseDownFileType;
    UpLoadService service;
    /**
     * Set from the delete listener while the copy loop runs; once it is true, the loop stops at
     * its next check.
     */
    boolean del;
    /**
     * Byte count at the last progress report, compared with the running total to space out
     * updates.
     */
    private int notifySize;
    private String filePath;


    public CloudFileDownLoadHttpStreamTask(MissionInfo missionInfo, UpLoadService service) {
        this.missionInfo = missionInfo;
        this.service = service;
        del = false;
        init();
    }

    private void init() {
        notifySize = 0;
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DYDownLoad/";
        File fd = new File(filePath);
        if (!fd.exists()) {
            fd.mkdirs();
        }
        storageURL = missionInfo.getStorageURL();
        cloudFileBaseJson = missionInfo.getCloudFileBaseJson();
        cloudFIleBaseDownFileType = missionInfo.getCloudFIleBaseDownFileType();
        fileName = missionInfo.getFileName();
        file = new File(fd, fileName);
        long fileLen = missionInfo.getFileLength();
        missionInfo.setProgress(0);
        // This starting length is what apply later reads back as expectedLength and divides by
        // 1024, so it is treated as bytes.
        missionInfo.setLength((int) fileLen);
        missionInfo.setDelListener(new MissionInfo.DelListener() {
            @Override
            public void del() {
                del = true;
            }
        });
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObj = new JSONObject(cloudFileBaseJson);
            String fileGuid = jsonObj.getString("fileGuid");
            String tenantId = jsonObj.getString("tenantId");
            Log.d("eRROASJAS_4_", tenantId);
            RetrofitHelperLib
                    .getInstance(UploadFileManager.getInstance().getContext())
                    .download(fileGuid, tenantId)
                    .flatMap(new Function<ResponseBody, Observable<Object>>() {
                        @Override
                        public Observable<Object> apply(
                                ResponseBody responseBody) throws Exception {

                            // Read here, before setLength below replaces it with a kilobyte
                            // figure, so the size check at the end compares byte counts.
                            int expectedLength = missionInfo.getLength();
                            Log.d("TAGAG__", "length + "  + (expectedLength));
                            InputStream is = null;
                            long total = 0;
                            FileOutputStream fos = null;
                            try {
                                is = responseBody.byteStream();
                                long length = responseBody.contentLength();
                                // contentLength is -1 when the server gives no length. In that
                                // case the expected length stands in for the display until the
                                // real total is known.
                                if (length != -1) {
                                    missionInfo.setLength((int) (length / 1024));
                                } else {
                                    missionInfo.setLength(expectedLength / 1024);
                                }
                                byte[] data = new byte[4096];
                                total = 0;
                                is = responseBody.byteStream();
                                fos = new FileOutputStream(file);
                                int len;
                                while (!del && (len = is.read(data)) != -1) {
                                    fos.write(data, 0, len);
                                    total += len;
                                    // report progress in steps, and always at the end
                                    if (((total - notifySize) > 1232896
                                            && (total - notifySize) > (length * 0.01))
                                            || total == length) {
                                        // A report needs more than 1232896 bytes since the last
                                        // one and also more than 1% of length. For a
                                        // 104857600-byte body, 1% is 1048576, so the byte step
                                        // governs; for 500000000 bytes, the 1% step of 5000000
                                        // governs. When length is -1, the percentage test is
                                        // always met and total never equals length.
                                        notifySize = (int) total;
                                        missionInfo.setProgress((int) (total / 1024));
                                    }
                                }
                                fos.flush();
                                // Without a content length, the bytes actually read become the
                                // length, so only the size window below can reject the file.
                                if (length == -1) {
                                    length = total;
                                }
                                missionInfo.setLength((int) (length / 1024));

                                // Finished needs the body length to lie strictly between 80% and
                                // 120% of the expected length and every byte to have been read.
                                // With expectedLength 1000000, a length of 900000 passes but
                                // 1200000 does not. A delete that stopped the loop early leaves
                                // total below length and lands in the else branch.
                                if (((float) length < (expectedLength * 1.2F))
                                        && ((float) length > (0.8F * expectedLength))
                                        && total == length) {
                                    missionInfo
                                            .setStatus(UpLoadService.STATUS_FINISHED);
                                    // The media scanner is pointed at filePath plus the file name.
                                    // That is the same path the data was written to, since
                                    // filePath ends with a slash.
                                    Intent intent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(new File(
                                            filePath
                                                    + missionInfo.getFileName())));
                                    Log.i("cmtools_log",filePath
                                            + missionInfo.getFileName());
                                    service.sendBroadcast(intent);
                                } else {
                                    if (del) {
                                        missionInfo
                                                .setStatus(UpLoadService.STATUS_DELETED);
                                    } else {
                                        missionInfo
                                                .setStatus(UpLoadService.STATUS_FAILED);
                                    }
                                }
                            } catch (IOException e) {
                                Log.d("eRROASJAS_3_", e.getMessage());
                                missionInfo.setStatus(UpLoadService.STATUS_FAILED);
                            } finally {
                                try {
                                    if (is != null) {
                                        is.close();
                                    }
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } catch (IOException e) {
                                    Log.d("eRROASJAS_2_", e.getMessage());
                                    missionInfo.setStatus(UpLoadService.STATUS_FAILED);
                                }
                            }

                            // The emitted item carries no data; it only triggers onNext, which
                            // reports whatever status the copy set. This Observable never
                            // completes.
                            return Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                    e.onNext("");
                                }
                            });
                        }
                    }).subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onNext(Object response) {
                            service.taskComplete(missionInfo);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached for errors from the request itself or for anything other
                            // than an IOException thrown during the copy.
                            missionInfo.setStatus(UpLoadService.STATUS_FAILED);
                            service.taskComplete(missionInfo);
                        }
                    });

        } catch (Exception e) {
            // Reached when cloudFileBaseJson lacks fileGuid or tenantId. No request is made and
            // the mission ends as failed.
            Log.d("eRROASJAS_1_", e.getMessage());
            missionInfo.setStatus(UpLoadService.STATUS_FAILED);
            service.taskComplete(missionInfo);
        }

    }
}
