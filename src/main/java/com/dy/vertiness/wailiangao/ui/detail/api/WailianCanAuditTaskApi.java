/*
 * Asks the server whether a task can be audited and hands the listener a single boolean.
 * isCanAuditTask builds a local service instance per call. The answer is the status flag of the
 * returned BaseResultInfo, and a missing body or a transport failure both collapse to false.
 */
package com.dy.vertiness.wailiangao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.ui.detail.listener.WailianCanAuditTaskListener;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WailianCanAuditTaskApi {
    /**
     * Must be non-null, because each callback path calls canAudit on it directly.
     */
    private WailianCanAuditTaskListener listener;

    public WailianCanAuditTaskApi(WailianCanAuditTaskListener listener) {
        this.listener = listener;
    }

    // 是否可进行审核操作
    public void isCanAuditTask(String taskId) {
        WailianApiInterf manager = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader2(), WailiangaoDataUtil.getBaseUrl());
        manager.isCanAuditTask(taskId).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // The HTTP status code is not checked here; any parsed body supplies the flag.
                // Retrofit leaves the body null for non-2xx replies, so server errors report
                // false, the same as a refusal.
                if(response.body() != null){
                    listener.canAudit(response.body().isStatus());
                }else{
                    listener.canAudit(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.canAudit(false);
            }
        });
    }
}
