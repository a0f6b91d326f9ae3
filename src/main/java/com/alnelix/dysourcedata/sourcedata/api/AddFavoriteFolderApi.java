/*
 * Sends a request to add a favorites folder and passes the typed response body to the listener, or
 * signals failure. The ApiInterface is rebuilt for the url argument on every call and kept in
 * manager, so the field always reflects the most recent call.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.AddFavoriteFolderListener;
import com.alnelix.dysourcedata.sourcedata.model.AddFavoriteFolderReq;
import com.alnelix.dysourcedata.sourcedata.model.AddFavoriteFolderResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用于收藏文件夹
 */
public class AddFavoriteFolderApi {
    public AddFavoriteFolderListener listener;
    public ApiInterface manager;
    public AddFavoriteFolderApi(AddFavoriteFolderListener listener){
        this.listener=listener;
    }
    public void addFavoriteFolder(AddFavoriteFolderReq request,String url){

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);

        Call<AddFavoriteFolderResp> call = manager.addFavoriteFolder(request);

        call.enqueue(new Callback<AddFavoriteFolderResp>() {
            @Override
            public void onResponse(Call<AddFavoriteFolderResp> call, Response<AddFavoriteFolderResp> response) {
                // Any code but exactly 200 is treated as failure, for example a 201 or a 500, and
                // the listener then gets no body at all; transport errors reach the same failure
                // method through onFailure.
                if (response.code()==200){
                    listener.addFavoriteFolderCompleted(response.body());
                }else {
                    listener.addFavoriteFolderFailed();
                }
            }

            @Override
            public void onFailure(Call<AddFavoriteFolderResp> call, Throwable t) {
                listener.addFavoriteFolderFailed();
            }
        });
    }
}
