/*
 * Fetches the review detail opinion for a manuscript id and hands the raw response body, or null,
 * to a CensorDetailOpitionListener. Unlike the sibling calls, it checks neither the status nor the
 * HTTP code, so the listener must handle null bodies and unsuccessful bodies itself.
 */
package com.dy.vertiness.wangyegao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.wangyegao.http.WangyeApiInterf;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WangyeCensorDetailOpitionApi {
    private CensorDetailOpitionListener listener;

    public WangyeCensorDetailOpitionApi(CensorDetailOpitionListener listener) {
        this.listener = listener;
    }

    /**
     * Enqueues the request on the shared NetClient service and returns at once, so the result
     * arrives later on the callback.
     */
    public void getCensorDetailOpition(String ciid) {
        NetClient.getInstance().initLocationManager(WangyeApiInterf.class, new VertinessHeader2(), WangyeDataUtil.getBaseUrl())
                .getCensorDetailOpition(ciid)
                .enqueue(new Callback<CensorDetailOpitionInfo>() {
                    @Override
                    public void onResponse(Call<CensorDetailOpitionInfo> call, Response<CensorDetailOpitionInfo> response) {
                        // Retrofit gives a null body for non-2xx replies, so an error response
                        // also reaches the listener as null.
                        if (listener != null) {
                            listener.getCensorDetailOpition(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<CensorDetailOpitionInfo> call, Throwable t) {
                        if (listener != null) {
                            // A network failure is reported the same way as an empty body, as a
                            // null argument.
                            listener.getCensorDetailOpition(null);
                        }
                    }
                });
    }
}
