package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.LoadAppApi;
import com.alnelix.dysourcedata.sourcedata.listener.LoadAppListener;
import com.alnelix.dysourcedata.sourcedata.model.LoadAppReq;

/**
 * Queries the applications of the resource library (group, distribute, download audit).
 */
public class LoadAppPresenter {
    private LoadAppApi api;

    public LoadAppPresenter(LoadAppListener listener) {
        api = new LoadAppApi(listener);
    }

    public void addFolder(LoadAppReq req, String baseUrl) {
        api.loadApp(req, baseUrl);
    }
}
