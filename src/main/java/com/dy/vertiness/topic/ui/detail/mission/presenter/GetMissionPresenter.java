package com.dy.vertiness.topic.ui.detail.mission.presenter;

import com.dy.vertiness.topic.ui.detail.mission.api.GetMissionApi;
import com.dy.vertiness.topic.ui.detail.mission.listener.GetMissionListener;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionReq;

/**
 * Wraps a single GetMissionApi built once with the listener; results arrive through it.
 */
public class GetMissionPresenter {
    private GetMissionApi api;

    public GetMissionPresenter(GetMissionListener listener) {
        api = new GetMissionApi(listener);
    }

    public void getMission(boolean loadMore, MissionReq req, String baseUrl) {
        api.getMission(loadMore, req, baseUrl);
    }
}
