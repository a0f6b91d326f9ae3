/*
 * Forwards audit-list requests unchanged to a GetAuditListApi created once from the caller's
 * listener.
 */
package com.sytenex.app.ui.mediaqualification.presenter;

import com.sytenex.app.ui.mediaqualification.api.GetAuditListApi;
import com.sytenex.app.ui.mediaqualification.listener.GetAuditListListener;
import com.sytenex.app.ui.mediaqualification.model.MediaQulificationReq;

public class GetAuditListPresenter {

    /**
     * Set only in the constructor and never replaced, so every call on this presenter goes through
     * the same listener.
     */
    private GetAuditListApi api;

    public GetAuditListPresenter(GetAuditListListener listener) {
        this.api = new GetAuditListApi(listener);
    }

    public void getAuditList(boolean isRequest, String id, MediaQulificationReq req) {
        api.getAuditList(isRequest, id, req);
    }
}
