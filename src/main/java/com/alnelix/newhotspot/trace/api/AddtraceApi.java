/*
 * Sends an add-tracker request through the hotspot Retrofit interface and turns every outcome into
 * a single listener call. Success needs HTTP 200, a body, and isSuccess on that body. Anything
 * else becomes addtraceFail with a message to show the user.
 */
package com.alnelix.newhotspot.trace.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.trace.info.AddtraceInfo;
import com.alnelix.newhotspot.trace.info.AddtraceReq;
import com.alnelix.newhotspot.trace.listener.AddtraceListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddtraceApi {

    private AddtraceListener listener;

    public AddtraceApi(AddtraceListener listener) {
        this.listener = listener;
    }

    public void add(String token, AddtraceReq req) {
        HotspotApiInterface clientApi = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        clientApi.addtrace(token, req).enqueue(new Callback<AddtraceInfo>() {
            @Override
            public void onResponse(Call<AddtraceInfo> call, Response<AddtraceInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                    listener.addtraceSuccess(response.body());
                } else {
                    // Uses the server's error message when the body carries a non-empty one;
                    // otherwise a generic "please retry" text.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getErrorMsg())) {
                        listener.addtraceFail(response.body().getErrorMsg());
                    } else {
                        listener.addtraceFail("请求失败,请重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<AddtraceInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network-interrupted message. Other
                // errors pass getMessage through, which can be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.addtraceFail("网络中断,请重试");
                } else {
                    listener.addtraceFail(t.getMessage());
                }
            }
        });
    }
}
