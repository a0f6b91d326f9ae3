/*
 * Fetches the details of one announcement by id and hands the typed result to the
 * GetAnnouDetailsListener from the constructor. Each call builds a Retrofit service for the passed
 * base URL with VertinessHeader1 headers and enqueues the request asynchronously. HTTP 200
 * delivers a BaseResultInfo wrapping GetAnnouDetailsResp to getAnnouDetailsCompleted; other codes
 * and transport errors call getAnnouDetailsFailed.
 */
package com.dy.vertiness.xuanguan.annou.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.annou.listener.GetAnnouDetailsListener;
import com.dy.vertiness.xuanguan.annou.model.GetAnnouDetailsResp;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAnnouDetailsApi {

    public AnnouHttpInterface manager;
    public GetAnnouDetailsListener listener;

    public GetAnnouDetailsApi(GetAnnouDetailsListener getAnnouDetailsListener) {
        listener = getAnnouDetailsListener;
    }

    public void getAnnouDetails(String annouId , String basicUrl){
        // Rebuilt on every call, so the field holds the service of the latest request.
        manager = NetClient.getInstance().
                initLocationManager(AnnouHttpInterface.class,
                        new VertinessHeader1(), basicUrl);

        Call<BaseResultInfo<GetAnnouDetailsResp>> call = manager.getAnnouDetails(annouId);
        call.enqueue(new Callback<BaseResultInfo<GetAnnouDetailsResp>>() {
            @Override
            public void onResponse(Call<BaseResultInfo<GetAnnouDetailsResp>> call, Response<BaseResultInfo<GetAnnouDetailsResp>> response) {
                // Exactly 200 is the only success case; other 2xx codes are reported through
                // getAnnouDetailsFailed.
                if (response.code() == 200) {
                    listener.getAnnouDetailsCompleted(response.body());
                } else {
                    listener.getAnnouDetailsFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo<GetAnnouDetailsResp>> call, Throwable t) {
                listener.getAnnouDetailsFailed();
            }
        });
    }
}
