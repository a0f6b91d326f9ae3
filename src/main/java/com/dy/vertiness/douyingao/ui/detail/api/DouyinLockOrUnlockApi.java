/*
 * Locks or unlocks a manuscript by guid and reports the outcome to a LockOrUnLockListener as a
 * boolean plus the server message. lockOrUnlock enqueues lockOrUnlockManuscript with both flags on
 * a NetClient-built DouYinHttpInterf service and returns before the reply.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:稿件锁定(解锁)接口
 */
public class DouyinLockOrUnlockApi {
    /**
     * Package-private and may be null; every callback checks it before use.
     */
    LockOrUnLockListener listener;

    public DouyinLockOrUnlockApi(LockOrUnLockListener listener) {
        this.listener = listener;
    }

    /**
     * @param guid 稿件id
     * @param locked 是否锁定
     * @param unlocked 是否解锁
     */
    public void lockOrUnlock(String guid,boolean locked,boolean unlocked){
        // Both flags are sent unchanged, and nothing here stops both from being true or both
        // false.
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .lockOrUnlockManuscript(guid,locked,unlocked)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        if (response.code() == 200 && response.body() != null){
                            if (listener != null){
                                // The first argument is the negation of the body's status, passed
                                // with the body's msg: status false gives true and status true
                                // gives false.
                                listener.lockOrUnlock(!response.body().isStatus(),response.body().getMsg());
                            }
                        }else {
                            // A non-200 code, a missing body or a network failure all yield false
                            // with a null message, the same first argument that a status-true body
                            // produces.
                            if (listener != null){
                                listener.lockOrUnlock(false,null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        if (listener != null){
                            listener.lockOrUnlock(false,null);
                        }
                    }
                });

    }
}
