/*
 * Sends a save-or-update request for a manuscript without blocking and reports the result to one
 * WeiboSaveListener. save builds a WeiboApiInterf client through NetClient, using VertinessHeader2
 * headers and the base URL from WeiboDataUtil. It then enqueues saveMbManuscript, and the callback
 * sends each outcome to saveSuccess or saveFail.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboSaveInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboSaveReq;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboSaveListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 保存或更新稿件
 */
public class WeiboSaveApi {
    /**
     * Set once by the constructor and may be null; every callback branch checks it, so with no
     * listener the result is silently dropped.
     */
    private WeiboSaveListener listener;

    public WeiboSaveApi(WeiboSaveListener listener) {
        this.listener = listener;
    }

    public void save(WeiboSaveReq data) {
        NetClient.getInstance()
                .initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl())
                .saveMbManuscript(data)
                .enqueue(new Callback<WeiboSaveInfo>() {
                    @Override
                    public void onResponse(Call<WeiboSaveInfo> call, Response<WeiboSaveInfo> response) {
                        // Success needs all three checks: HTTP 200, a parsed body, and isStatus
                        // true; for example a 200 reply whose status is false still goes to
                        // saveFail with the server's msg.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.saveSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // The server's msg is preferred; the fixed text is used when the
                                // body is null or its msg is empty, e.g. an HTTP 500 with no
                                // parsed body.
                                listener.saveFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                        ? response.body().getMsg() : "保存或更新稿件失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiboSaveInfo> call, Throwable t) {
                        // Timeouts and refused connections share one network-interrupted message;
                        // any other throwable passes its own getMessage, which can be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.saveFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.saveFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
