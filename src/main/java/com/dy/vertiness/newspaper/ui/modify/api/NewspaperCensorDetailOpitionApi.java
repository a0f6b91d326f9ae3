/*
 * Fetches the censor opinion details for a manuscript guid and hands the parsed body straight to
 * the listener. No status flag is checked, and a reply or a transport failure each ends in one
 * listener call, with null standing for every failure.
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperCensorDetailOpitionApi {
    private CensorDetailOpitionListener listener;

    public NewspaperCensorDetailOpitionApi(CensorDetailOpitionListener listener) {
        this.listener = listener;
    }

    public void getCensorDetailOpition(String manuscriptGuid) {
        NetClient.getInstance()
                .initLocationManager(NewspaperApiInterf.class,
                        new VertinessHeader2(),
                        NewspaperDataUtil.getBaseUrl())
                .getCensorDetailOpition(manuscriptGuid).enqueue(new Callback<CensorDetailOpitionInfo>() {
            @Override
            public void onResponse(Call<CensorDetailOpitionInfo> call, Response<CensorDetailOpitionInfo> response) {
                // The body is null for non-2xx replies under Retrofit, so the listener must treat
                // null as failure; a 2xx body arrives even if its own status is false.
                if (listener != null) {
                    listener.getCensorDetailOpition(response.body());
                }
            }

            @Override
            public void onFailure(Call<CensorDetailOpitionInfo> call, Throwable t) {
                // A network error maps to the same null as an empty reply, so the listener cannot
                // tell the two apart.
                if (listener != null) {
                    listener.getCensorDetailOpition(null);
                }
            }
        });
    }
}
