package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.SourceDataLoginApi;
import com.alnelix.dysourcedata.sourcedata.listener.SourceDataLoginListener;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginReq;

/**
 * Logs in to the resource library.
 */
public class SourceDataLoginPresenter {
    private SourceDataLoginApi api;

    public SourceDataLoginPresenter(SourceDataLoginListener listener) {
        api = new SourceDataLoginApi(listener);
    }

    public void sourceDataLogin(SourceDataLoginReq req, String baseUrl) {
        api.sourceDataLogin(req, baseUrl);
    }
}
