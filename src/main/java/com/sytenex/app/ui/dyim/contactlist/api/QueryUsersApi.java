/*
 * Searches users by keyword within an organization code on the platform given by platUrl and hands
 * the result to a QueryUsersListener. Each queryUsers call recreates the ApiInterface and enqueues
 * the search. It ends in queryUsersCompleted with the body on HTTP 200, or in queryUsersFailed on
 * any other status or a failed call.
 */
package com.sytenex.app.ui.dyim.contactlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.dyim.contactlist.domain.QueryUsersResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.QueryUsersListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryUsersApi {
    public ApiInterface manager;
    public QueryUsersListener listener;

    public QueryUsersApi(QueryUsersListener listener){
        this.listener = listener;
    }

    public void queryUsers(String keyword,String orgCode,String platUrl){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(),platUrl);

        // keyword and orgCode are passed through unchanged; nothing here trims them or checks them
        // for null or empty values.
        Call<QueryUsersResp> data = manager.queryUsers(keyword,orgCode);
        data.enqueue(new Callback<QueryUsersResp>() {
            @Override
            public void onResponse(Call<QueryUsersResp> call, Response<QueryUsersResp> response) {
                if(response.code() == 200){
                    listener.queryUsersCompleted(response.body());
                }else {
                    listener.queryUsersFailed();
                }
            }

            @Override
            public void onFailure(Call<QueryUsersResp> call, Throwable t) {
                listener.queryUsersFailed();
            }
        });
    }
}
