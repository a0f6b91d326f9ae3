/*
 * Fetches the audit opinion for a record id and passes it to a CensorDetailOpitionListener from
 * the tonggao module. getCensorDetailOpition builds the service per call and enqueues the request.
 * The listener receives whatever body came back, or null on transport failure, so it has to treat
 * null as no opinion available.
 */
package com.dy.vertiness.wailiangao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 审核详情中审核意见获取
 */
public class WailianCensorDetailOpitionApi {

    /**
     * May be null, in which case the request still runs but its result is dropped.
     */
    private CensorDetailOpitionListener listener;

    public WailianCensorDetailOpitionApi(CensorDetailOpitionListener listener) {
        this.listener = listener;
    }

    public void getCensorDetailOpition(String id) {
        WailianApiInterf manager = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader2(), WailiangaoDataUtil.getBaseUrl());
        manager.getCensorDetailOpition(id).enqueue(new Callback<CensorDetailOpitionInfo>() {
            @Override
            public void onResponse(Call<CensorDetailOpitionInfo> call, Response<CensorDetailOpitionInfo> response) {
                // The status code is not inspected. Because Retrofit yields a null body for
                // non-2xx replies, the listener sees null for both server errors and network
                // failures.
                if (listener != null) {
                    listener.getCensorDetailOpition(response.body());
                }
            }

            @Override
            public void onFailure(Call<CensorDetailOpitionInfo> call, Throwable t) {
                if (listener != null) {
                    listener.getCensorDetailOpition(null);
                }
            }
        });
    }
}
