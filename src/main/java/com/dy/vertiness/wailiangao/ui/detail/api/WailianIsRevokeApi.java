/*
 * Asks whether a manuscript can be revoked and reduces the answer to one boolean for a
 * TonggaoIsRevokeListener from the tonggao module. isRevokeManuscript builds the service per call
 * and enqueues the query. The status flag of the BaseResultInfo body is the answer, and a missing
 * body or transport failure yields false.
 */
package com.dy.vertiness.wailiangao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoIsRevokeListener;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ================================================
 * 是否可以销稿
 * ================================================
 */

public class WailianIsRevokeApi {
    /**
     * Must be non-null, because every callback path calls it without a check.
     */
    private TonggaoIsRevokeListener listener;

    public WailianIsRevokeApi(TonggaoIsRevokeListener listener) {
        this.listener = listener;
    }

    public void isRevokeManuscript(String manuscriptId) {
        WailianApiInterf manager = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader2(), WailiangaoDataUtil.getBaseUrl());
        manager.isRevokeManuscript(manuscriptId).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // There is no status-code check. Non-2xx replies leave the body null and so report
                // false, which looks the same as the server saying no.
                if (response.body() != null) {
                    listener.isRevokeManuscript(response.body().isStatus());
                } else {
                    listener.isRevokeManuscript(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.isRevokeManuscript(false);
            }
        });
    }
}
