/*
 * Fetches one manuscript's details and reports them through a TeleManuListener with separate
 * success and failure callbacks. getDetail enqueues a Retrofit call with the action
 * GetManuscriptInfo. A valid body goes to getDetailSuccess, and every failure path calls
 * getDetailFail with a text message.
 */
package com.dy.vertiness.wennews.ui.manuscript.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.wennews.http.TeleApiInterf;
import com.dy.vertiness.wennews.main.info.ManuscriptDetailInfo;
import com.dy.vertiness.wennews.ui.manuscript.listener.TeleManuListener;
import com.dy.vertiness.wennews.util.TeleData;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleManuApi {

    private TeleManuListener listener;

    public TeleManuApi(TeleManuListener listener) {
        this.listener = listener;
    }

    public void getDetail(HashMap<String, Object> map) {
        Call<ManuscriptDetailInfo> co = NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl()).getManuscriptInfo("GetManuscriptInfo", map);
        co.enqueue(new Callback<ManuscriptDetailInfo>() {
            @Override
            public void onResponse(Call<ManuscriptDetailInfo> call, Response<ManuscriptDetailInfo> response) {
                // A status other than 200, a missing body, or a body code other than 0 all produce
                // the same fixed message, 获取稿件详情失败 (failed to get manuscript details).
                if (response.code() != 200 || response.body() == null || response.body().getCode() != 0) {
                    if (listener != null) {
                        listener.getDetailFail("获取稿件详情失败！");
                    }
                    return;
                }
                if (listener != null) {
                    listener.getDetailSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ManuscriptDetailInfo> call, Throwable t) {
                // Timeouts and refused connections map to a fixed network-interruption message.
                // Any other exception forwards t.getMessage(), which can be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getDetailFail("网络中断,请检查您的网络状态");
                    }
                } else
                if (listener != null) {
                    listener.getDetailFail(t.getMessage());
                }
            }
        });
    }
}
