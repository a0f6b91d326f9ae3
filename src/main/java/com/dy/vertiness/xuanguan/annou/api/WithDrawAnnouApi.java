/*
 * Withdraws an announcement by id and reports the result to the WithdrawAnnouListener passed in.
 * Each call builds a Retrofit service for the given base URL with VertinessHeader1 headers and
 * enqueues the request asynchronously. HTTP 200 goes to withDrawAnnouCompleted with the body;
 * other codes and transport errors go to withDrawAnnouFailed.
 */
package com.dy.vertiness.xuanguan.annou.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.annou.listener.WithdrawAnnouListener;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithDrawAnnouApi {

    public AnnouHttpInterface manager;
    public WithdrawAnnouListener listener;

    public WithDrawAnnouApi(WithdrawAnnouListener withdrawAnnouListener) {
        listener = withdrawAnnouListener;
    }

    public void withdrawAnnou(String annouId , String basicUrl){
        // Replaced on every call, so the field holds the service of the latest request.
        manager = NetClient.getInstance().
                initLocationManager(AnnouHttpInterface.class,
                new VertinessHeader1(), basicUrl);

        Call<BaseResultInfo> call = manager.withdrawAnnou(annouId);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Exactly 200 is the only success; other 2xx codes count as failures.
                if (response.code() == 200) {
                    listener.withDrawAnnouCompleted(response.body());
                } else {
                    listener.withDrawAnnouFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.withDrawAnnouFailed();
            }
        });
    }
}
