/*
 * Runs a resource search against the given URL and delivers a Gson-parsed SourceSearchResp to the
 * listener together with the isMore flag and the request that produced it. Every failure path
 * passes the same flag and request back, so each outcome carries the inputs of the search it
 * belongs to. Non-200 codes, transport errors and unparseable JSON all lead to sourceSearchFailed.
 */
package com.alnelix.sourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.sourcedata.api.ApiInterface;
import com.alnelix.sourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.sourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.sourcedata.sourcedata.model.SourceSearchResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SourceSearchApi {

    public ApiInterface manager;
    public SourceSearchListener listener;

    public SourceSearchApi(SourceSearchListener listener) {
        this.listener = listener;
    }

    /**
     * isMore is never sent to the server; it is only echoed to the listener. req is both sent as
     * the body and echoed.
     */
    public void requestData(final boolean isMore, final SourceSearchReq req, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,new HeaderInterceptor(),url);
        manager.sourceSearch(req).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    try {
                        String result = response.body();
                        Gson gson = new Gson();
                        SourceSearchResp resp = gson.fromJson(result, SourceSearchResp.class);
                        // Parsing happens inside the try, so malformed JSON ends in
                        // sourceSearchFailed rather than an exception thrown out of the callback.
                        listener.sourceSearchCompleted(isMore, req, resp);
                    } catch (JsonSyntaxException e) {
                        listener.sourceSearchFailed(isMore, req);
                        e.printStackTrace();
                    }

                } else {
                    listener.sourceSearchFailed(isMore, req);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.sourceSearchFailed(isMore, req);
            }
        });

    }


}
