/*
 * Fetches target-system information for a manuscript and hands it to a WeiboTargetSystemListener.
 * getTargetSystem passes systemIds and targetType unchanged to getMbManuscriptTargetSystemArr on a
 * client built like the other modify APIs, with VertinessHeader2 and WeiboDataUtil's base URL. The
 * asynchronous callback then calls targetSystemSuccess or targetSystemFail.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboTargetSystemInfo;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboTargetSystemListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取通稿目标系统信息
 */
public class WeiboTargetSystemApi {
    /**
     * May be null; each callback checks it before use, so results are discarded when no listener
     * was given.
     */
    private WeiboTargetSystemListener listener;

    public WeiboTargetSystemApi(WeiboTargetSystemListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once; the listener is called later from the Retrofit callback, never from inside
     * this method.
     */
    public void getTargetSystem(String systemIds, String targetType) {
        NetClient.getInstance()
                .initLocationManager(WeiboApiInterf.class, new VertinessHeader2(),
                        WeiboDataUtil.getBaseUrl())
                .getMbManuscriptTargetSystemArr(systemIds, targetType)
                .enqueue(new Callback<WeiboTargetSystemInfo>() {
                    @Override
                    public void onResponse(Call<WeiboTargetSystemInfo> call, Response<WeiboTargetSystemInfo> response) {
                        // A body is passed on only when the HTTP code is 200, the body exists, and
                        // its status flag is true; a 200 with status false is reported as a
                        // failure.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.targetSystemSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // Uses the server msg when present and non-empty, otherwise the
                                // fixed failure text, so the listener always gets a non-empty
                                // string on this path.
                                listener.targetSystemFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                        ? response.body().getMsg() : "获取通稿目标系统信息失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiboTargetSystemInfo> call, Throwable t) {
                        // Connection and timeout errors become a network message; other errors
                        // forward getMessage, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.targetSystemFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.targetSystemFail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
