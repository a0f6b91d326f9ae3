/*
 * Sends a lock or unlock request for a manuscript and reports the outcome and the server's message
 * to the listener. The first listener argument is the negation of the body's status flag. HTTP
 * errors and transport failures pass false with a null message.
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperLockOrUnlockApi {
    LockOrUnLockListener listener;

    public NewspaperLockOrUnlockApi(LockOrUnLockListener listener) {
        this.listener = listener;
    }

    /**
     * All three arguments go to the request unchanged, and the callbacks do not report which
     * action was asked for.
     */
    public void lockOrUnlock(String guid, boolean isAudit, final boolean isLock) {
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(guid, isAudit, isLock).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (listener != null) {
                        // The flag is inverted: status=false with msg "x" reports (true, "x"), and
                        // status=true reports (false, msg).
                        listener.lockOrUnlock(!response.body().isStatus(), response.body().getMsg());
                    }
                } else {
                    if (listener != null) {
                        // Failure paths report false, the same value a body with status true
                        // produces, so only the null message marks that no reply body arrived.
                        listener.lockOrUnlock(false, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                if (listener != null) {
                    listener.lockOrUnlock(false, null);
                }
            }
        });
    }
}
