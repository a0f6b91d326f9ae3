package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.GetResourceIdApi;
import com.alnelix.dysourcedata.sourcedata.listener.GetResourceIdListener;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdReq;

/**
 * Asks the library for a resource id for a file about to be uploaded.
 */
public class GetResourceIdPresenter {
    private GetResourceIdApi api;

    public GetResourceIdPresenter(GetResourceIdListener listener) {
        api = new GetResourceIdApi(listener);
    }

    public void getResourceId(String fullName, String name, GetResourceIdReq req, String url) {
        api.getResourceId(fullName, name, req, url);
    }
}
