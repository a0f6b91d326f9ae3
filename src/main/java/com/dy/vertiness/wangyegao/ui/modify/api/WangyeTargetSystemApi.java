/*
 * Fetches the target-system data for one manuscript and one cstGuid, and hands either the parsed
 * WangyeTargetSystemInfo or an error string to a WangyeTargetSystemListener. getTargetSystem
 * builds the WangyeApiInterf service through NetClient with a new VertinessHeader2 and the base
 * URL from WangyeDataUtil, then calls getCmsTargetSystemArr and enqueues it, so the method returns
 * before any result exists. Success requires HTTP 200, a non-null body and status true. Server
 * refusals, other HTTP codes and transport errors are all reduced to a message for
 * targetSystemFail.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeTargetSystemInfo;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeTargetSystemListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeTargetSystemApi {
    /**
     * Nullable; when it is null, both callbacks discard the outcome.
     */
    private WangyeTargetSystemListener listener;

    public WangyeTargetSystemApi(WangyeTargetSystemListener listener) {
        this.listener = listener;
    }

    /**
     * Both arguments go to the service call as given; this method does not check them for null or
     * empty values.
     */
    public void getTargetSystem(String manuscriptId, String cstGuid) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .getCmsTargetSystemArr(manuscriptId, cstGuid)
                .enqueue(new Callback<WangyeTargetSystemInfo>() {
                    @Override
                    public void onResponse(Call<WangyeTargetSystemInfo> call, Response<WangyeTargetSystemInfo> response) {
                        // A body whose status is false is a failure even under HTTP 200. Example:
                        // status false with msg "not found" calls targetSystemFail("not found").
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.targetSystemSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // The body's msg is preferred; the fixed fallback text is used
                                // when there is no body, as with any non-2xx code, or when msg is
                                // empty.
                                listener.targetSystemFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "获取通稿目标系统信息失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WangyeTargetSystemInfo> call, Throwable t) {
                        // Connection and timeout errors become one fixed network message, so the
                        // listener cannot tell these two cases apart.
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
