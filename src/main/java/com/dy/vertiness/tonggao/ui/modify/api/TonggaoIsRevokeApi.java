/*
 * Asks the server through isRevokeManuscript whether the manuscript with the given guid can be
 * revoked, and reports one boolean to TonggaoIsRevokeListener when the enqueued Retrofit call
 * completes.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoIsRevokeListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoIsRevokeApi {
    private TonggaoIsRevokeListener listener;

    public TonggaoIsRevokeApi(TonggaoIsRevokeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called without a null check, so it must be non-null by the time the call
     * completes.
     */
    public void isRevokeManuscript(String guid) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class
                , new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .isRevokeManuscript(guid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.body() != null) {
                    // Any body is reported by its status flag, whatever the HTTP code. Non-2xx
                    // responses have a null body in Retrofit and so report false.
                    listener.isRevokeManuscript(response.body().isStatus());
                } else {
                    listener.isRevokeManuscript(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Request failures also report false, so false covers both a negative answer and
                // an error.
                listener.isRevokeManuscript(false);
            }
        });
    }
}
