package com.dy.vertiness.topic.ui.detail.mission.presenter;

import com.dy.vertiness.topic.ui.detail.mission.api.MissionDeleteApi;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionDeleteListener;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionDeleteReq;

/**
 * Wraps a single MissionDeleteApi built once with the listener; type goes to the request's
 * "type" query parameter.
 */
public class MissionDeletePresenter {
    private MissionDeleteApi api;

    public MissionDeletePresenter(MissionDeleteListener listener) {
        api = new MissionDeleteApi(listener);
    }

    public void deleteMission(MissionDeleteReq req, String type, String baseUrl) {
        api.deleteMission(req, type, baseUrl);
    }
}
