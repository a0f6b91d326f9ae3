/*
 * Fetches one page of the mission list, filtered by type, search text, source and status and
 * ordered by orderBy and sort, and reports to whichever listener is set. Each constructor sets
 * only one of listener and listener3, leaving the other null. Both are public fields, so every
 * callback checks both and notifies each one present. isLoadMore, and for listener3 also
 * missionFrom and missionStatus, are passed back unchanged so the caller can match a reply to its
 * request.
 */
package com.sytenex.app.ui.mission3.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.ui.detail.mission.model.NewMissionResp;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.mission3.listener.GetMission2ListListener;
import com.sytenex.app.ui.mission3.listener.GetMission3ListListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMission2ListApi {

    public ApiInterface manager;
    public GetMission2ListListener listener;
    public GetMission3ListListener listener3;

    public GetMission2ListApi(GetMission2ListListener listener) {
        this.listener = listener;
    }

    public GetMission2ListApi(GetMission3ListListener listener) {
        this.listener3 = listener;
    }

    /**
     * page is sent as a string; the ApiInterface is rebuilt for baseUrl on every call.
     */
    public void getMission2List(final boolean isLoadMore, String missionType, String searchInput,
                                final int missionFrom, final int missionStatus, String orderBy, String sort,
                                String page, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        Call<NewMissionResp> resp = manager.getNewMissionList(missionType, searchInput, missionFrom, missionStatus, orderBy, sort, page);
        resp.enqueue(new Callback<NewMissionResp>() {
            @Override
            public void onResponse(Call<NewMissionResp> call, Response<NewMissionResp> response) {
                if (response.code() == 200) {
                    if (listener != null)
                        listener.getMission2ListCompleted(isLoadMore, response.body());
                    // Only status 200 succeeds; any other code, and onFailure, give the failed
                    // callbacks with the same echoed values.
                    if (listener3 != null)
                        listener3.getMission3ListCompleted(isLoadMore, response.body(), missionFrom, missionStatus);
                } else {
                    if (listener != null)
                        listener.getMission2ListFailed(isLoadMore);
                    if (listener3 != null)
                        listener3.getMission3ListFailed(isLoadMore, missionFrom, missionStatus);
                }
            }

            @Override
            public void onFailure(Call<NewMissionResp> call, Throwable t) {
                if (listener != null)
                    listener.getMission2ListFailed(isLoadMore);
                if (listener3 != null)
                    listener3.getMission3ListFailed(isLoadMore, missionFrom, missionStatus);
            }
        });
    }


}
