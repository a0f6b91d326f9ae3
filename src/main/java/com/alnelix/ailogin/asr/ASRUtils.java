/*
 * Runs speech recognition over HTTP for an audio file as a chain of asynchronous steps: log in,
 * fetch a token, upload the file, add a recognition task, then poll until the transcript is ready.
 * Each step is started only from inside the previous step's success callback, so the order is
 * fixed and a failure at any step ends the chain with Callback.fail. The token from the token step
 * is passed down to every later request. One shared Handler schedules each 1-second retry. Results
 * arrive as the joined text first, then as the full per-channel list.
 */
package com.alnelix.ailogin.asr;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alnelix.ailogin.BaseConstant;
import com.alnelix.ailogin.ocr.inet.AsrApi;
import com.alnelix.ailogin.ocr.modal.AddAsrTaskResp;
import com.alnelix.ailogin.ocr.modal.AsrJsonResult;
import com.alnelix.ailogin.ocr.modal.AsrRequestBody;
import com.alnelix.ailogin.ocr.modal.AsrTaskResult;
import com.alnelix.ailogin.ocr.modal.AsrTaskSpeedResp;
import com.alnelix.ailogin.utils.DaguanTokenUtils;
import com.alnelix.ailogin.utils.FileUploadUtils;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.LvInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

//调用http接口，实现ASR语音识别
public class ASRUtils {

    /**
     * Overwritten on every getInstance call, so the helper utilities below always receive the
     * context passed most recently.
     */
    private static Context mContext;
    /**
     * Created on the first getInstance call and reused by all later calls.
     */
    private static ASRUtils asrUtils;

    /**
     * Built with the no-argument constructor, so retries are posted to the Looper of the thread
     * that first called getInstance, and that thread must have a Looper.
     */
    private Handler handler = new Handler();

    public static ASRUtils getInstance(Context context) {
        if (asrUtils == null) {
            asrUtils = new ASRUtils();
        }
        mContext = context;
        return asrUtils;
    }

    /**
     * 添加ASR语音识别任务
     */
    public void addAsrFileTask(String userName, String password, File srcFile, ProgressListener progressListener, Callback callback) {
        // Login must succeed before the token is requested, and the token must exist before the
        // upload starts, because each step runs only from the previous step's success callback.
        DaguanTokenUtils.getInstance(mContext).loginRClound(userName, password, new DaguanTokenUtils.LoginCallback() {
            @Override
            public void success() {
                DaguanTokenUtils.getInstance(mContext).getToken(new DaguanTokenUtils.TokenCallback() {
                    @Override
                    public void success(String token) {
                        //1、上传所选择的音频文件，拿到对应的URL值
                        FileUploadUtils.getInstance(mContext).uploadFile(srcFile.getAbsolutePath(), new FileUploadUtils.UploadCallBack() {
                            @Override
                            public void uploadSuccess(String url) {
                                //2、根据上一步得到的URL值，发送添加语音识别任务的请求，得到任务id
                                sendAddTaskRequest(token, url, progressListener, callback);
                            }

                            @Override
                            public void uploadErr(String errMessage) {
                                // Upload, token and login failures pass their message straight to
                                // the caller, and nothing is retried at these stages.
                                callback.fail(errMessage);
                                Log.e("Test", errMessage);
                            }
                        });
                    }

                    @Override
                    public void fail(String s) {
                        callback.fail(s);
                    }
                });
            }

            @Override
            public void fail(String s) {
                callback.fail(s);
            }
        });
    }

    //语音识别回调
    public interface Callback {
        /**
         * On success both overloads are called with the same sorted data.
         */
        void success(String result);  //文本识别结果

        void success(List<AsrJsonResult.AsrResultsOuter> contentList);  //语音识别完整结果

        void fail(String error);  //失败
    }

    /**
     * Receives the integer progress value parsed in queryTaskSpeed each time a poll returns.
     */
    public interface ProgressListener {
        void progress(int progress);  //进度
    }

