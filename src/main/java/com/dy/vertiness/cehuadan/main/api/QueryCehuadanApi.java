/*
 * Fetches the planning sheet for a column and tenant asynchronously and hands the parsed
 * CehuadanInfo, or a plain failure, to the listener given at construction. Like the add-or-update
 * call, it builds a fresh token-bearing service for each request.
 */
package com.dy.vertiness.cehuadan.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.cehuadan.entity.ApiInterface;
import com.dy.vertiness.cehuadan.main.listener.QueryCehuadanListener;
import com.dy.vertiness.cehuadan.main.model.CehuadanInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 作用：查询策划单 API
 */
public class QueryCehuadanApi {
    public QueryCehuadanListener listener;

    public QueryCehuadanApi(QueryCehuadanListener listener) {
        this.listener = listener;
    }

    public ApiInterface manager;

    public void queryCehuadan(String column_id, String tenantId, String token) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new VertinessHeader2(), token);
        // The column id and tenant id go to the service method unchanged; the token only affects
        // the headers set up above.
        Call<CehuadanInfo> call = manager.queryCehuadan(column_id, tenantId);
        call.enqueue(new Callback<CehuadanInfo>() {
            @Override
            public void onResponse(Call<CehuadanInfo> call, Response<CehuadanInfo> response) {
                // A 200 reply passes the body on even if the payload's own status flag is false;
                // the listener has to check it.
                if (response.code() == 200) {
                    listener.queryCehuadanComplete(response.body());
                } else {
                    listener.queryCehuadanFailed();
                }
            }

            @Override
            public void onFailure(Call<CehuadanInfo> call, Throwable t) {
                listener.queryCehuadanFailed();
            }
        });
    }
}
