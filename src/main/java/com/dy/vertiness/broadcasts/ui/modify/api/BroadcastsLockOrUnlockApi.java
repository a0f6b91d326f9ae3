/*
 * Sends a lock or unlock request for a manuscript, with a flag for updating video. The result
 * reaches LockOrUnLockListener as a boolean and a message. Transport errors and non-200 replies
 * both deliver false with a null message.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsLockOrUnlockApi {

    LockOrUnLockListener listener;

    public BroadcastsLockOrUnlockApi(LockOrUnLockListener listener) {
        this.listener = listener;
    }

    public void lockOrUnlock(String mainGuid, boolean isUnlock, boolean isUpdateVideo) {
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(mainGuid, isUnlock, isUpdateVideo).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (listener != null) {
                        // The flag passed on is the inverse of the body's status, so status true
                        // arrives as false and status false as true, along with the server's msg.
                        listener.lockOrUnlock(!response.body().isStatus(), response.body().getMsg());
                    }
                } else {
                    if (listener != null) {
                        // A non-200 reply or a missing body yields false with no message, just as
                        // a transport failure does below.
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