    /**
     * 2、根据文件路径，发送添加语音识别任务的请求，得到任务id
     */
    public void sendAddTaskRequest(String token, String url, ProgressListener progressListener, Callback callback) {
        // A new service is built for each request, with an interceptor holding the given token,
        // against the base URL in BaseConstant.lvUrl.
        AsrApi service = NetClient.getInstance().initLvManager(AsrApi.class, new LvInterceptor(token), BaseConstant.lvUrl);
        service.addAsrTask(new AsrRequestBody.Builder().fileUrl(url).build()).enqueue(new
                                                                                              retrofit2.Callback<AddAsrTaskResp>() {
                                                                                                  @Override
                                                                                                  public void onResponse
                                                                                                          (Call<AddAsrTaskResp> call, Response<AddAsrTaskResp> response) {
                                                                                                      // A missing body counts as a failed add; Retrofit
                                                                                                      // leaves body null for non-2xx HTTP replies.
                                                                                                      if (response == null
                                                                                                              || response.body() == null) {
                                                                                                          callback.fail("添加识别任务失败");

                                                                                                          return;
                                                                                                      }
                                                                                                      AddAsrTaskResp addAsrTaskResp =
                                                                                                              response.body();
                                                                                                      // The data field of a 200 reply holds the task id,
                                                                                                      // and every later request is keyed by that id.
                                                                                                      if (addAsrTaskResp.getStatus() == 200) { // 表示正常添加了语音识别任务
                                                                                                          //获取taskId
                                                                                                          String taskId = addAsrTaskResp.getData();
                                                                                                          //3、轮询获取识别结果，直到识别完成
                                                                                                          getAsrResult(token, taskId, callback);
                                                                                                      } else {
                                                                                                          callback.fail("添加识别任务失败");
                                                                                                      }
                                                                                                  }

                                                                                                  @Override
                                                                                                  public void onFailure(Call<AddAsrTaskResp> call, Throwable t) {
                                                                                                      // Transport errors such as a lost connection end up
                                                                                                      // here, kept apart from server-side rejections,
                                                                                                      // which are handled above.
                                                                                                      callback.fail("添加识别任务失败，网络异常");

                                                                                                  }
                                                                                              });
    }

    /**
     * 轮询请求任务进度，直到进度100%
     */
    public void queryTaskSpeed(final String token, final String taskId, ProgressListener progressListener, Callback callback) {
        AsrApi service = NetClient.getInstance().initLvManager(AsrApi.class, new LvInterceptor(token), BaseConstant.lvUrl);
        // The endpoint takes a list of ids, but only this one task is queried, so only the first
        // returned entry is read below.
        List<String> list = new ArrayList<>();
        list.add(taskId);
        service.queryTaskSpeed(list).enqueue(new retrofit2.Callback<AsrTaskSpeedResp>() {
            @Override
            public void onResponse(Call<AsrTaskSpeedResp> call, Response<AsrTaskSpeedResp> response) {
                if (response == null || response.body() == null) {
                    callback.fail("查询任务进度失败");
                    return;
                }
                AsrTaskSpeedResp resultInfo = response.body();
                // getStatus returns a boxed value, and the != 200 test below would throw on null
                // when unboxing, so null is handled first.
                if (resultInfo.getStatus() == null) {
                    callback.fail(resultInfo.getMessage());
                    return;
                }
                if (resultInfo.getStatus() != 200) {   //如果返回状态不是200，说明出错
                    callback.fail(resultInfo.getMessage());
                    return;
                }
                List<AsrTaskSpeedResp.TaskSpeed> data = resultInfo.getData();
                // An empty list means no progress entry came back for this task, which ends the
                // poll with the server's message.
                if (data.size() > 0) {
                    // Progress arrives as a string, so "45" becomes 45; parseInt throws
                    // NumberFormatException if the string is not a plain integer.
                    int progress = Integer.parseInt(data.get(0).getTaskProgress());
                    if (progressListener != null) {
                        progressListener.progress(progress);
                    }
                    // For 45 the listener gets 45 and another query is posted 1000 ms later, so
                    // polling repeats until the value is exactly 100 or a failure occurs.
                    if (progress != 100) { //不等于100，说明未完成，延时轮询
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryTaskSpeed(token, taskId, progressListener, callback);
                            }
                        }, 1000);   //定时延时1s
                    } else {  //等于100，完成了识别，去获取识别结果
                        // Only a progress value of exactly 100 leads on to fetching the full
                        // result.
                        getAsrResult(token, taskId, callback);
                    }
                } else {
                    callback.fail("查询任务进度失败：" + resultInfo.getMessage());
                }
            }

