/*
 * Fetches the reviewer list over HTTP and reports the outcome to a TelevisionCensorPersonListener.
 * Each call builds the service, queues the request asynchronously, and turns every response or
 * failure into exactly one success or fail callback, each with a message for the user.
 */
package com.dy.vertiness.dianshigao.ui.censorperson.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.censorperson.info.TelevisionUserListInfo;
import com.dy.vertiness.dianshigao.ui.censorperson.listener.TelevisionCensorPersonListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionCensorPersonApi {
    /**
     * May be null; each callback branch checks it before use.
     */
    private TelevisionCensorPersonListener listener;

    public TelevisionCensorPersonApi(TelevisionCensorPersonListener listener) {
        this.listener = listener;
    }

    public void getCensorPerson(String privilegeCode, String columnId, String mainGuid) {
        // Builds the service through NetClient with the VertinessHeader2 header and the base URL
        // from TelevisionDataUtil. It then queues getUserList, so this method returns before any
        // result arrives.
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl()).getUserList(privilegeCode, columnId, mainGuid)
                .enqueue(new Callback<TelevisionUserListInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionUserListInfo> call, Response<TelevisionUserListInfo> response) {
                        // Success needs HTTP 200, a parsed body and the body's status flag set.
                        // For example, a 200 response with status false goes to the fail path
                        // carrying the server's msg, or the fixed fallback text when msg is empty.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getCensorPersonSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                listener.getCensorPersonFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取审核人员失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionUserListInfo> call, Throwable t) {
                        // Timeouts and refused connections map to a fixed network message; any
                        // other throwable passes its own message through.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getCensorPersonFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.getCensorPersonFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
