/*
 * Requests a user's profile info from the hotspot service and reports the outcome to the listener
 * given at construction. Each getProfileInfo call builds a new service interface, stores it in
 * manager, and queues the request asynchronously. The result comes back later through
 * requestGetProfileInfoCompleted or requestGetProfileInfoFailed.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetProfileInfoListener;
import com.solvito.hotspot.model.GetProfileInfoResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProfileInfoApi {

    private GetProfileInfoListener listener;
    /**
     * Public and replaced on every request, so it holds only the interface built by the latest
     * call.
     */
    public HotspotApiInterface manager;

    public GetProfileInfoApi(GetProfileInfoListener listener) {
        this.listener = listener;
    }

    public void getProfileInfo(String encryptFlag, String userId,String pubId,String token) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getProfileInfo(encryptFlag, userId,pubId,token).enqueue(new Callback<GetProfileInfoResp>() {
            @Override
            public void onResponse(Call<GetProfileInfoResp> call, Response<GetProfileInfoResp> response) {
                int status = response.code();
                // Only 200 counts as success; any other code, including other 2xx codes such as
                // 204, reaches the failed callback without the code.
                if (status == 200) {
                    listener.requestGetProfileInfoCompleted(response.body());
                } else {
                    listener.requestGetProfileInfoFailed();
                }
            }
            @Override
            public void onFailure(Call<GetProfileInfoResp> call, Throwable t) {
                // Reached on transport or response-conversion errors; the Throwable is dropped.
                listener.requestGetProfileInfoFailed();
            }
        });
    }
}
