/*
 * Fetches one slice of voice information and reports it to the listener given at construction.
 * start, limit and mediaLength go to the server. The loadMore flag stays local and is returned
 * with the result, so the listener can tell a first load from a further one. Status 200 is
 * success; anything else, or a transport error, calls getVoiceInfoFailed.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.GetVoiceInfoListener;
import com.alnelix.dysourcedata.sourcedata.model.GetVoiceInfoResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetVoiceInfoApi {

    public GetVoiceInfoListener listener;
    public ApiInterface manager;

    public GetVoiceInfoApi(GetVoiceInfoListener listener) {
        this.listener = listener;
    }

    public void getVoiceInfo(String voiceId, String tenantId, int start, int limit, long mediaLength, boolean loadMore, String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        // start and limit pick the slice to fetch, and mediaLength is sent along with them; none
        // of them is checked here.
        Call<GetVoiceInfoResp> call = manager.getVoiceInfo(voiceId, tenantId, start, limit, mediaLength);
        call.enqueue(new Callback<GetVoiceInfoResp>() {
            @Override
            public void onResponse(Call<GetVoiceInfoResp> call, Response<GetVoiceInfoResp> response) {
                if (response.code() == 200) {
                    // Note the argument order: the body comes first and loadMore second, the
                    // reverse of the other listeners in this package.
                    listener.getVoiceInfoCompleted(response.body(), loadMore);
                } else {
                    listener.getVoiceInfoFailed(loadMore);
                }
            }

            @Override
            public void onFailure(Call<GetVoiceInfoResp> call, Throwable t) {
                listener.getVoiceInfoFailed(loadMore);
            }
        });
    }
}
