/*
 * Fetches a task's new target over HTTP and reports it asynchronously to a listener, which
 * receives the response body on success or null otherwise.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoNewTargetInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoNewTargetListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoNewTargetApi {
    /**
     * May be null; each callback checks it, so results are then dropped.
     */
    private TonggaoNewTargetListener listener;

    public TonggaoNewTargetApi(TonggaoNewTargetListener listener) {
        this.listener = listener;
    }

    /**
     * Enqueues the request and returns at once; the result arrives later through the callback.
     */
    public void getNewTarget(String token, int taskId) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .getManuscriptNewTargetByPage(token, taskId)
                .enqueue(new Callback<TonggaoNewTargetInfo>() {
                    @Override
                    public void onResponse(Call<TonggaoNewTargetInfo> call, Response<TonggaoNewTargetInfo> response) {
                        // Success needs HTTP 200, a non-null body and the body's own status flag;
                        // a 200 with status false still yields null.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (null != listener) listener.getNewTarget(response.body());
                        } else if (null != listener) listener.getNewTarget(null);
                    }

                    @Override
                    public void onFailure(Call<TonggaoNewTargetInfo> call, Throwable t) {
                        // The listener cannot tell a network error from a rejected response.
                        if (null != listener) listener.getNewTarget(null);
                    }
                });
    }
}
