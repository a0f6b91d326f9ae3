/*
 * Deletes an announcement by id and reports the result to the DeleteAnnouListener passed in. Each
 * call builds a Retrofit service for the given base URL with VertinessHeader1 headers and enqueues
 * the request. HTTP 200 goes to deleteAnnouCompleted with the body; any other code or a transport
 * error goes to deleteAnnouFailed.
 */
package com.dy.vertiness.xuanguan.annou.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.annou.listener.DeleteAnnouListener;
import com.dy.vertiness.xuanguan.http.AnnouHttpInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteAnnouApi {

    public AnnouHttpInterface manager;
    public DeleteAnnouListener listener;

    public DeleteAnnouApi(DeleteAnnouListener deleteAnnouListener) {
        listener = deleteAnnouListener;
    }

    public void deleteAnnou(String annouId , String basicUrl) {
        // Rebuilt on every call, so the field always reflects the last base URL used.
        manager = NetClient.getInstance().
                initLocationManager(AnnouHttpInterface.class,
                new VertinessHeader1(), basicUrl);

        Call<BaseResultInfo> call = manager.deleteAnnou(annouId);

        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Only exactly 200 is treated as success; any other status, 2xx or not, is a
                // failure.
                if (response.code() == 200) {
                    listener.deleteAnnouCompleted(response.body());
                } else {
                    listener.deleteAnnouFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.deleteAnnouFailed();
            }
        });
    }
}
