/*
 * Fetches mission information through one of two overloads that differ only in whether a missionId
 * is sent with the GetMissionInfoReq. Both build a fresh ApiInterface for baseUrl through
 * NetClient with a HeaderInterceptor, enqueue the request asynchronously and report to the same
 * listener. HTTP 200 calls getMissionInfoCompleted with the body; any other status or a transport
 * failure calls getMissionInfoFailed. The listener cannot tell which overload produced a reply.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoReq;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.GetMissionInfoListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMissionInfoApi {

    public ApiInterface manager;
    public GetMissionInfoListener listener;

    public GetMissionInfoApi(GetMissionInfoListener listener) {
        this.listener = listener;
    }


    /**
     * Sends only the request object; ApiInterface's single-argument getMissionInfo is used.
     */
    public void getMissionInfo(GetMissionInfoReq req, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<GetMissionInfoResp> resp = manager.getMissionInfo(req);
        resp.enqueue(new Callback<GetMissionInfoResp>() {
            @Override
            public void onResponse(Call<GetMissionInfoResp> call, Response<GetMissionInfoResp> response) {
                if (response.code() == 200) {
                    listener.getMissionInfoCompleted(response.body());
                } else {
                    listener.getMissionInfoFailed();
                }
            }

            @Override
            public void onFailure(Call<GetMissionInfoResp> call, Throwable t) {
                listener.getMissionInfoFailed();
            }
        });
    }

    /**
     * Same flow as the single-argument overload, but missionId is passed as a separate argument to
     * ApiInterface's two-argument getMissionInfo.
     */
    public void getMissionInfo(GetMissionInfoReq req, String missionId, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<GetMissionInfoResp> resp = manager.getMissionInfo(req, missionId);
        resp.enqueue(new Callback<GetMissionInfoResp>() {
            @Override
            public void onResponse(Call<GetMissionInfoResp> call, Response<GetMissionInfoResp> response) {
                if (response.code() == 200) {
                    listener.getMissionInfoCompleted(response.body());
                } else {
                    listener.getMissionInfoFailed();
                }
            }

            @Override
            public void onFailure(Call<GetMissionInfoResp> call, Throwable t) {
                listener.getMissionInfoFailed();
            }
        });
    }


}
