package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.UpdateResourceApi;
import com.alnelix.dysourcedata.sourcedata.listener.UpdateResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceReq;

/**
 * Renames or updates resources of the library.
 */
public class UpdateResourcePresenter {
    private UpdateResourceApi api;

    public UpdateResourcePresenter(UpdateResourceListener listener) {
        api = new UpdateResourceApi(listener);
    }

    public void updateResource(UpdateResourceReq req, String baseUrl) {
        api.updateResource(req, baseUrl);
    }
}
