/*
 * Asks the server whether a document is already in the favorites, passing the document, resource,
 * database, group and type arguments straight through. The response is declared as a plain Object
 * and is mapped to CheckFavoriteFolderResp by hand with Gson before it reaches the listener. An
 * HTTP code other than 200, a failed request, or JSON that does not fit the response class all end
 * in checkFavoriteFolderFailed.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.CheckFavoriteFolderListener;
import com.alnelix.dysourcedata.sourcedata.model.CheckFavoriteFolderResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用于获取收藏夹中是否有此条stdDocId
 */
public class CheckFavoriteFolderApi {
    public CheckFavoriteFolderListener listener;
    public ApiInterface manager;
    public CheckFavoriteFolderApi(CheckFavoriteFolderListener listener){
        this.listener=listener;
    }

    public void checkFavoriteFolder(String url,String stdDocId,String stdDataResourceId, String stdDatabaseId, String groupId,String resType){
        // A new ApiInterface is built for url on every call and stored in manager, replacing any
        // earlier one.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);

        Call<Object> call = manager.checkFavoriteFolder(stdDocId,stdDataResourceId,stdDatabaseId,groupId,resType);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code()==200){
                    try {
                        Gson gson=new Gson();
                        String json = response.body().toString();
                        // A map's toString leaves keys unquoted, for example {code=0}, which Gson
                        // cannot read as JSON. So any body other than a String is serialized back
                        // with Gson first, while a String body is parsed directly.
                        if (!(response.body() instanceof String)){
                            json = gson.toJson(response.body());
                        }
                        // Gson fills the response class's fields by name from the JSON text, so
                        // keys missing from the body leave those fields at their defaults instead
                        // of failing.
                        CheckFavoriteFolderResp resp = gson.fromJson(json, CheckFavoriteFolderResp.class);
                        listener.checkFavoriteFolderCompleted(resp);
                    } catch (JsonSyntaxException e) {
                        // Reached when the JSON does not fit the response class, such as an array
                        // where an object is expected; the listener is told before the stack trace
                        // is printed.
                        listener.checkFavoriteFolderFailed();
                        e.printStackTrace();
                    }
                }else {
                    listener.checkFavoriteFolderFailed();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.checkFavoriteFolderFailed();
            }
        });

    }
}
