/*
 * Fetches one page of appointment manuscripts through Retrofit and reports the result to the
 * listener given at construction. The request is queued asynchronously, so
 * getAppointmanuscriptByPage returns at once. The result arrives later through exactly one of the
 * listener's success or fail methods.
 */
package com.dy.vertiness.tonglian.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.main.info.GetAppointmanuscriptByPageInfo;
import com.dy.vertiness.tonglian.main.listener.GetAppointmanuscriptByPageListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAppointmanuscriptByPageApi {

    private GetAppointmanuscriptByPageListener listener;

    public GetAppointmanuscriptByPageApi(GetAppointmanuscriptByPageListener listener) {
        this.listener = listener;
    }

    public void getAppointmanuscriptByPage(HashMap<String, String> params) {
        // Each call builds the service from NetClient with a new TonglianInterceptor and with the
        // base URL that TLDataUtil returns at that moment. The params map is passed straight
        // through as the request arguments.
        Call<GetAppointmanuscriptByPageInfo> call = NetClient.getInstance().initLocationManager(TonglianApiInterf.class, new TonglianInterceptor(), TLDataUtil.getBaseUrl()).getAppointmanuscriptByPage(params);
        call.enqueue(new Callback<GetAppointmanuscriptByPageInfo>() {
            @Override
            public void onResponse(Call<GetAppointmanuscriptByPageInfo> call, Response<GetAppointmanuscriptByPageInfo> response) {
                // Success needs all three checks: HTTP 200, a parsed body, and the body's own
                // status flag. A 200 whose status is false still goes to the fail callback, which
                // carries no reason.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listener.getAppointmanuscriptByPageSuccess(response.body());
                } else {
                    listener.getAppointmanuscriptByPageFail();
                }
            }

            @Override
            public void onFailure(Call<GetAppointmanuscriptByPageInfo> call, Throwable t) {
                listener.getAppointmanuscriptByPageFail();
            }
        });
    }
}
