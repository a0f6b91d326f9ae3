package com.sytenex.app.ui.mission3.presenter;

import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoReq;
import com.sytenex.app.ui.mission3.api.GetMissionInfoApi;
import com.sytenex.app.ui.mission3.listener.GetMissionInfoListener;

/**
 * Thin presenter that builds a GetMissionInfoApi around the given listener and forwards
 * mission-info requests to it.
 */
public class GetMissionInfoPresenter {
    private GetMissionInfoApi api;

    public GetMissionInfoPresenter(GetMissionInfoListener listener) {
        api = new GetMissionInfoApi(listener);
    }

    public void getMissionInfo(GetMissionInfoReq req, String from) {
        api.getMissionInfo(req, from);
    }

    /**
     * Overload that also passes a cookie string through to the api; the two-argument form omits
     * it.
     */
    public void getMissionInfo(GetMissionInfoReq req, String from, String cookie) {
        api.getMissionInfo(req, from, cookie);
    }
}
