/*
 * Looks up files from a list of string conditions and reports the result to a
 * ListVirtualRealFileByConditionListener. The list is serialized with Gson into one JSON array
 * string and sent as the only request parameter. The call is enqueued through NetClient with the
 * shared headers and base URL, so the result arrives later in a Retrofit callback. The success and
 * failure rules match the other APIs in this package.
 */
package com.dy.vertiness.fastselect.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.fastselect.http.FastSelectHttpInterf;
import com.dy.vertiness.fastselect.info.ListVirtualRealFileByConditionInfo;
import com.dy.vertiness.fastselect.listener.ListVirtualRealFileByConditionListener;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListVirtualRealFileByConditionApi {

    private ListVirtualRealFileByConditionListener listener;

    public ListVirtualRealFileByConditionApi(ListVirtualRealFileByConditionListener listener) {
        this.listener = listener;
    }

    public void byCondition(List<String> list) {
        // A null list returns before any request and calls no listener method, so the caller gets
        // no reply at all.
        if (list == null) {
            return;
        }

        Gson gson = new Gson();
        // For example, the list of "a" and "b" becomes the text ["a","b"], and an empty list
        // becomes [], which is still sent.
        String condition = gson.toJson(list);

        NetClient.getInstance()
                .initLocationManager(FastSelectHttpInterf.class, new VertinessHeader2(), FastSelectDataUtil.getBaseUrl())
                .listVirtualRealFileByCondition(condition)
                .enqueue(new Callback<ListVirtualRealFileByConditionInfo>() {
                    @Override
                    public void onResponse(Call<ListVirtualRealFileByConditionInfo> call, Response<ListVirtualRealFileByConditionInfo> response) {
                        // Success needs HTTP 200, a non-null body and isStatus true, and anything
                        // else reports a failure.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.listVirtualRealFileByConditionSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // The server's msg is used when present, and otherwise a fixed
                                // fallback text.
                                listener.listVirtualRealFileByConditionFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())?
                                        response.body().getMsg() : "查询公共库或个人库失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ListVirtualRealFileByConditionInfo> call, Throwable t) {
                        // Timeouts and refused connections both produce the same fixed network
                        // message.
                        if (t instanceof SocketTimeoutException) {
                            if (listener != null) {
                                listener.listVirtualRealFileByConditionFail("网络中断,请检查您的网络状态");
                            }
                        } else if (t instanceof ConnectException) {
                            if (listener != null) {
                                listener.listVirtualRealFileByConditionFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Any other throwable forwards its own message, which may be null.
                                listener.listVirtualRealFileByConditionFail(t.getMessage());
                            }
                        }
                    }
                });
    }

}
