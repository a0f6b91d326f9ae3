/*
 * Fetches the selectable file bases through listSelectFileBasePerPub and reports them to a
 * PerPubListener. The request uses the same NetClient setup, headers and base URL as the other
 * APIs here and is enqueued, so the method returns before any result. A response is a success only
 * with HTTP 200, a body and isStatus true. onResponse calls the listener without checking it, so a
 * non-null listener must be passed to the constructor.
 */
package com.dy.vertiness.fastselect.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.fastselect.http.FastSelectHttpInterf;
import com.dy.vertiness.fastselect.info.PerPubInfo;
import com.dy.vertiness.fastselect.listener.PerPubListener;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerPubApi {

    private PerPubListener listener;

    public PerPubApi(PerPubListener listener) {
        this.listener = listener;
    }

    public void getPerPub() {
        NetClient.getInstance()
                .initLocationManager(FastSelectHttpInterf.class, new VertinessHeader2(), FastSelectDataUtil.getBaseUrl())
                .listSelectFileBasePerPub()
                .enqueue(new Callback<PerPubInfo>() {
                    @Override
                    public void onResponse(Call<PerPubInfo> call, Response<PerPubInfo> response) {
                        // A 200 whose body reports status false still takes the failure path.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            listener.getPerPubSuccess(response.body());
                        } else {
                            // The server's msg is preferred, and a fixed fallback text is used
                            // when the body is null or msg is empty.
                            listener.getPerPubFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())?
                                    response.body().getMsg() : "查询公共库或个人库失败！");
                        }
                    }

                    @Override
                    public void onFailure(Call<PerPubInfo> call, Throwable t) {
                        // Timeouts and refused connections share one fixed network message.
                        if (t instanceof SocketTimeoutException) {
                            if (listener != null) {
                                listener.getPerPubFail("网络中断,请检查您的网络状态");
                            }
                        } else if (t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getPerPubFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Other errors pass the throwable's message through unchanged,
                                // which may be null.
                                listener.getPerPubFail(t.getMessage());
                            }
                        }

                    }
                });
    }

}
