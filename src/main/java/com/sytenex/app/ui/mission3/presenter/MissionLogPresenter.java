/*
 * Thin presenter that wraps a MissionLogApi built with the given listener and forwards log
 * requests to it.
 */
package com.sytenex.app.ui.mission3.presenter;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogReq;
import com.sytenex.app.ui.mission3.api.MissionLogApi;
import com.sytenex.app.ui.mission3.listener.MissionLogListener;

public class MissionLogPresenter {
    private MissionLogApi api;

    public MissionLogPresenter(MissionLogListener listener) {
        api = new MissionLogApi(listener);
    }

    /**
     * isRefresh is passed through so the listener's callbacks receive it back with the outcome.
     */
    public void missionLog(boolean isRefresh, MissionLogReq req, String from) {
        api.missionLog(isRefresh, req, from);
    }
}
