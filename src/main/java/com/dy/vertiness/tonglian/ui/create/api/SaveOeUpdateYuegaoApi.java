/*
 * Saves or updates an appointment manuscript asynchronously with the caller's parameters. On
 * success it passes the typed BaseResultInfo<String> body to the listener, and on failure it calls
 * a fail callback that carries no reason. Success requires HTTP 200, a non-null body and a true
 * status.
 */
package com.dy.vertiness.tonglian.ui.create.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.create.listener.SaveOeUpdateApiListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveOeUpdateYuegaoApi {

    private SaveOeUpdateApiListener listener;

    public SaveOeUpdateYuegaoApi(SaveOeUpdateApiListener listener) {
        this.listener = listener;
    }

    /**
     * The map is sent as it is, so the caller decides every field. The body's String payload is
     * whatever the server returns.
     */
    public void saveOeUpdate(HashMap<String,Object> params) {
        NetClient.getInstance().initLocationManager
                (TonglianApiInterf.class,new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .saveOeUpdateAppointmanuscript(params).enqueue(new Callback<BaseResultInfo<String>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    listener.saveOeUpdateSuccess(response.body());
                }else {
                    // This callback drops the server's msg, so the user cannot be shown why the
                    // save was rejected.
                    listener.saveOeUpdateFail();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                // Transport errors and rejected responses end in the same callback.
                listener.saveOeUpdateFail();
            }
        });
    }
}
