/*
 * Fetches the censor detail opinion for a work item and hands the parsed CensorDetailOpitionInfo
 * to a CensorDetailOpitionListener. The request is enqueued asynchronously, and null is passed
 * whenever no data could be obtained.
 */
package com.dy.vertiness.weixingao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.weixingao.http.WeixinApiInterf;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeixinCensorDetailOpitionApi {

    private CensorDetailOpitionListener listener;

    public WeixinCensorDetailOpitionApi(CensorDetailOpitionListener listener) {
        this.listener = listener;
    }

    public void getCensorDetailOpition(String workItemId) {
        NetClient.getInstance().initLocationManager(WeixinApiInterf.class, new VertinessHeader2(), WeixinDataUtil.getBaseUrl())
                .getCensorDetailOpition(workItemId)
                .enqueue(new Callback<CensorDetailOpitionInfo>() {
                    @Override
                    public void onResponse(Call<CensorDetailOpitionInfo> call, Response<CensorDetailOpitionInfo> response) {
                        // Neither the HTTP code nor the status flag is checked here. A non-2xx
                        // reply arrives as null because Retrofit gives it no body, while a 200
                        // reply with a false status still arrives as an object.
                        if (listener != null) {
                            listener.getCensorDetailOpition(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<CensorDetailOpitionInfo> call, Throwable t) {
                        // Failures map to null, the same value a reply without a body produces, so
                        // the listener must handle null.
                        if (listener != null) {
                            listener.getCensorDetailOpition(null);
                        }
                    }
                });
    }
}
