/*
 * Fetches the folder list asynchronously and reports the outcome to the TonggaoFolderListener
 * passed to the constructor. getFolder gets a TonggaoApiInterf from NetClient with a
 * VertinessHeader1 header and the TonggaoDataUtil base URL, sends the map through getCreFolder,
 * and enqueues the call. Each finished call ends in one listener callback, success or failure, and
 * in none when the listener is null.
 */
package com.dy.vertiness.tonggao.ui.folder.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.folder.info.TonggaoFolderInfo;
import com.dy.vertiness.tonggao.ui.folder.listener.TonggaoFolderListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoFolderApi {
    private TonggaoFolderListener listener;

    public TonggaoFolderApi(TonggaoFolderListener listener) {
        this.listener = listener;
    }

    /**
     * The map entries are handed unchanged to getCreFolder as the request parameters.
     */
    public void getFolder(Map<String, Object> map) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader1(), TonggaoDataUtil.getBaseUrl())
                .getCreFolder(map)
                .enqueue(new Callback<TonggaoFolderInfo>() {
                    @Override
                    public void onResponse(Call<TonggaoFolderInfo> call, Response<TonggaoFolderInfo> response) {
                        // Success needs all three: HTTP code exactly 200 (so a 201 goes to
                        // failure), a parsed body, and the body's own status flag true.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.getFolderSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // Retrofit leaves body() null for a non-2xx reply, so an HTTP 500,
                                // or a 200 with status false and an empty msg, both get the fixed
                                // fallback text; otherwise the server's msg is passed on.
                                listener.getFolderFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取列表失败! ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TonggaoFolderInfo> call, Throwable t) {
                        // Timeouts and failed connections get a fixed network message instead of
                        // the exception text.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getFolderFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Any other throwable passes its own message through, which can be
                                // null.
                                listener.getFolderFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
