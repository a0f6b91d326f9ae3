/*
 * Sends a token to the isCloudLibrary endpoint of a server at a base URL chosen by the caller, and
 * reports the typed reply through the listener given to the constructor. Each call builds a new
 * service for that URL and queues one asynchronous request. Retrofit then calls either onResponse
 * or onFailure, and each of those calls exactly one listener method.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.IsCloudLibraryListener;
import com.alnelix.dysourcedata.sourcedata.model.IsCloudResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IsCloudLibraryApi {
    public ApiInterface manager;
    public IsCloudLibraryListener listener;

    public IsCloudLibraryApi(IsCloudLibraryListener listener) {
        this.listener = listener;
    }

    public void isCloudLibrary( String token, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        // The first argument is a fixed literal sent with every request, so only the token changes
        // between calls.
        manager.isCloudLibrary("CotentLibrary", token).enqueue(new Callback<IsCloudResp>() {
            @Override
            public void onResponse(Call<IsCloudResp> call, Response<IsCloudResp> response) {
                // Only status 200 counts as success. Any other status, including other 2xx codes,
                // goes to the failed callback without reading the body.
                if (response.code() == 200) {
                    listener.isCloudLibraryCompleted(response.body());
                } else {
                    listener.isCloudLibraryFailed();
                }
            }

            @Override
            public void onFailure(Call<IsCloudResp> call, Throwable t) {
                listener.isCloudLibraryFailed();
            }
        });
    }
}
