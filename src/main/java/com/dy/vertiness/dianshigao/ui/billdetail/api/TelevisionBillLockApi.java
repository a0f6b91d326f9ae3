/*
 * Sends a lock or unlock request for one bill through the TelevisionApiInterf service and reports
 * the result to the listener given at construction. The isLock flag picks both the request and
 * which of two fixed messages goes back, so locking and unlocking share one code path.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevsionBillLockListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionBillLockApi {
    /**
     * Set once in the constructor and must be non-null, because every callback of lockOrUnLock
     * calls it directly.
     */
    private TelevsionBillLockListener listener;

    public TelevisionBillLockApi(TelevsionBillLockListener listener) {
        this.listener = listener;
    }

    public void lockOrUnLock(String billGuid, boolean isLock) {
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .lockOrUnlockBill(billGuid, isLock).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Only HTTP 200 with a body whose status is true counts as success. For example, a
                // 200 reply with status false, or any other code, goes to lockOrUnLockFail.
                if (response.code() == 200 && response.body() != null
                        && response.body().isStatus()) {
                    listener.lockOrUnLockSuccess(isLock?"该串联单加锁成功":"该串联单解锁成功");
                } else {
                    listener.lockOrUnLockFail(isLock?"该串联单加锁失败":"该串联单解锁失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable e) {
                listener.lockOrUnLockFail(isLock?"该串联单加锁失败":"该串联单解锁失败");
            }
        });
    }

}
