/*
 * Loads public area data from the hotspot service and hands it to the listener. The getProfileInfo
 * method here issues the getPubArea request, queues it asynchronously, and answers through
 * requestGetPubAreaCompleted or requestGetPubAreaFailed.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetPubAreaListener;
import com.solvito.hotspot.model.GetPubAreaResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPubAreaApi {

    private GetPubAreaListener mListener;
    public HotspotApiInterface manager;

    public GetPubAreaApi(GetPubAreaListener mListener) {
        this.mListener = mListener;
    }

    public void getProfileInfo(String encryptFlag, String userId) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getPubArea(encryptFlag, userId).enqueue(new Callback<GetPubAreaResp>() {
            @Override
            public void onResponse(Call<GetPubAreaResp> call, Response<GetPubAreaResp> response) {
                int status = response.code();
                // Only status 200 reaches the completed callback, with the parsed body; every
                // other code and any onFailure error lead to the same no-argument failed call.
                if (status == 200) {
                    mListener.requestGetPubAreaCompleted(response.body());
                } else {
                    mListener.requestGetPubAreaFailed();
                }
            }

            @Override
            public void onFailure(Call<GetPubAreaResp> call, Throwable t) {
                mListener.requestGetPubAreaFailed();
            }
        });
    }
}
