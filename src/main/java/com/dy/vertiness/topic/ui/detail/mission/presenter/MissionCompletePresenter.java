package com.dy.vertiness.topic.ui.detail.mission.presenter;

import com.dy.vertiness.topic.ui.detail.mission.api.MissionCompleteApi;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionCompleteListener;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteReq;

/**
 * Wraps a single MissionCompleteApi built once with the listener; results arrive through it.
 */
public class MissionCompletePresenter {
    private MissionCompleteApi api;

    public MissionCompletePresenter(MissionCompleteListener listener) {
        api = new MissionCompleteApi(listener);
    }

    public void missionComplete(MissionCompleteReq req, String baseUrl) {
        api.missionComplete(req, baseUrl);
    }
}
