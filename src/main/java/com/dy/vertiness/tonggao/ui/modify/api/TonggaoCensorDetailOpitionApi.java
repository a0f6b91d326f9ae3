/*
 * Fetches the censor detail opinion for a guid through getCensorDetailOpition and hands the parsed
 * CensorDetailOpitionInfo to the listener once the enqueued Retrofit call completes. No HTTP-code
 * or status check is made here, so judging the result is left to the listener.
 */
package com.dy.vertiness.tonggao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoCensorDetailOpitionApi {
    private CensorDetailOpitionListener listener;

    public TonggaoCensorDetailOpitionApi(CensorDetailOpitionListener listener) {
        this.listener = listener;
    }

    public void getCensorDetailOpition(String guid) {
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class
                , new VertinessHeader2(), TonggaoDataUtil.getBaseUrl())
                .getCensorDetailOpition(guid)
                .enqueue(new Callback<CensorDetailOpitionInfo>() {
                    @Override
                    public void onResponse(Call<CensorDetailOpitionInfo> call, Response<CensorDetailOpitionInfo> response) {
                        if (listener != null) {
                            // The body is passed on as is. A non-2xx or empty response yields null
                            // here, so the listener must accept null.
                            listener.getCensorDetailOpition(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<CensorDetailOpitionInfo> call, Throwable t) {
                        if (listener != null) {
                            // A failed call is reported exactly like a null body, so null covers
                            // both cases.
                            listener.getCensorDetailOpition(null);
                        }
                    }
                });
    }
}
