/*
 * Fetches one page of creation-user list entries from the server and reports the outcome to a
 * TelevisionCreuserListener. getFolder builds the client, sends the given query map asynchronously
 * and routes each result to one of the listener's two methods. A null listener makes the call
 * silent.
 */
package com.dy.vertiness.dianshigao.ui.creuser.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.creuser.info.TelevisionCreUserListInfo;
import com.dy.vertiness.dianshigao.ui.creuser.listener.TelevisionCreuserListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionCreuserApi {

    private TelevisionCreuserListener listener;

    public TelevisionCreuserApi(TelevisionCreuserListener listener) {
        this.listener = listener;
    }

    public void getFolder(Map<String, Object> map) {
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getCreUserListByPage(map).enqueue(new Callback<TelevisionCreUserListInfo>() {
            @Override
            public void onResponse(Call<TelevisionCreUserListInfo> call, Response<TelevisionCreUserListInfo> response) {
                // Success needs all three: HTTP 200, a parsed body and the body's own status flag.
                // Anything else goes to the failure callback.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getCreuserSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // The server's message is preferred. A missing body or an empty message
                        // falls back to a fixed Chinese text.
                        listener.getCreuserFail((response.body() == null || TextUtils.isEmpty(response.body().getMsg())) ? "获取列表失败! " : response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<TelevisionCreUserListInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network-interrupted message. Other
                // errors pass on their own message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getCreuserFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.getCreuserFail(t.getMessage());
                    }
                }
            }
        });
    }
}
