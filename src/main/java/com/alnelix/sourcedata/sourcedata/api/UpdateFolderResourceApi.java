/*
 * Sends an update for a folder's resources to the service at the given URL and passes a
 * Gson-parsed UpdateFolderResourceResp, or a failure, to the listener. The name argument is not
 * sent; it only travels with the success callback. Non-200 codes, transport errors and unparseable
 * JSON all collapse into updateFolderResourceFailed, which carries no detail.
 */
package com.alnelix.sourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.sourcedata.api.ApiInterface;
import com.alnelix.sourcedata.sourcedata.listener.UpdateFolderResourceListener;
import com.alnelix.sourcedata.sourcedata.model.UpdateFolderResourceReq;
import com.alnelix.sourcedata.sourcedata.model.UpdateFolderResourceResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateFolderResourceApi {

    public ApiInterface manager;
    public UpdateFolderResourceListener listener;

    public UpdateFolderResourceApi(UpdateFolderResourceListener listener) {
        this.listener = listener;
    }

    /**
     * The client is rebuilt from url on every call and stored in manager, replacing the previous
     * one.
     */
    public void updateFolderResource(UpdateFolderResourceReq body, String url, final String name) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        manager.updateFolderResource(body).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 204 or any other code that is not exactly 200 is reported as failure here.
                if (response.code() == 200) {

                    try {
                        String result = response.body();
                        Gson gson = new Gson();
                        UpdateFolderResourceResp resp = gson.fromJson(result, UpdateFolderResourceResp.class);
                        // name is the value captured when this request was made, even if this
                        // object is used again for later calls.
                        listener.updateFolderResourceCompleted(resp, name);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.updateFolderResourceFailed();
                    }

                } else {
                    listener.updateFolderResourceFailed();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.updateFolderResourceFailed();
            }
        });

    }


}
