/*
 * Sends a create-folder request to the service at the given base URL and reports the parsed
 * result, or a failure, to the listener supplied at construction. The reply is taken as raw text
 * and parsed with Gson here, so a malformed body becomes a failure callback instead of an
 * exception. The folder name is not part of the request; it is only handed back with the result.
 */
package com.alnelix.sourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.sourcedata.api.ApiInterface;
import com.alnelix.sourcedata.sourcedata.listener.AddFolderListener;
import com.alnelix.sourcedata.sourcedata.model.AddFolderReq;
import com.alnelix.sourcedata.sourcedata.model.AddFolderResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建文件夹
 */
public class AddFolderApi {

    public ApiInterface manager;
    public AddFolderListener listener;

    public AddFolderApi(AddFolderListener listener) {
        this.listener = listener;
    }

    public void addFolder(AddFolderReq body, String url, final String name) {
        // A new ApiInterface is built on each call, so the url argument can differ from one call
        // to the next.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,new HeaderInterceptor(),url);
        manager.addFolder(body).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // goes to addFolderFailed.
                if (response.code() == 200) {

                    try {
                        String result = response.body();
                        Gson gson = new Gson();
                        AddFolderResp resp = gson.fromJson(result, AddFolderResp.class);
                        listener.addFolderCompleted(resp, name);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.addFolderFailed();
                    }

                } else {
                    listener.addFolderFailed();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.addFolderFailed();
            }
        });

    }


}
