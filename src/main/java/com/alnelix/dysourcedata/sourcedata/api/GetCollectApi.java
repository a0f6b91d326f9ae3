/*
 * Loads and searches collected items for a column and reports them to the listener set at
 * construction. Both methods build an ApiInterface for the url and send getCollect with fixed "1"
 * values. They parse the untyped body into GetCollectResp and pass the caller's loadMore flag back
 * unchanged, so the listener can tell which kind of request finished.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.GetCollectListener;
import com.alnelix.dysourcedata.sourcedata.model.GetCollectResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCollectApi {

    public GetCollectListener listener;
    /**
     * Reassigned on each request to a service built for that request's url.
     */
    public ApiInterface manager;

    public GetCollectApi(GetCollectListener listener) {
        this.listener = listener;
    }

    public void getCollect(boolean loadMore, String columnCode, String keyword, String notin, String from, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        // The second, sixth and seventh arguments are always "1". searchCollect sends the same
        // values plus isallownull and filters, through the longer getCollect overload.
        Call<Object> call = manager.getCollect(columnCode, "1", keyword, notin, from, "1", "1");
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        // For a String body, this raw text is what gets parsed.
                        String json = response.body().toString();
                        // A decoded body's text form is not JSON, so anything other than a raw
                        // string is serialized again with Gson before parsing.
                        if (!(response.body() instanceof String)) {
                            json = gson.toJson(response.body());
                        }
                        // Only a status-200 reply reaches this parse. A syntax error in the body
                        // is reported as getCollectFailed with the same loadMore flag.
                        GetCollectResp collectResp = gson.fromJson(json, GetCollectResp.class);
                        listener.getCollectCompleted(loadMore, collectResp);
                    } catch (JsonSyntaxException e) {
                        listener.getCollectFailed(loadMore);
                        e.printStackTrace();
                    }
                } else {
                    listener.getCollectFailed(loadMore);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.getCollectFailed(loadMore);
            }
        });
    }
    /**
     * Same flow as getCollect; the only difference is the extra isallownull and filters arguments
     * passed to the request.
     */
    public void searchCollect(boolean loadMore, String columnCode, String keyword, String notin, String from, String isallownull, String url,String filters) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        Call<Object> call = manager.getCollect(columnCode, "1", keyword, notin, from, "1", "1", isallownull, filters);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        String json = response.body().toString();
                        if (!(response.body() instanceof String)) {
                            json = gson.toJson(response.body());
                        }
                        // Parse errors and non-200 statuses both end in getCollectFailed, so the
                        // listener cannot tell them apart.
                        GetCollectResp collectResp = gson.fromJson(json, GetCollectResp.class);
                        listener.getCollectCompleted(loadMore, collectResp);
                    } catch (JsonSyntaxException e) {
                        listener.getCollectFailed(loadMore);
                        e.printStackTrace();
                    }
                } else {
                    listener.getCollectFailed(loadMore);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.getCollectFailed(loadMore);
            }
        });
    }
}
