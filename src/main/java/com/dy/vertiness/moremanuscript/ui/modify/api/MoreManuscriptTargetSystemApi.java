/*
 * Requests target-system data for a user and organization in one asynchronous call and reports it
 * to the listener given at construction. It builds the call the same way as the save request,
 * through the shared NetClient with a fresh VertinessHeader2 and the MoreManuscriptDataUtil base
 * URL. A 200 response with status true goes to targetSystemSuccess, and all other outcomes go to
 * targetSystemFail.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptTargetSystemInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptTargetSystemListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取通稿目标系统接口
 */
public class MoreManuscriptTargetSystemApi {
    /**
     * May be null; each callback checks it, so a missing listener drops the result.
     */
    private MoreManuscriptTargetSystemListener listener;

    public MoreManuscriptTargetSystemApi(MoreManuscriptTargetSystemListener listener) {
        this.listener = listener;
    }


    /**
     * userId and orgId go to the endpoint unchanged and unchecked; the result arrives later, not
     * as a return value.
     */
    public void getTargetSystem(String userId, String orgId) {
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .getMoreManuscriptTargetSystemArr(userId,orgId)
                .enqueue(new Callback<MoreManuscriptTargetSystemInfo>() {
                    @Override
                    public void onResponse(Call<MoreManuscriptTargetSystemInfo> call, Response<MoreManuscriptTargetSystemInfo> response) {
                        // Exactly 200, a non-null body and status true are all required.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) {
                                listener.targetSystemSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // Falls back to the fixed default text when there is no body or
                                // its msg is empty.
                                listener.targetSystemFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg()
                                        : "获取通稿目标系统信息失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MoreManuscriptTargetSystemInfo> call, Throwable t) {
                        // Only these two exception types map to the fixed network text.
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
