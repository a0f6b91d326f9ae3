/*
 * Loads one manuscript's detail by guid and reports it through TelevisionDetailManuscriptListener.
 * A reply is a success only when it is HTTP 200 with a body whose status is true. Otherwise
 * detailFail gets a message in this order: the server's own message if present, then a fixed
 * fallback. Connection and timeout errors get a network-interrupted message, and other transport
 * errors pass on the exception's message.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptDetailInfo;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionDetailManuscriptListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionDetailManuscriptApi {
    TelevisionDetailManuscriptListener listener;

    public TelevisionDetailManuscriptApi(TelevisionDetailManuscriptListener listener) {
        this.listener = listener;
    }

    public void detail(String guid) {
        // A null guid fails at once without any request; an empty string is still sent.
        if (guid == null) {
            // This early path calls listener without the null check used in the callbacks below.
            listener.detailFail("获取详情失败!");
            return;
        }
        NetClient
                .getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getNewsManuscriptByGuid(guid)
                .enqueue(new Callback<TelevisionManuscriptDetailInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionManuscriptDetailInfo> call, Response<TelevisionManuscriptDetailInfo> response) {
                        // A 200 reply whose status is false falls to the failure branch below.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null) listener.detailSuccess(response.body());
                        } else {
                            if (listener != null) {
                                // The server's msg is preferred when present and non-empty;
                                // otherwise the fixed "failed to get manuscript detail" text is
                                // used.
                                listener.detailFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ?
                                        response.body().getMsg() : "获取稿件详情失败！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionManuscriptDetailInfo> call, Throwable t) {
                        // Only timeouts and refused connections get the network message; other
                        // failures fall through.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) listener.detailFail("网络中断,请检查您的网络状态");
                        } else {
                            // Throwable.getMessage may be null, so detailFail can receive null
                            // here.
                            if (listener != null) listener.detailFail(t.getMessage());
                        }
                    }
                });
    }
}
