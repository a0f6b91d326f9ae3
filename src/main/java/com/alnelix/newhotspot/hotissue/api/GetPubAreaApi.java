/*
 * Fetches publication-area data for a time range and reports to a GetPubAreaListener. The request
 * is queued asynchronously. A status of exactly 200 passes the body, which may be null, to
 * requestGetPubAreaCompleted. Every other status, and any transport error, calls
 * requestGetPubAreaFailed.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.GetPubAreaListener;
import com.alnelix.newhotspot.hotissue.model.GetPubAreaResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPubAreaApi {

    /**
     * Called without a null check, so the constructor needs a non-null listener.
     */
    private GetPubAreaListener mListener;

    /**
     * Public and reassigned on each getPubArea call.
     */
    public HotspotApiInterface manager;

    public GetPubAreaApi(GetPubAreaListener mListener) {
        this.mListener = mListener;

    }

    /**
     * Only the two time bounds are sent; they are forwarded unchanged.
     */
    public void getPubArea(String startTime ,String endTime) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getPubArea(startTime,endTime).enqueue(new Callback<GetPubAreaResp>() {
            @Override
            public void onResponse(Call<GetPubAreaResp> call, Response<GetPubAreaResp> response) {
                // A null body with status 200 still goes to the completed callback.
                if (response.code() == 200) {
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
