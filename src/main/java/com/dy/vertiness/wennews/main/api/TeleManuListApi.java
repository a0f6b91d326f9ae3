/*
 * Fetches one page of manuscript list data through the shared network client and reports the
 * result to the listener passed in the constructor. getTeleManuList sends the caller's map under
 * the GetManuscript action, and the asynchronous Retrofit callback turns the response into one
 * success or failure call.
 */
package com.dy.vertiness.wennews.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.wennews.http.TeleApiInterf;
import com.dy.vertiness.wennews.main.info.ManuscriptInfo;
import com.dy.vertiness.wennews.main.listener.TeleManuListListener;
import com.dy.vertiness.wennews.util.TeleData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleManuListApi {
    /**
     * May be null; every callback checks it, so with no listener the response is silently ignored.
     */
    private TeleManuListListener listener;

    public TeleManuListApi(TeleManuListListener listener) {
        this.listener = listener;
    }

    public void getTeleManuList(Map<String, Object> map) {
        // The base URL is looked up from TeleData for every request instead of being fixed at
        // construction.
        TeleApiInterf apiInterf = NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl());
        apiInterf.getManuscript("GetManuscript", map).enqueue(new Callback<ManuscriptInfo>() {
            @Override
            public void onResponse(Call<ManuscriptInfo> call, Response<ManuscriptInfo> response) {
                // All three must hold: HTTP 200, a non-null parsed body, and a body code of 0.
                // Anything else, including a 200 with a nonzero code, becomes a bare failure.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    if (listener != null) {
                        listener.getTeleManuListSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.getTeleManuListFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ManuscriptInfo> call, Throwable t) {
                if (listener != null) {
                    listener.getTeleManuListFail();
                }
            }
        });
    }
}
