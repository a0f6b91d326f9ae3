/*
 * Posts a LoadAppReq to a caller-chosen base URL and turns the untyped reply into a LoadAppResp
 * for the listener. The request is declared as Call<Object>, so the converter may hand back either
 * a String or an already parsed object. Both forms are normalised to JSON text and parsed again by
 * Gson. Every outcome ends in exactly one listener call: a status other than 200, a transport
 * failure, or a JsonSyntaxException ends in loadAppFailed, and anything else ends in
 * loadAppCompleted.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.LoadAppListener;
import com.alnelix.dysourcedata.sourcedata.model.LoadAppReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadAppResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadAppApi {
    public ApiInterface manager;
    public LoadAppListener listener;
    public LoadAppApi(LoadAppListener listener) {
        this.listener = listener;
    }
    public void loadApp(LoadAppReq req, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.loadApp(req).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    try {
                        Gson gsonl = new Gson();
                        // The body is first taken as text, and that text is used unchanged only
                        // when the converter already produced a String.
                        String body = response.body().toString();
                        // toString() of a parsed object is not valid JSON, so serialize it again
                        if (!(response.body() instanceof String)){
                            body=gsonl.toJson(response.body());
                        }
                        // Gson maps the JSON text onto LoadAppResp, so fields the class does not
                        // declare are dropped.
                        LoadAppResp resp = gsonl.fromJson(body, LoadAppResp.class);
                        listener.loadAppCompleted(resp);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // Malformed or mismatched JSON is reported as an ordinary failure rather
                        // than escaping the callback.
                        listener.loadAppFailed();
                    }
                } else {
                    listener.loadAppFailed();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.loadAppFailed();
            }
        });
    }
}
