/*
 * Locks or unlocks a manuscript by guid, optionally forced, and reports a flag and a message to a
 * LockOrUnLockListener. The guid, isForce and isLock values go unchanged to
 * lockOrUnlockManuscript, and the answer arrives asynchronously.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinLockOrUnlockApi {
    /**
     * Package-private and not final, so code in this package can replace the listener after
     * construction. A null listener drops every result.
     */
    LockOrUnLockListener listener;

    public WeixinLockOrUnlockApi(LockOrUnLockListener listener) {
        this.listener = listener;
    }

    /**
     * 锁定解锁
     */
    public void lockOrUnlock(String guid, boolean isForce, boolean isLock) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(guid, isForce, isLock)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null) {
                            if (listener != null) {
                                // The first argument is the negation of the body's status. Status
                                // true gives false with the server msg, and status false gives
                                // true with that msg.
                                listener.lockOrUnlock(!response.body().isStatus(), response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                // Non-200 replies and missing bodies give false with a null
                                // message, the same as a network failure below.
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
