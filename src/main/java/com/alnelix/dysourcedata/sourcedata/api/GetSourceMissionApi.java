/*
 * Requests a page of source missions and reports it to the listener given at construction. Each
 * call builds an ApiInterface for the url and stores it in manager. The caller's loadMore flag is
 * not sent; it is echoed back on both success and failure, so the listener can tell which kind of
 * request finished.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.GetSourceMissionListener;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionReq;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSourceMissionApi {

    public GetSourceMissionListener listener;
    public ApiInterface manager;

    public GetSourceMissionApi(GetSourceMissionListener listener) {
        this.listener = listener;
    }

    public void getSourceMission(boolean loadMore, GetSourceMissionReq getSourceMissionReq, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        Call<GetSourceMissionResp> call = manager.getSourceMission(getSourceMissionReq);
        call.enqueue(new Callback<GetSourceMissionResp>() {
            @Override
            public void onResponse(Call<GetSourceMissionResp> call, Response<GetSourceMissionResp> response) {
                // Only exactly 200 counts as success, and the body is forwarded as it arrives
                // along with loadMore.
                if (response.code() == 200) {
                    listener.getSourceMissionCompleted(loadMore, response.body());
                } else {
                    // Both this and a transport failure report the same loadMore value that the
                    // caller passed in.
                    listener.getSourceMissionFailed(loadMore);
                }
            }

            @Override
            public void onFailure(Call<GetSourceMissionResp> call, Throwable t) {
                listener.getSourceMissionFailed(loadMore);
            }
        });
    }
}
