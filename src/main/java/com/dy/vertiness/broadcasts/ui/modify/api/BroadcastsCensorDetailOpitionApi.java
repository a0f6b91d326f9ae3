/*
 * Fetches the censor detail opinion for one manuscript GUID and passes the result to
 * CensorDetailOpitionListener through a single method. Both outcomes use that method, so the
 * listener must treat null as the failure case.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsCensorDetailOpitionApi {

    private CensorDetailOpitionListener listener;

    public BroadcastsCensorDetailOpitionApi(CensorDetailOpitionListener listener) {
        this.listener = listener;
    }

    public void getCensorDetailOpition(String mainGuid) {
        // A service is built with the broadcast base URL and header on every call, and the request
        // runs asynchronously through enqueue.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .getCensorDetailOpition(mainGuid).enqueue(new Callback<CensorDetailOpitionInfo>() {
            @Override
            public void onResponse(Call<CensorDetailOpitionInfo> call, Response<CensorDetailOpitionInfo> response) {
                if (listener != null) {
                    // The body is forwarded whatever the HTTP status, so a non-success reply whose
                    // body Retrofit leaves null arrives as null.
                    listener.getCensorDetailOpition(response.body());
                }
            }

            @Override
            public void onFailure(Call<CensorDetailOpitionInfo> call, Throwable t) {
                if (listener != null) {
                    // A network or conversion failure is reported as null, the same as an empty
                    // response.
                    listener.getCensorDetailOpition(null);
                }
            }
        });
    }
}
