/*
 * Wraps one DoAuditApi built from the caller's listener and forwards each audit request to it
 * unchanged; the presenter keeps no other state.
 */
package com.sytenex.app.ui.mediaqualification.presenter;

import com.sytenex.app.ui.mediaqualification.api.DoAuditApi;
import com.sytenex.app.ui.mediaqualification.listener.DoAuditListener;
import com.sytenex.app.ui.mediaqualification.model.DoAuditReq;

public class DoAuditPresenter {
    private DoAuditApi api;

    public DoAuditPresenter(DoAuditListener listener) {
        this.api = new DoAuditApi(listener);
    }

    public void doAudit(String id, DoAuditReq req) {
        api.doAudit(id, req);
    }
}
