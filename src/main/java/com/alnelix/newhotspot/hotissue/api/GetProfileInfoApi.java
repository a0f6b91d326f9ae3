/*
 * Fetches profile information for a time range, id and sort value, and reports to a
 * GetProfileInfoListener. The request is sent asynchronously through a service built from
 * NetClient. A status of exactly 200 passes the possibly null body to
 * requestGetProfileInfoCompleted. Any other status, or a transport error, calls
 * requestGetProfileInfoFailed.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.GetProfileInfoListener;
import com.alnelix.newhotspot.hotissue.model.GetProfileInfoResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProfileInfoApi {

    /**
     * Called without a null check, so it must be non-null.
     */
    private GetProfileInfoListener listener;

    /**
     * Public and replaced on every getProfileInfo call.
     */
    public HotspotApiInterface manager;

    public GetProfileInfoApi(GetProfileInfoListener listener) {
        this.listener = listener;
    }

    /**
     * sort is forwarded as given; this class does not check its value.
     */
    public void getProfileInfo(String startTime,String endTime, String id, String sort) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getProfileInfo(startTime, endTime,id,sort).enqueue(new Callback<GetProfileInfoResp>() {
            @Override
            public void onResponse(Call<GetProfileInfoResp> call, Response<GetProfileInfoResp> response) {
                // Other 2xx codes count as failure; a 200 with no body counts as completion with
                // null.
                if (response.code() == 200) {
                    listener.requestGetProfileInfoCompleted(response.body());
                } else {
                    listener.requestGetProfileInfoFailed();
                }
            }

            @Override
            public void onFailure(Call<GetProfileInfoResp> call, Throwable t) {
                listener.requestGetProfileInfoFailed();
            }
        });
    }
}
