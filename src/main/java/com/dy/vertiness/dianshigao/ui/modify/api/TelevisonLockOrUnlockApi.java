/*
 * Locks or unlocks a news item, optionally forcing the lock, and reports a flag and the server's
 * message to the listener. Each callback path checks the listener for null, so a missing listener
 * just drops the result.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加锁或者解锁
 */

public class TelevisonLockOrUnlockApi {
    LockOrUnLockListener listener;

    public TelevisonLockOrUnlockApi(LockOrUnLockListener listener) {
        this.listener = listener;
    }

    public void lockOrUnlock(String newsId, boolean isLock, boolean isForceLock) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(newsId, isLock, isForceLock)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null) {
                            if (listener != null) {
                                // The flag is the inverse of the server status, with the server
                                // msg passed along: status true gives false, and status false
                                // gives true. A non-200 reply, a missing body or a transport
                                // failure gives false with a null message.
                                listener.lockOrUnlock(!response.body().isStatus(), response.body().getMsg());
                            }
                        } else {
                            if (listener != null) {
                                listener.lockOrUnlock(false, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
                        if (listener != null) {
                            listener.lockOrUnlock(false, null);
                        }
                    }
                });
    }
}
