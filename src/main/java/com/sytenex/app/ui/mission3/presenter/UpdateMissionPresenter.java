/*
 * Thin presenter that builds an UpdateMissionApi with the given listener and forwards each update
 * request to it with all four arguments unchanged.
 */
package com.sytenex.app.ui.mission3.presenter;

import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionReq;
import com.sytenex.app.ui.mission3.api.UpdateMissionApi;
import com.sytenex.app.ui.mission3.listener.UpdateMissionListener;

public class UpdateMissionPresenter {
    private UpdateMissionApi api;

    public UpdateMissionPresenter(UpdateMissionListener listener) {
        api = new UpdateMissionApi(listener);
    }

    public void updateMission(UpdateMissionReq req, String from, String financialPattern, String target2id) {
        api.updateMission(req, from, financialPattern, target2id);
    }
}
