/*
 * Requests the audit history of one detail through the Retrofit service from NetClient and reports
 * the outcome to an AudtitHistoryListener. history enqueues the call and returns at once, and one
 * of historySuccess or historyFail follows later.
 */
package com.dy.vertiness.tonglian.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.detail.info.AuditHistoryInfo;
import com.dy.vertiness.tonglian.ui.detail.listener.AudtitHistoryListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 审核历史记录
 */
public class AuditHistoryApi {

    private AudtitHistoryListener listener;

    public AuditHistoryApi(AudtitHistoryListener listener) {
        this.listener = listener;
    }

    public void history(String detailGuid){
        // A fresh service is obtained on each call, using the Tonglian interceptor and the base
        // URL from TLDataUtil.
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf.class,new TonglianInterceptor(), TLDataUtil.getBaseUrl())
                .detailsHistorical(detailGuid)
                .enqueue(new Callback<AuditHistoryInfo>() {
                    @Override
                    public void onResponse(Call<AuditHistoryInfo> call, Response<AuditHistoryInfo> response) {
                        // Success needs all three of HTTP 200, a parsed body and a true status
                        // flag. A 200 response with status false still goes to historyFail, which
                        // carries no reason.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                            listener.historySuccess(response.body());
                        }else {
                            listener.historyFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<AuditHistoryInfo> call, Throwable t) {
                        listener.historyFail();
                    }
                });
    }
}
