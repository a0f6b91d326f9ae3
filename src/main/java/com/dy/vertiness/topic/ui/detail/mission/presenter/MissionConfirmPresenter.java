package com.dy.vertiness.topic.ui.detail.mission.presenter;

import com.dy.vertiness.topic.ui.detail.mission.api.MissionConfirmApi;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionConfirmListener;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionConfirmReq;

/**
 * Wraps a single MissionConfirmApi built once with the listener; results arrive through it.
 */
public class MissionConfirmPresenter {
    private MissionConfirmApi api;

    public MissionConfirmPresenter(MissionConfirmListener listener) {
        api = new MissionConfirmApi(listener);
    }

    public void missionConfirm(MissionConfirmReq req, String baseUrl) {
        api.missionConfirm(req, baseUrl);
    }
}
