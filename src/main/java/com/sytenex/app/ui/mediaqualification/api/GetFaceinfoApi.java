/*
 * Requests face info for a task and delivers it to a GetFaceInfoListener. The call returns the raw
 * body as a String, which is parsed here with Gson into GetFaceInfoResp before
 * getFaceInfoCompleted is called. Non-200 statuses and transport failures call getFaceInfoFailed
 * instead.
 */
package com.sytenex.app.ui.mediaqualification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mediaqualification.listener.GetFaceInfoListener;
import com.sytenex.app.ui.mediaqualification.model.GetFaceInfoResp;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFaceinfoApi {
    private GetFaceInfoListener listener;
    public ApiInterface manager;


    public GetFaceinfoApi(GetFaceInfoListener listener) {
        this.listener = listener;

    }

    public void getFaceInfo(String taskId, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<String> call = manager.getFaceInfo(taskId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    String json = response.body();
                    // Parsing happens in the callback rather than through a converter. A null body
                    // makes Gson return null, so listeners receive null and must accept it.
                    GetFaceInfoResp resp = new Gson().fromJson(json, GetFaceInfoResp.class);
                    listener.getFaceInfoCompleted(resp);
                } else {
                    listener.getFaceInfoFailed();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.getFaceInfoFailed();
            }
        });
    }
}
