/*
 * Sends one unlock-and-grap request built from guid, grapverifytime and savepath, and reports the
 * outcome to the listener as a single boolean. The call is queued with Retrofit's enqueue, so
 * unlockAndGrap returns at once and the result arrives later in one of the two callbacks.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DouyinUnlockAndGrapApi {
    public DouyinUnlockAndGrapApi(UnLockAndGrapListener listener) {
        this.listener = listener;
    }

    /**
     * Read at each callback rather than captured when the request starts, so whichever listener is
     * set when the result arrives receives it; a null listener means the result is dropped.
     */
    UnLockAndGrapListener listener;

    public void unlockAndGrap(String guid, String grapverifytime, String savepath) {
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .unlockAndGrap(guid, grapverifytime, savepath).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Only exactly HTTP 200 with a body counts as an answer; a 201 or 204 reports
                // false.
                if (response.code() == 200 && response.body() != null) {
                    if (listener != null)
                        listener.unLock(response.body().isStatus());
                } else {
                    if (listener != null)
                        listener.unLock(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (listener != null)
                    listener.unLock(false);
            }
        });
    }

}
