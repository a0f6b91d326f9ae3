/*
 * Fetches a manuscript's review opinions by guid and hands the parsed CensorDetailOpitionInfo to
 * the listener given at construction. Each call asks NetClient for a DouYinHttpInterf service with
 * a VertinessHeader2 header and DouyinDataUtil's base URL, then enqueues the request
 * asynchronously.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:稿件审核内容接口
 */
public class DouyinCensorDetailOpitionApi {
    private CensorDetailOpitionListener listener;

    public DouyinCensorDetailOpitionApi(CensorDetailOpitionListener listener) {
        this.listener = listener;
    }

    /**
     * The result arrives only through the listener; this method returns before any response.
     */
    public void getCensorDetailOpition(String guid){
        NetClient.getInstance()
                .initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl())
                .getCensorDetailOpition(guid)
                .enqueue(new Callback<CensorDetailOpitionInfo>() {
                    @Override
                    public void onResponse(Call<CensorDetailOpitionInfo> call, Response<CensorDetailOpitionInfo> response) {
                        // Any response is forwarded as is, including a non-2xx one for which
                        // Retrofit's body() is null, so the listener must handle null.
                        if (listener != null){
                            listener.getCensorDetailOpition(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<CensorDetailOpitionInfo> call, Throwable t) {
                        if (listener != null){
                            // A network failure also yields null, so the listener cannot tell it
                            // apart from an empty response.
                            listener.getCensorDetailOpition(null);
                        }
                    }
                });
    }
}
