/*
 * Sends a lock or unlock request for a manuscript and reports a flag plus the server message to a
 * listener. The id, isLock and clickLockOrUnLock values go to the server as given.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptLockOrUnlockApi {
    /**
     * Package-private and may be null; each callback checks it before use.
     */
    LockOrUnLockListener listener;

    public MoreManuscriptLockOrUnlockApi(LockOrUnLockListener listener) {
        this.listener = listener;
    }

    /**
     * 加锁或解锁稿件
     */
    public void lockOrUnlock(String id, boolean isLock, boolean clickLockOrUnLock) {
        VertinessHeader2 vertinessHeader2 = new VertinessHeader2();
        MoreManuscriptApiInterf apiInterf = NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, vertinessHeader2, MoreManuscriptDataUtil.getBaseUrl());
        Call<BaseResultInfo> call = apiInterf.lockOrUnlockManuscript(id, isLock, clickLockOrUnLock);

        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // This branch needs HTTP 200 and a body; the body's status is not required to be
                // true here.
                if (response.code() == 200 && response.body() != null) {
                    if (listener != null) {
                        // The flag sent is the negation of the body's status: status true arrives
                        // as false, and status false as true, with the server message alongside.
                        listener.lockOrUnlock(!response.body().isStatus(), response.body().getMsg());
                    }
                } else {
                    if (listener != null) {
                        // Non-200 replies and replies without a body send false with a null
                        // message, as transport failures do below.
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
