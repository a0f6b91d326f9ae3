/*
 * Fetches the column list over Retrofit and reports the outcome to a WangyeXinmeitiListener. The
 * service is built from the stored base URL with VertinessHeader2 headers, and the call is
 * enqueued, so the listener hears back asynchronously.
 */
package com.dy.vertiness.wangyegao.ui.xinmeiti.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.xinmeiti.info.WangyeXinmeitiInfo;
import com.dy.vertiness.wangyegao.ui.xinmeiti.listener.WangyeXinmeitiListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeXinmeitApi {

    private WangyeXinmeitiListener listener;

    public WangyeXinmeitApi(WangyeXinmeitiListener listener) {
        this.listener = listener;
    }

    public void getXimeiti() {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl()).getHogeColumn().enqueue(new Callback<WangyeXinmeitiInfo>() {
            @Override
            public void onResponse(Call<WangyeXinmeitiInfo> call, Response<WangyeXinmeitiInfo> response) {
                // Success needs HTTP 200, a parsed body and its status flag; anything else goes to
                // getXinmeitiFail with the body's message or a fixed fallback text.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getXinmeitiSuccess(response.body());
                } else {
                    if (listener != null)
                        listener.getXinmeitiFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取新媒体栏目失败！");
                }
            }

            @Override
            public void onFailure(Call<WangyeXinmeitiInfo> call, Throwable t) {
                // Timeouts and refused connections map to one fixed network message; other errors
                // pass their own message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null)
                        listener.getXinmeitiFail("网络中断,请检查您的网络状态");
                } else {
                    if (listener != null)
                        listener.getXinmeitiFail(t.getMessage());
                }
            }
        });
    }

}
