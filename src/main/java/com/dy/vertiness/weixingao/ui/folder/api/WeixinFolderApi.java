/*
 * Fetches the folder list over HTTP and hands the outcome to the one listener given at
 * construction. getFolder builds a service call with the shared network client, enqueues it and
 * routes the reply. A 200 response whose body reports status true goes to getFolderSuccess. Every
 * other reply, and every transport error, goes to getFolderFail with a message.
 */
package com.dy.vertiness.weixingao.ui.folder.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.ui.folder.info.WeixinFolderInfo;
import com.dy.vertiness.weixingao.ui.folder.listener.WeixinFolderListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinFolderApi {
    private WeixinFolderListener listener;

    public WeixinFolderApi(WeixinFolderListener listener) {
        this.listener = listener;
    }

    public void getFolder(Map<String, Object> pars) {
        // The request parameters are passed through unchanged, and a new header object is created
        // for each call.
        Call<WeixinFolderInfo> call = NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader1(), WeixinDataUtil.getBaseUrl()).getCreFolder(pars);
        call.enqueue(new Callback<WeixinFolderInfo>() {
            @Override
            public void onResponse(Call<WeixinFolderInfo> call, Response<WeixinFolderInfo> response) {
                // A 200 with a false status flag, or with no body, still counts as a failure.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getFolderSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // Prefers the server's own message and falls back to a fixed text when the
                        // body or its message is missing or empty.
                        listener.getFolderFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg(): "获取列表失败! ");
                    }
                }
            }

            @Override
            public void onFailure(Call<WeixinFolderInfo> call, Throwable t) {
                // Timeouts and refused connections share one network-interruption text; other
                // errors pass their own message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getFolderFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.getFolderFail(t.getMessage());
                    }
                }
            }
        });
    }
}
