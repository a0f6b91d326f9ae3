/*
 * Thin presenter that builds a SendMissionApi with the given listener and forwards each send
 * request to it with all four arguments unchanged.
 */
package com.sytenex.app.ui.mission3.presenter;

import com.dy.vertiness.topic.ui.detail.mission.model.SendMissionReq;
import com.sytenex.app.ui.mission3.api.SendMissionApi;
import com.sytenex.app.ui.mission3.listener.SendMissionListener;

public class SendMissionPresenter {
    private SendMissionApi api;

    public SendMissionPresenter(SendMissionListener listener) {
        api = new SendMissionApi(listener);
    }

    public void sendMission(SendMissionReq req, String from, String financialPattern, String target2id) {
        api.sendMission(req, from, financialPattern, target2id);
    }
}
