/*
 * Unlocks a news item and grabs it for an employee at a task step, reporting a single boolean to
 * the listener. A 200 reply with a body passes its status flag through. Any other reply, a missing
 * body or a transport failure reports false.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionUnlockAndGrapApi {
    /**
     * Package-private and may be null. Each callback path checks it, so with a null listener the
     * request still runs and its result is dropped.
     */
    UnLockAndGrapListener listener;

    public TelevisionUnlockAndGrapApi(UnLockAndGrapListener listener) {
        this.listener = listener;
    }


    public void unlockAndGrap(String newsId, String employeeId, String taskStep) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .unlockAndGrap(newsId, employeeId, taskStep)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null) {
                            // The check runs when the reply arrives, so it reads whatever the
                            // field holds at that moment, not at call time.
                            if(listener != null) {
                                listener.unLock(response.body().isStatus());
                            }
                        } else {
                            if(listener != null) {
                                listener.unLock(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if(listener != null) {
                            listener.unLock(false);
                        }
                    }
                });
    }
}
