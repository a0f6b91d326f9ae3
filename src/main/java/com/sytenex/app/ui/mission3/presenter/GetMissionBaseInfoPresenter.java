/*
 * Thin presenter that builds a GetMissionBaseInfoApi around the given listener and forwards each
 * base-info request to it with its arguments unchanged.
 */
package com.sytenex.app.ui.mission3.presenter;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoReq;
import com.sytenex.app.ui.mission3.api.GetMissionBaseInfoApi;
import com.sytenex.app.ui.mission3.listener.GetMissionBaseInfoListener;

public class GetMissionBaseInfoPresenter {
    /**
     * Created once per presenter, so every request made through this presenter uses the listener
     * passed to the constructor.
     */
    private GetMissionBaseInfoApi api;

    public GetMissionBaseInfoPresenter(GetMissionBaseInfoListener listener) {
        api = new GetMissionBaseInfoApi(listener);
    }

    public void getMissionBaseInfo(MissionBaseInfoReq req, String from) {
        api.getMissionBaseInfo(req, from);
    }
}
