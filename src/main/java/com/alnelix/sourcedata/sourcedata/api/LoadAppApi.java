/*
 * Posts a load-app request to the service at the given URL and delivers a Gson-parsed LoadAppResp,
 * or a failure, to the listener. Transport errors, non-200 codes and JSON that cannot be parsed
 * all end in the same loadAppFailed call, so the listener cannot tell them apart.
 */
package com.alnelix.sourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.sourcedata.api.ApiInterface;
import com.alnelix.sourcedata.sourcedata.listener.LoadAppListener;
import com.alnelix.sourcedata.sourcedata.model.LoadAppReq;
import com.alnelix.sourcedata.sourcedata.model.LoadAppResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadAppApi {

    public ApiInterface manager;
    public LoadAppListener listener;

    /**
     * Each callback calls the listener without a null check, so it must be non-null.
     */
    public LoadAppApi(LoadAppListener listener) {
        this.listener = listener;
    }

    public void loadApp(LoadAppReq body, String url) {
        // Each call replaces manager with a client built for this url and the header interceptor.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        manager.loadApp(body).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    try {
                        String result = response.body();
                        // A fresh Gson instance is made per response. Parsing errors surface as
                        // JsonSyntaxException and are turned into a failure callback.
                        Gson gson = new Gson();
                        LoadAppResp resp = gson.fromJson(result, LoadAppResp.class);
                        listener.loadAppCompleted(resp);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.loadAppFailed();
                    }

                } else {
                    listener.loadAppFailed();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.loadAppFailed();
            }
        });

    }


}
