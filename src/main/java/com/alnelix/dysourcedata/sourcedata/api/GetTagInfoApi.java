/*
 * Fetches tag information for one tag and resource id and passes the typed body to the listener
 * given at construction. Each call builds an ApiInterface for the url and keeps it in manager.
 * Status 200 is success; any other status, or a transport error, calls getTagInfoFailed, which
 * carries no detail.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.GetTagInfoListener;
import com.alnelix.dysourcedata.sourcedata.model.GetTagInfoResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTagInfoApi {

    public GetTagInfoListener listener;
    public ApiInterface manager;

    public GetTagInfoApi(GetTagInfoListener listener) {
        this.listener = listener;
    }

    public void getTagInfo(String tag, String resourceId, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        Call<GetTagInfoResp> call = manager.getTagInfo(tag, resourceId);
        call.enqueue(new Callback<GetTagInfoResp>() {
            @Override
            public void onResponse(Call<GetTagInfoResp> call, Response<GetTagInfoResp> response) {
                // Only exactly 200 is success, and the body is handed over unchanged.
                if (response.code() == 200) {
                    listener.getTagInfoCompleted(response.body());
                } else {
                    listener.getTagInfoFailed();
                }
            }
            @Override
            public void onFailure(Call<GetTagInfoResp> call, Throwable t) {
                listener.getTagInfoFailed();
            }
        });
    }


}
