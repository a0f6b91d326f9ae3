/*
 * Sends a lock or unlock request for a manuscript, and reports the result to a
 * LockOrUnLockListener as a boolean plus the server message. The boolean passed is the inverse of
 * the response status. A missing body, a non-200 code or a network failure each report false with
 * a null message.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeLockOrUnlockApi {
    LockOrUnLockListener listener;

    public WangyeLockOrUnlockApi(LockOrUnLockListener listener) {
        this.listener = listener;
    }

    /**
     * flag and lockOrUnlock are forwarded unchanged to lockOrUnlockManuscript, and the call is
     * enqueued, so the method returns at once.
     */
    public void lockOrUnlock(String ciid,boolean flag,boolean lockOrUnlock){
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class,new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(ciid,flag,lockOrUnlock)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if(response.code() == 200 && response.body() != null){
                            if (null != listener) {
                                // Inverts the status, so a body with status true reaches the
                                // listener as false and status false reaches it as true, along
                                // with msg.
                                listener.lockOrUnlock(!response.body().isStatus(), response.body().getMsg());
                            }
                        }else{
                            if (null != listener) {
                                // Non-200 codes and null bodies send false with no message, so the
                                // listener gets no text to show.
                                listener.lockOrUnlock(false,null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // A network failure sends the same false and null pair as a bad reply.
                        if (null != listener) {
                            listener.lockOrUnlock(false,null);
                        }
                    }
                });
    }
}
