package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.GetSourceMissionApi;
import com.alnelix.dysourcedata.sourcedata.listener.GetSourceMissionListener;
import com.alnelix.dysourcedata.sourcedata.model.GetSourceMissionReq;

/**
 * Loads the download-audit missions page by page.
 */
public class GetSourceMissionPresenter {
    private GetSourceMissionApi api;

    public GetSourceMissionPresenter(GetSourceMissionListener listener) {
        api = new GetSourceMissionApi(listener);
    }

    public void getSourceMission(boolean loadMore, GetSourceMissionReq req, String url) {
        api.getSourceMission(loadMore, req, url);
    }
}
