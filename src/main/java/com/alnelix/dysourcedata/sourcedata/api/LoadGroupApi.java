/*
 * Posts a LoadGroupReq to a caller-chosen base URL and converts the untyped reply into a
 * LoadGroupResp. The raw body may arrive as a String or as a parsed object. In either case it
 * becomes JSON text and is parsed again with Gson. The caller's isMore flag is not sent. It is
 * handed back with every result, and each request produces exactly one loadGroupCompleted or
 * loadGroupFailed.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.LoadGroupListener;
import com.alnelix.dysourcedata.sourcedata.model.LoadGroupReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadGroupResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadGroupApi {
    public ApiInterface manager;
    public LoadGroupListener listener;
    public LoadGroupApi(LoadGroupListener listener) {
        this.listener = listener;
    }

    /**
     * isMore only tags the result for the listener. Calls with true and false send identical
     * requests.
     */
    public void loadGroup(boolean isMore, LoadGroupReq req, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.loadGroup(req).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        // The toString text is kept only when the body is already a String,
                        // because only then is it the raw JSON.
                        String object = response.body().toString();
                        // toString() of a parsed object is not valid JSON, so serialize it again
                        if (!(response.body() instanceof String)){
                            object = gson.toJson(response.body());
                        }
                        // Gson fills LoadGroupResp from the JSON text and ignores any keys the
                        // class does not declare.
                        LoadGroupResp resp = gson.fromJson(object, LoadGroupResp.class);
                        listener.loadGroupCompleted(isMore,resp);
                    } catch (JsonSyntaxException e) {
                        // Only a JsonSyntaxException is caught here. It ends in the same failure
                        // callback as a non-200 status or a network error.
                        listener.loadGroupFailed(isMore);
                        e.printStackTrace();
                    }
                } else {
                    listener.loadGroupFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.loadGroupFailed(isMore);
            }
        });
    }
}
