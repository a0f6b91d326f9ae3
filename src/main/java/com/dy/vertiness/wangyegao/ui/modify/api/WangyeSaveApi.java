/*
 * Sends a save-or-update request for a manuscript in the background and reports the outcome to a
 * WangyeSaveListener. save gets a WangyeApiInterf service from NetClient, built with a new
 * VertinessHeader2 and the base URL from WangyeDataUtil, calls saveOrUpdateCmsManuscript with the
 * request and enqueues it, so save returns at once and the result arrives later in one of two
 * callbacks. A reply counts as success only with HTTP 200, a non-null body and a true status flag.
 * Every other outcome, including transport errors, becomes a single saveFail message string.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeSaveInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeSaveReq;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeSaveListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeSaveApi {
    /**
     * Set once in the constructor and may be null; each callback checks it and then drops the
     * result with no report.
     */
    private WangyeSaveListener listener;

    public WangyeSaveApi(WangyeSaveListener listener) {
        this.listener = listener;
    }
    public void save(WangyeSaveReq info) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .saveOrUpdateCmsManuscript(info)
                .enqueue(new Callback<WangyeSaveInfo>() {
                    @Override
                    public void onResponse(Call<WangyeSaveInfo> call, Response<WangyeSaveInfo> response) {
                        // Only exactly 200 passes, so another 2xx code such as 204 goes to the
                        // failure branch. Example: HTTP 200 with status false and msg "locked"
                        // calls saveFail("locked").
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.saveSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // Retrofit leaves the body null for non-2xx codes, so an HTTP 500
                                // gets the fixed fallback message; a 200 body whose msg is null or
                                // empty gets the same fallback.
                                listener.saveFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "保存或更新稿件失败！" : response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WangyeSaveInfo> call, Throwable t) {
                        // Timeouts and refused connections share one fixed network-interrupted
                        // message; any other throwable passes its own getMessage() text through
                        // unchanged.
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
