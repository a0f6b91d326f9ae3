/*
 * Asks the server through isCanAuditTask whether the task with the given guid can be audited, and
 * reports one boolean to TonggaoCanAuditTaskListener. The call is enqueued through Retrofit, so
 * the answer arrives later through the listener rather than as a return value.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoCanAuditTaskListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoCanAuditTaskApi {
    private TonggaoCanAuditTaskListener listener;

    public TonggaoCanAuditTaskApi(TonggaoCanAuditTaskListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called without a null check, so it must be non-null when the response or
     * failure arrives.
     */
    public void isCanAuditTask(String guid) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class
                , new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .isCanAuditTask(guid).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.body() != null) {
                    // Any body is reported by its status flag, whatever the HTTP code. Retrofit
                    // gives a null body for non-2xx responses, which falls into the false branch.
                    listener.canAudit(response.body().isStatus());
                } else {
                    listener.canAudit(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Network and conversion errors also report false, so false alone does not tell a
                // refusal from a failed request.
                listener.canAudit(false);
            }
        });
    }
}
