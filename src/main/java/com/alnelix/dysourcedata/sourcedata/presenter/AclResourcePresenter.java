package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.AclResourceApi;
import com.alnelix.dysourcedata.sourcedata.listener.AclResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.AclResourceReq;

/**
 * Asks whether the user may operate on the given resources.
 */
public class AclResourcePresenter {
    private AclResourceApi api;

    public AclResourcePresenter(AclResourceListener listener) {
        api = new AclResourceApi(listener);
    }

    public void aclResource(AclResourceReq req, String baseUrl) {
        api.aclResource(req, baseUrl);
    }
}
