/*
 * Posts a LoadResourceReq to a base URL given by the caller and reports the parsed reply as a
 * GetResourceResp through a GetResourceListener. The request is untyped (Call<Object>). On status
 * 200 the body is turned into JSON text and parsed with Gson. Any other status, a transport
 * failure, or unparseable JSON calls getResourceFailed. Each call builds its own service and
 * queues one asynchronous request.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.GetResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.LoadResourceReq;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadResourceApi {
    public ApiInterface manager;
    public GetResourceListener listener;

    public LoadResourceApi(GetResourceListener listener) {
        this.listener = listener;
    }

    public void loadResource(LoadResourceReq req, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        // The declared result type is Object, so the shape of the body depends on the converter.
        // The parsing below handles both the String form and the parsed form.
        manager.loadResource(req).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        // The body's toString text is used directly only when the converter
                        // produced a String.
                        String object = response.body().toString();
                        // toString() of a parsed object is not valid JSON, so serialize it again
                        if (!(response.body() instanceof String)){
                            object = gson.toJson(response.body());
                        }
                        // The loadResource reply is read into the same GetResourceResp type used
                        // for resource lookups, so its JSON must match that class's fields.
                        GetResourceResp resp = gson.fromJson(object, GetResourceResp.class);
                        listener.getResourceCompleted(resp);
                    } catch (JsonSyntaxException e) {
                        // A parse error is turned into the normal failure callback, so callers see
                        // one failure path.
                        listener.getResourceFailed();
                        e.printStackTrace();
                    }
                } else {
                    listener.getResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.getResourceFailed();
            }
        });
    }
}
