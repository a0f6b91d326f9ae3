package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.AddFolderListener;
import com.alnelix.dysourcedata.sourcedata.model.AddFolderReq;
import com.alnelix.dysourcedata.sourcedata.model.AddFolderResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFolderApi {
    public ApiInterface manager;
    public AddFolderListener listener;

    public AddFolderApi(AddFolderListener listener) {
        this.listener = listener;
    }

    /**
     * name is not sent to the server. It is handed back with the result so the caller can match
     * the reply to the folder it asked for.
     */
    public void addFolder(AddFolderReq request,String url,String name){

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);

        // With Call<Object>, the body arrives as generic maps and lists rather than AddFolderResp,
        // so it is converted again below.
        Call<Object> call = manager.addFolder(request);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code()==200){
                    try {
                        Gson gson=new Gson();
                        String json = response.body().toString();
                        // A map's toString has no quotes around keys, for example {code=0}, which
                        // is not valid JSON. So any body other than a String is serialized back to
                        // JSON by Gson first, while a String body is taken as JSON text and used as is.
                        if (!(response.body() instanceof String)){
                            json = gson.toJson(response.body());
                        }
                        AddFolderResp resp = gson.fromJson(json, AddFolderResp.class);
                        listener.addFolderCompleted(resp,name);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.addFolderFailed();
                    }
                }else {
                    listener.addFolderFailed();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.addFolderFailed();
            }
        });

    }
}
