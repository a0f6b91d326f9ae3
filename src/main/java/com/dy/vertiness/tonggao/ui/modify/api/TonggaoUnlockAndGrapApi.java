/*
 * Sends an unlock-and-grab request for a task, identified by three GUID strings, and reduces the
 * outcome to one boolean for the listener. unlockAndGrap enqueues the call and returns at once.
 * The callback later calls unLock exactly once when a listener is set.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoUnlockAndGrapApi {
    UnLockAndGrapListener listener;
    public TonggaoUnlockAndGrapApi(UnLockAndGrapListener listener){
        this.listener = listener;
    }

    public void unlockAndGrap(String taskGuid, String tsnGuid, String clbGuid) {
        TonggaoApiInterf api = NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader2(), TonggaoDataUtil.getBaseUrl());
        Call<BaseResultInfo> call = api.unlockAndGrap(taskGuid, tsnGuid, clbGuid);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // True is passed only for HTTP 200 with a parsed body whose status flag is true.
                // Every other response gives false, and no server message is forwarded.
                if(response.code() == 200 && response.body() != null){
                    if(null != listener)
                        listener.unLock(response.body().isStatus());

                } else {
                    if (listener != null){
                        listener.unLock(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Network errors of any kind are not told apart from a refused request; they also
                // report false.
                if(null != listener)
                    listener.unLock(false);
            }
        });
    }
}
