/*
 * Fetches audit detail opinions for a guid and passes the parsed body straight to a listener. It
 * applies no success test: neither the HTTP code nor the body's status is checked.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 审核详情
 */
public class MoreManuscriptCensorDetailOpitionApi {
    private CensorDetailOpitionListener listener;

    public MoreManuscriptCensorDetailOpitionApi(CensorDetailOpitionListener listener) {
        this.listener = listener;
    }

    public void getCensorDetailOpition(String guid) {
        VertinessHeader2 vertinessHeader2 = new VertinessHeader2();
        MoreManuscriptApiInterf apiInterf = NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, vertinessHeader2, MoreManuscriptDataUtil.getBaseUrl());
        Call<CensorDetailOpitionInfo> call = apiInterf.getCensorDetailOpition(guid);
        call.enqueue(new Callback<CensorDetailOpitionInfo>() {
            @Override
            public void onResponse(Call<CensorDetailOpitionInfo> call, Response<CensorDetailOpitionInfo> response) {
                if (listener != null) {
                    // body() may be null here, for example on a non-2xx reply, so the listener
                    // must treat null as a failure and inspect any status itself.
                    listener.getCensorDetailOpition(response.body());
                }
            }

            @Override
            public void onFailure(Call<CensorDetailOpitionInfo> call, Throwable t) {
                if (listener != null) {
                    // Failures forward null, the same value a reply without a body gives, so the
                    // listener cannot tell the two apart.
                    listener.getCensorDetailOpition(null);
                }
            }
        });
    }
}
