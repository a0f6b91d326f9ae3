/*
 * Fetches the folder list through a Retrofit call obtained from NetClient and passes the outcome
 * to the listener given at construction. getFolder enqueues the request asynchronously. A reply
 * counts as success only with HTTP 200, a non-null body, and a body status flag that is true. Any
 * other reply, and any transport error, is turned into a text message for getFolderFail. When the
 * listener is non-null, each call ends in exactly one of the two callbacks.
 */
package com.dy.vertiness.douyingao.ui.folder.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.ui.folder.info.DouyinFolderInfo;
import com.dy.vertiness.douyingao.ui.folder.listener.DouyinFolderListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description:获取文件夹列表
 */

public class DouyinFolderApi {

    /**
     * May be null; every callback checks it first, so a null listener simply discards the result.
     */
    private DouyinFolderListener listener;

    public DouyinFolderApi(DouyinFolderListener listener) {
        this.listener = listener;
    }

    public void getFolder(Map<String, Object> map) {
        // The map is sent as-is to getCreFolder; the client is set up on every call with the
        // second header set and the base URL from DouyinDataUtil.
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).getCreFolder(map).enqueue(new Callback<DouyinFolderInfo>() {
            @Override
            public void onResponse(Call<DouyinFolderInfo> call, Response<DouyinFolderInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getFolderSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        String msg = "获取列表失败! ";
                        // A server message replaces the generic text only when it is non-empty;
                        // for example, a 200 reply with status false and msg "x" reports "x".
                        if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                            msg = response.body().getMsg();
                        }
                        listener.getFolderFail(msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<DouyinFolderInfo> call, Throwable t) {
                // Timeouts and refused connections both get the fixed network-interrupted message;
                // any other throwable passes its own message, which may be null.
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
