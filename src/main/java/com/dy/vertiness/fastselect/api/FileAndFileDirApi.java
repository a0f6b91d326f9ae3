/*
 * Requests one listing of files and folders and reports the outcome to a FileAndFileDirListener.
 * Each call builds the HTTP interface through NetClient, using VertinessHeader2 headers and the
 * base URL from FastSelectDataUtil. It passes the four parameters through unchanged and enqueues
 * the call, so the method returns at once and the result arrives later in a Retrofit callback. A
 * response counts as success only with HTTP 200, a non-null body and isStatus true; everything
 * else becomes a failure message.
 */
package com.dy.vertiness.fastselect.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.fastselect.http.FastSelectHttpInterf;
import com.dy.vertiness.fastselect.info.FileAndFileDirInfo;
import com.dy.vertiness.fastselect.listener.FileAndFileDirListener;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileAndFileDirApi {

    private FileAndFileDirListener listener;

    public FileAndFileDirApi(FileAndFileDirListener listener) {
        this.listener = listener;
    }

    /**
     * Arguments are forwarded as given, without any null or range checks here.
     */
    public void getFileAndFileDir(int fileType, String parentVirGuid, String filterVirName, String baseGuid) {
        NetClient.getInstance()
                .initLocationManager(FastSelectHttpInterf.class, new VertinessHeader2(), FastSelectDataUtil.getBaseUrl())
                .listFileAndFileDir(fileType, parentVirGuid, filterVirName, baseGuid)
                .enqueue(new Callback<FileAndFileDirInfo>() {
                    @Override
                    public void onResponse(Call<FileAndFileDirInfo> call, Response<FileAndFileDirInfo> response) {
                        // A 200 whose body reports status false is also treated as a failure.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // Every callback checks the listener, so with a null listener the
                            // result is simply dropped.
                            if (listener != null) {
                                listener.getFileAndFileDirSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // The server's msg is preferred, and a fixed fallback text is used
                                // when the body is null or msg is empty.
                                listener.getFileAndFileDirFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())?
                                        response.body().getMsg() : "查询公共库或个人库失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FileAndFileDirInfo> call, Throwable t) {
                        // Timeouts and refused connections both map to the same fixed network
                        // message.
                        if (t instanceof SocketTimeoutException) {
                            if (listener != null) {
                                listener.getFileAndFileDirFail("网络中断,请检查您的网络状态");
                            }
                        } else if (t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getFileAndFileDirFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Any other throwable passes on its own message, which can be
                                // null.
                                listener.getFileAndFileDirFail(t.getMessage());
                            }
                        }
                    }
                });
    }

}
