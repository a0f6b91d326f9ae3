/*
 * Sends a lock or unlock request for a bill and tells the listener the result as a ready-made
 * message. Which request runs and which wording is reported both depend on isLock.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.billdetail.listener.BroadcastsBillLockListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsBillLockApi {
    private BroadcastsBillLockListener listener;

    public BroadcastsBillLockApi(BroadcastsBillLockListener listener) {
        this.listener = listener;
    }

    /**
     * The callbacks read isLock after this method has returned, which Java allows because the
     * parameter is never reassigned.
     */
    public void lockOrUnLock(String id, boolean isLock) {
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl()).
                lockOrUnlockBill(id, isLock).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Success needs all three: HTTP 200, a body, and a true status flag. For example,
                // a 200 whose body has status false goes to lockOrUnLockFail with the matching
                // lock or unlock failure text.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listener.lockOrUnLockSuccess(isLock ? "该串联单加锁成功":"该串联单解锁成功");
                } else {
                    listener.lockOrUnLockFail(isLock?"该串联单加锁失败":"该串联单解锁失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // A transport or conversion failure reports the same message as a rejected
                // response, so the listener cannot tell the two apart.
                listener.lockOrUnLockFail(isLock?"该串联单加锁失败":"该串联单解锁失败");
            }
        });
    }
}