            @Override
            public void onFailure(Call<AsrTaskSpeedResp> call, Throwable t) {
                callback.fail("查询任务进度失败");
            }

        });
    }

    /**
     * 请求完整的识别结果，未识别完成时延时轮询
     */
    public void getAsrResult(final String token, final String taskId, Callback callback) {
        // Declared final so the nested callback can reuse the same service, and therefore the same
        // token, to download the result JSON.
        final AsrApi service = NetClient.getInstance().initLvManager(AsrApi.class, new LvInterceptor(token), BaseConstant.lvUrl);
        service.getAsrTaskResult(taskId).enqueue(new retrofit2.Callback<AsrTaskResult>() {
            @Override
            public void onResponse(Call<AsrTaskResult> call, Response<AsrTaskResult> response) {
                if (response == null || response.body() == null) {
                    callback.fail("获取识别结果失败");
                    return;
                }
                AsrTaskResult resultInfo = response.body();
                if (resultInfo.getStatus() != 200) {   //如果返回状态不是200，说明出错
                    callback.fail(resultInfo.getMsg());
                    return;
                }
                AsrTaskResult.TaskResult data = resultInfo.getData();
                // An errorCode of 0 means recognition has finished and the result points to a JSON
                // file, 1 means the task is still running, and any other value or missing data is
                // an error.
                if (data != null && data.getErrorCode() == 0) {
                    String subtitleContentUrl = data.getResult().getSubtitleContentUrl();
                    //拿到识别结果json地址后，请求结果json
                    service.getAsrJsonResult(subtitleContentUrl).enqueue(new retrofit2.Callback<AsrJsonResult>() {
                        @Override
                        public void onResponse(Call<AsrJsonResult> call, Response<AsrJsonResult> response) {
                            if (response == null || response.body() == null) {
                                callback.fail("获取结果地址错误：" + subtitleContentUrl);
                                return;
                            }
                            // This resultInfo shadows the task result of the outer callback, so
                            // from here on it refers to the downloaded JSON.
                            AsrJsonResult resultInfo = response.body();
                            List<AsrJsonResult.AsrResultsOuter> contentList = resultInfo.getAsrResults();
                            //根据通道号排序
                            Collections.sort(contentList, new Comparator<AsrJsonResult.AsrResultsOuter>() {
                                @Override
                                public int compare(AsrJsonResult.AsrResultsOuter o1, AsrJsonResult.AsrResultsOuter o2) {
                                    // The subtraction gives the order: for channels 1 and 0 it
                                    // returns 1 - 0 = 1, a positive value, so channel 0 sorts
                                    // first.
                                    return o1.getChannelIndex() - o2.getChannelIndex();
                                }
                            });
                            // Contents are joined with no separator, first in channel order and
                            // then in each channel's own segment order, so segments "ab" then "c"
                            // give "abc".
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < contentList.size(); i++) {
                                List<AsrJsonResult.AsrResultInner> asrResult = contentList.get(i).getAsrResult();
                                for (int j = 0; j < asrResult.size(); j++) {
                                    sb.append(asrResult.get(j).getContent());
                                }
                            }
                            // The text overload fires before the list overload, and the list
                            // passed is the same one sorted above.
                            callback.success(sb.toString());
                            callback.success(contentList);
                        }

                        @Override
                        public void onFailure(Call<AsrJsonResult> call, Throwable t) {
                            callback.fail("获取结果失败，网络异常");
                        }
                    });
                } else if (data != null && data.getErrorCode() == 1) {  //如果errorCode=1，说明还没识别完成
                    // Uses the same 1-second delay as queryTaskSpeed, and the retry reuses the
                    // token, taskId and callback, so the original caller receives the eventual
                    // outcome.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getAsrResult(token, taskId, callback);
                        }
                    }, 1000);
                } else {  //其他情况，说明出错
                    // When data is present, its own error text is reported; when data is missing,
                    // the response message is used instead.
                    callback.fail(data != null ? data.getErrorInfo() : resultInfo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AsrTaskResult> call, Throwable t) {
                // A network-level failure of the result request ends the chain, and no retry is
                // scheduled.
                callback.fail("获取识别结果失败");
            }
        });
    }

}
