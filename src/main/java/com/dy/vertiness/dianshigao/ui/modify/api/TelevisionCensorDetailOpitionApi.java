/*
 * Requests the censor detail opinion for an mcdUid and forwards the reply body to a
 * CensorDetailOpitionListener. It uses TelevisionApiInterf with VertinessHeader2 headers and the
 * configured base URL. A null body signals failure.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionCensorDetailOpitionApi {
    private CensorDetailOpitionListener listener;

    public TelevisionCensorDetailOpitionApi(CensorDetailOpitionListener listener) {
        this.listener = listener;
    }

    /**
     * Each call creates the service and enqueues one asynchronous request.
     */
    public void getCensorDetailOpition(String mcdUid){
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getCensorDetailOpition(mcdUid)
                .enqueue(new Callback<CensorDetailOpitionInfo>() {
                    @Override
                    public void onResponse(Call<CensorDetailOpitionInfo> call, Response<CensorDetailOpitionInfo> response) {
                        // The status code is not checked; for a non-2xx reply Retrofit's body() is
                        // null, so the listener sees null just as on failure.
                        if (listener != null)
                            listener.getCensorDetailOpition(response.body());
                    }

                    @Override
                    public void onFailure(Call<CensorDetailOpitionInfo> call, Throwable t) {
                        // Both callbacks guard against a null listener, so a null listener just
                        // drops the result.
                        if (listener != null)
                            listener.getCensorDetailOpition(null);
                    }
                });
    }
}
