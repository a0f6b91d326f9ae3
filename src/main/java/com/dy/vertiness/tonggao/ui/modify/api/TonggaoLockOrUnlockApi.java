/*
 * Locks or unlocks a manuscript by guid through lockOrUnlockManuscript, passing the isLock and
 * isAudit flags to the server unchanged. The outcome is reported to LockOrUnLockListener as a
 * boolean plus the server message once the enqueued call completes.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoLockOrUnlockApi {
    /**
     * Package-private with no modifier, so code in the same package can replace it after
     * construction; each callback reads it when the response arrives.
     */
    LockOrUnLockListener listener;

    public TonggaoLockOrUnlockApi(LockOrUnLockListener listener) {
        this.listener = listener;
    }

    public void lockOrUnlock(String guid, boolean isLock, boolean isAudit) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class
                , new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(guid, isLock, isAudit)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // A non-200 code or a missing body reports false with a null message.
                        if (response.code() != 200 || response.body() == null) {
                            if (listener != null) {
                                listener.lockOrUnlock(false, null);
                            }
                            return;
                        }
                        if (listener != null) {
                            // The flag passed is the negation of the server's status. A status of
                            // true arrives as false and a status of false arrives as true,
                            // together with the server's msg.
                            listener.lockOrUnlock(!response.body().isStatus(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // A failed request reports false with a null message, the same as a
                        // non-200 reply.
                        if (listener != null) {
                            listener.lockOrUnlock(false, null);
                        }
                    }
                });
    }
}
