/*
 * Recognizes text in an image through a remote task service in a chain of asynchronous steps. It
 * logs in with the key id and secret, gets a token, uploads the file to obtain a download URL,
 * creates an OCR task and then asks for the task result. While the result reports error code 1, it
 * polls once a second. When the result is ready, it downloads the JSON list and joins every text
 * entry with newlines. A failed step ends the chain with callback.fail and a message. Delayed
 * retries run through a Handler created with the object.
 */
package com.alnelix.ailogin.ocr.impl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alnelix.ailogin.BaseConstant;
import com.alnelix.ailogin.ocr.inet.AsrApi;
import com.alnelix.ailogin.ocr.inter.OCRImpl;
import com.alnelix.ailogin.ocr.modal.AddAsrTaskResp;
import com.alnelix.ailogin.ocr.modal.AsrTaskSpeedResp;
import com.alnelix.ailogin.ocr.modal.OCRJsonResult;
import com.alnelix.ailogin.ocr.modal.OcrRequestBody;
import com.alnelix.ailogin.ocr.modal.OcrTaskResult;
import com.alnelix.ailogin.utils.DaguanTokenUtils;
import com.alnelix.ailogin.utils.FileUploadUtils;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.LvInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LvOCRImpl implements OCRImpl {

    private Context mContext;
    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so construction
     * must happen on a thread that has one. Delayed polls run on that thread.
     */
    private Handler handler = new Handler();

    public LvOCRImpl(Context context) {
        mContext = context;
    }

    /**
     * The steps are login, then token, then the four-argument textRecognize; a failure at either
     * of the first two steps is passed straight to callback.fail.
     */
    @Override
    public void textRecognize(String keyId, String keySecret, String appCode, String srcFile, TextRecognizeCallback callback, ProgressListener progressListener) {
        DaguanTokenUtils.getInstance(mContext).loginRClound(keyId, keySecret, new DaguanTokenUtils.LoginCallback() {
            @Override
            public void success() {
                DaguanTokenUtils.getInstance(mContext).getToken(new DaguanTokenUtils.TokenCallback() {
                    @Override
                    public void fail(String msg) {
                        callback.fail(msg);
                    }

                    @Override
                    public void success(String token) {
                        // This calls the overload taking (token, path, callback, listener), not
                        // this method again.
                        textRecognize(token, srcFile, callback, progressListener);
                    }
                });
            }

            @Override
            public void fail(String msg) {
                callback.fail(msg);
            }
        });
    }

    /**
     * keyId, secKey and appCode are not read here. This entry asks only for a token, with no login
     * first, and then follows the same upload path with the file's absolute path.
     */
    public void addOcrTask(long keyId, long secKey, String appCode, File srcFile, ProgressListener progressListener, TextRecognizeCallback callback) {
        DaguanTokenUtils.getInstance(mContext).getToken(new DaguanTokenUtils.TokenCallback() {
            @Override
            public void fail(String msg) {
                callback.fail(msg);
            }

            @Override
            public void success(String token) {
                textRecognize(token, srcFile.getAbsolutePath(), callback, progressListener);
            }
        });
    }


    /**
     * The file is uploaded first, because the task is created from the download URL the upload
     * returns, not from the local path.
     */
    public void textRecognize(String token, String sourcePath, TextRecognizeCallback callback, ProgressListener progressListener) {
        FileUploadUtils.getInstance(mContext).uploadFile(sourcePath, new FileUploadUtils.UploadCallBack() {
            @Override
            public void uploadSuccess(String downloadUrl) {
                sendAddTaskRequest(token, downloadUrl, progressListener, callback);
            }

            @Override
            public void uploadErr(String msg) {
                callback.fail(msg);
                // The upload error is also logged under the tag "Test" after the callback is told.
                Log.e("Test", msg);
            }
        });
    }

    /**
     * 添加图片识别任务
     *
     * @param downloadUrl：图片文件下载路径
     * @param callback
     */
    public void sendAddTaskRequest(String token, String downloadUrl, ProgressListener progressListener, TextRecognizeCallback callback) {

        // A fresh AsrApi is obtained for each request, with an LvInterceptor built from the token
        // and BaseConstant.lvUrl as its base.
        AsrApi asrApi = NetClient.getInstance().initLvManager(AsrApi.class, new LvInterceptor(token), BaseConstant.lvUrl);

        OcrRequestBody task = new OcrRequestBody.Builder().fileUrl(downloadUrl).build();

        // 创建识别任务
        Call<AddAsrTaskResp> addTaskCall = asrApi.addOcrTask(task);


        addTaskCall.enqueue(new Callback<AddAsrTaskResp>() {
            @Override
            public void onResponse(Call<AddAsrTaskResp> call, Response<AddAsrTaskResp> response) {
                if (response != null && response.body() != null) {
                    AddAsrTaskResp taskMessage = response.body();
                    // This status lives in the response body and is separate from the HTTP code.
                    // On 200, data holds the task id, and the flow goes straight to result
                    // fetching, which handles an unfinished task by polling.
                    if (taskMessage.getStatus() == 200) {
                        String taskId = taskMessage.getData();
                        getAsrResult(token, taskId, callback);
                    } else {
                        callback.fail("图片识别任务添加失败");
                    }
                } else {
                    callback.fail("图片识别任务添加失败");
                }
            }

            @Override
            public void onFailure(Call<AddAsrTaskResp> call, Throwable t) {
                // A network failure gives the same message as a rejected task.
                callback.fail("图片识别任务添加失败");
            }
        });

    }

    /**
     * 查询任务进度
     *
     * @param taskId
     * @param progressListener
     * @param callback
     */
    public void queryTaskSpeed(String token, String taskId, ProgressListener progressListener, TextRecognizeCallback callback) {
        AsrApi asrApi = NetClient.getInstance().initLvManager(AsrApi.class, new LvInterceptor(token), BaseConstant.lvUrl);

        List<String> taskIds = new ArrayList<>();
        taskIds.add(taskId);

        asrApi.queryTaskSpeed(taskIds).enqueue(new Callback<AsrTaskSpeedResp>() {

            // failCount belongs to this anonymous callback, and each queryTaskSpeed call creates a
            // new one, so the count starts at 0 for every query.
            private int failCount;

            @Override
            public void onResponse(Call<AsrTaskSpeedResp> call, Response<AsrTaskSpeedResp> response) {
                boolean taskExit = false;

                // 查询到了任务进度
                if (response != null && response.body() != null) {
                    AsrTaskSpeedResp taskSpeed = response.body();
                    if (null != taskSpeed) {
                        if (taskSpeed.getStatus() == 200) {
                            List<AsrTaskSpeedResp.TaskSpeed> speedList = taskSpeed.getData();

                            // 查询结果可能包含多个任务，只关注当前指定的任务
                            for (int i = 0; i < speedList.size(); i++) {
                                AsrTaskSpeedResp.TaskSpeed speed = speedList.get(i);
                                if (taskId.equals(speed.getTaskId())) {
                                    // The progress arrives as a string; a non-numeric value makes
                                    // parseInt throw inside onResponse.
                                    int progress = Integer.parseInt(speed.getTaskProgress());
                                    if (progressListener != null) {
                                        progressListener.progress(progress);
                                    }
                                    // For example, progress 40 reports 40 and queries again after
                                    // 1000 ms; progress 100 reports 100 and fetches the result.
                                    if (progress != 100) {
                                        taskExit = true;
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                queryTaskSpeed(token, taskId, progressListener, callback);
                                            }
                                        }, 1000);
                                    } else {
                                        //识别任务完成，获取识别结果
                                        taskExit = true;
                                        getAsrResult(token, taskId, callback);
                                    }
                                }
                            }

                            // 没有查询到此任务时直接获取结果
                            if (!taskExit) {
                                // taskExit stays false only when this task id is not in the list,
                                // and the result is then fetched anyway.
                                getAsrResult(token, taskId, callback);
                            }
                        } else if (failCount < 3) {
                            // 如果没有查询到进度也不报错，因为有可能任务本身已经执行结束，或者任务进度保存到服务器有延迟
                            failCount++;
                            getAsrResult(token, taskId, callback);
                        } else {
                            // 如果失败3次以上，认为任务执行失败
                            callback.fail(taskSpeed.getMessage());
                        }
                    }
                }
                // 没有获取到响应
                else if (failCount < 3) {
                    // 如果没有查询到进度也不报错，因为有可能任务本身已经执行结束，或者任务进度保存到服务器有延迟
                    failCount++;
                    getAsrResult(token, taskId, callback);
                } else {
                    // 如果失败3次以上，认为任务执行失败
                    callback.fail("任务查询进度失败，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(Call<AsrTaskSpeedResp> call, Throwable t) {
                // A transport failure is treated like an empty response: the result is fetched
                // instead while failCount is below 3.
                if (failCount < 3) {
                    // 如果没有查询到进度也不报错，因为有可能任务本身已经执行结束，或者任务进度保存到服务器有延迟
                    failCount++;
                    getAsrResult(token, taskId, callback);
                } else {
                    // 如果失败3次以上，认为任务执行失败
                    callback.fail("任务查询进度失败，请检查网络后重试");
                }
            }
        });
    }

    /**
     * Two stages: the task result gives the URL of a JSON file, and that URL is then fetched
     * through the same AsrApi to get the text.
     */
    public void getAsrResult(String token, String taskId, TextRecognizeCallback callback) {
        AsrApi asrApi = NetClient.getInstance().initLvManager(AsrApi.class, new LvInterceptor(token), BaseConstant.lvUrl);

        // 通过任务ID获取结果链接地址
        Call<OcrTaskResult> getResultCall = asrApi.getOcrTaskResult(taskId);
        getResultCall.enqueue(new Callback<OcrTaskResult>() {
            @Override
            public void onResponse(Call<OcrTaskResult> call, Response<OcrTaskResult> response) {
                if (response != null && response.body() != null) {
                    OcrTaskResult result = response.body();
                    if (result != null && result.getStatus() == 200) {
                        OcrTaskResult.OcrResult taskResult = result.getData();
                        // Error code 0 means the result is ready. Code 1 leads to a retry after
                        // 1000 ms. Any other code fails with the task's error info.
                        if (null != taskResult && taskResult.getErrorCode() == 0) {
                            // 获取识别结果地址
                            String subtitleContentUrl = taskResult.getResult().getUrl();
                            // 访问结果链接，获取识别结果信息
                            Call<List<OCRJsonResult>> ocrResultCall = asrApi.getJsonResult(subtitleContentUrl);
                            ocrResultCall.enqueue(new Callback<List<OCRJsonResult>>() {
                                @Override
                                public void onResponse(Call<List<OCRJsonResult>> call, Response<List<OCRJsonResult>> response) {
                                    if (response != null && response.body() != null) {
                                        List<OCRJsonResult> resultList = response.body();
                                        StringBuffer sb = new StringBuffer();

                                        // For example, two entries whose infos hold the texts
                                        // "a","b" and "c" give "a\nb\nc\n".
                                        for (int i = 0; i < resultList.size(); i++) {
                                            List<OCRJsonResult.OCRResult> infos = resultList.get(i).getInfos();
                                            for (int j = 0; j < infos.size(); j++) {
                                                OCRJsonResult.OCRResult result = infos.get(j);
                                                sb.append(result.getText() + "\n");
                                            }
                                        }
                                        callback.success(sb.toString());
                                    } else {
                                        // With Retrofit, a non-2xx reply has a null body, so it
                                        // lands here together with the URL that was tried.
                                        callback.fail("获取结果地址错误：" + subtitleContentUrl);
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<OCRJsonResult>> call, Throwable t) {
                                    callback.fail("获取结果失败，网络异常");
                                }
                            });
                        } else if (taskResult != null && taskResult.getErrorCode() == 1) {
                            // Each retry sends a new request with the same token and task id and
                            // keeps going while the code stays 1.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getAsrResult(token, taskId, callback);
                                }
                            }, 1000);
                        } else {
                            // When data is missing, the top-level message is used instead of the
                            // task's error info.
                            callback.fail(taskResult != null ? taskResult.getErrorInfo() : result.getMsg());
                        }
                    } else {
                        callback.fail(result.getMsg());
                    }
                } else {
                    // This covers a missing body, which includes any non-2xx HTTP reply.
                    callback.fail("图片识别失败");
                }
            }

            @Override
            public void onFailure(Call<OcrTaskResult> call, Throwable t) {
                // A transport failure on the result request gives the same generic message.
                callback.fail("图片识别失败");
            }
        });
    }
}
