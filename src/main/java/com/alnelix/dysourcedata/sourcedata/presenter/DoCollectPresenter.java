package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.DoCollectApi;
import com.alnelix.dysourcedata.sourcedata.listener.DoCollectListener;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectReq;

/**
 * Adds resources to the user's favourites.
 */
public class DoCollectPresenter {
    private DoCollectApi api;

    public DoCollectPresenter(DoCollectListener listener) {
        api = new DoCollectApi(listener);
    }

    public void doCollect(DoCollectReq req, String baseUrl) {
        api.doCollect(req, baseUrl);
    }
}
