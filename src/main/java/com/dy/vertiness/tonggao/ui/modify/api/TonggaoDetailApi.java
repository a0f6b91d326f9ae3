/*
 * Loads a manuscript's details by guid through getReleaseManuscriptByGuid. It reports the parsed
 * TonggaoDetailInfo to detailSuccess, or a message to detailFrail. The call is enqueued, so
 * exactly one of these arrives later and nothing is returned directly.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoDetailInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoDetailListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoDetailApi {
    private TonggaoDetailListener listener;

    public TonggaoDetailApi(TonggaoDetailListener listener) {
        this.listener = listener;
    }

    public void detail(String guid) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class
                , new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .getReleaseManuscriptByGuid(guid)
                .enqueue(new Callback<TonggaoDetailInfo>() {
                    @Override
                    public void onResponse(Call<TonggaoDetailInfo> call, Response<TonggaoDetailInfo> response) {
                        // Success needs HTTP 200, a body and a true status flag. Otherwise the
                        // server's non-empty msg is forwarded, or a fixed default message when
                        // there is none.
                        if (response.code() != 200 || response.body() == null || !response.body().isStatus()) {
                            if (listener != null) {
                                listener.detailFrail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())
                                        ? response.body().getMsg() : "获取稿件详情失败！");
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.detailSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<TonggaoDetailInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network message. Any other
                        // throwable passes its own message, which can be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.detailFrail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                listener.detailFrail(t.getMessage());
                            }
                        }
                    }
                });
    }
}
