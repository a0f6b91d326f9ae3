/*
 * Sends audit requests to a DoAuditApi that is created once from the listener, passing the request
 * and URL unchanged.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.DoAuditApi;
import com.alnelix.dysourcedata.sourcedata.listener.DoAuditListener;
import com.alnelix.dysourcedata.sourcedata.model.DoAuditReq;

public class DoAuditPresenter {
    private DoAuditApi api;

    public DoAuditPresenter(DoAuditListener listener){
        api = new DoAuditApi(listener);
    }

    public void doAudit(DoAuditReq req,String requestUrl){
        api.doAudit(req,requestUrl);
    }
}
