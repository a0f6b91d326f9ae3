/*
 * Fetches a version record from an endpoint that takes no parameters besides the base URL. The
 * request is sent asynchronously through an ApiInterface built for each call with the shared
 * HeaderInterceptor. The listener given at construction gets getCreVersionCompleted with the
 * parsed body on HTTP 200, and getCreVersionFailed otherwise.
 */
package com.alnelix.dysourcedata.upload.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.upload.listener.GetCreVersionListener;
import com.alnelix.dysourcedata.upload.model.GetCreVersionResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCreVersionApi {
    public ApiInterface manager;
    /**
     * This is read when the response arrives, so it must be non-null by then or the callback
     * throws.
     */
    public GetCreVersionListener listener;

    public GetCreVersionApi(GetCreVersionListener listener) {
        this.listener = listener;
    }

    public void getCreVesion(String requestUrl) {
        // manager is replaced on each call; a request already enqueued keeps its own Call.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),requestUrl);
        Call<GetCreVersionResp> call = manager.getCreVesion();
        call.enqueue(new Callback<GetCreVersionResp>() {
            @Override
            public void onResponse(Call<GetCreVersionResp> call, Response<GetCreVersionResp> response) {
                // Only a code of exactly 200 is success; every other status, including other 2xx
                // codes, is reported as failure.
                if (response.code() == 200) {
                    listener.getCreVersionCompleted(response.body());
                } else {
                    listener.getCreVersionFailed();
                }
            }

            @Override
            public void onFailure(Call<GetCreVersionResp> call, Throwable t) {
                // This covers connection failures, cancellation and conversion errors alike.
                listener.getCreVersionFailed();
            }
        });
    }
}
