/*
 * Fetches the folder list through Retrofit and reports the outcome to the BroadcastsFolderListener
 * given at construction. The request runs asynchronously via enqueue, so getFolderSuccess or
 * getFolderFail is called later from Retrofit's callback, never from getFolder itself. Each
 * callback checks the listener for null first, so a null listener just drops the result.
 */
package com.dy.vertiness.broadcasts.ui.folder.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.folder.info.BroadcastsFolderInfo;
import com.dy.vertiness.broadcasts.ui.folder.listener.BroadcastsFolderListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsFolderApi {
    private BroadcastsFolderListener listener;

    public BroadcastsFolderApi(BroadcastsFolderListener listener) {
        this.listener = listener;
    }

    /**
     * 获取文件夹列表
     */
    public void getFolder(Map<String, Object> params) {
        // A client is set up on every call with the VertinessHeader1 headers and the base URL from
        // BroadcastsDataUtil, then getCreFolder is sent with the caller's params unchanged.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader1(), BroadcastsDataUtil.getBaseUrl())
                .getCreFolder(params).enqueue(new Callback<BroadcastsFolderInfo>() {
            @Override
            public void onResponse(Call<BroadcastsFolderInfo> call, Response<BroadcastsFolderInfo> response) {
                // Success needs all three: HTTP 200, a non-null body and a body status of true. A
                // 200 whose status is false still goes to the failure path.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getFolderSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // The server's message is preferred when the body has a non-empty one;
                        // otherwise the fixed "failed to get list" text is used.
                        listener.getFolderFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                ? response.body().getMsg() : "获取列表失败! ");
                    }
                }
            }

            @Override
            public void onFailure(Call<BroadcastsFolderInfo> call, Throwable t) {
                // Timeouts and refused connections both map to one fixed "network interrupted,
                // check your network" message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getFolderFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        // Any other throwable passes its own message through, which may be null.
                        listener.getFolderFail(t.getMessage());
                    }
                }

            }
        });
    }
}
