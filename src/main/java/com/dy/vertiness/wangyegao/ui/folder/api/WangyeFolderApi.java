/*
 * Requests the folder list asynchronously through the shared network client and reports the
 * outcome to the one listener given at construction. Each call builds the service with the first
 * header set and the configured base URL, then enqueues the request. Retrofit delivers one of the
 * two callbacks, and each path ends in either getFolderSuccess or getFolderFail.
 */
package com.dy.vertiness.wangyegao.ui.folder.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.folder.info.WangyeFolderInfo;
import com.dy.vertiness.wangyegao.ui.folder.listener.WangyeFolderListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeFolderApi {
    /**
     * May be null; every callback checks it first and otherwise drops the result silently.
     */
    private WangyeFolderListener listener;

    public WangyeFolderApi(WangyeFolderListener listener) {
        this.listener = listener;
    }

    /**
     * 获取列表
     */
    public void getFolder(Map<String, Object> param) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader1(), WangyeDataUtil.getBaseUrl())
                .getCreFolder(param).enqueue(new Callback<WangyeFolderInfo>() {
            @Override
            public void onResponse(Call<WangyeFolderInfo> call, Response<WangyeFolderInfo> response) {
                // Success needs all three: HTTP 200, a body, and the body's own status flag, so a
                // 200 with status false still takes the fail path.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null)
                        listener.getFolderSuccess(response.body());
                } else {
                    // Uses the server's message when the body has a non-empty one, otherwise the
                    // fixed fallback text.
                    if (listener != null)
                        listener.getFolderFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取列表失败! ");
                }
            }

            @Override
            public void onFailure(Call<WangyeFolderInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    //断网了
                    if (listener != null)
                        listener.getFolderFail("网络中断,请检查您的网络状态");
                } else {
                    // Any other error passes its message through unchanged, which may be null.
                    if (listener != null)
                        listener.getFolderFail(t.getMessage());
                }
            }
        });
    }
}
