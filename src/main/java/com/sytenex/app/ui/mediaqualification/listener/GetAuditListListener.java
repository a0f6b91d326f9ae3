/*
 * Receives an audit-list result or failure, each tagged with an isRequest flag.
 */
package com.sytenex.app.ui.mediaqualification.listener;

import com.sytenex.app.ui.mediaqualification.model.MediaQulificationResp;

public interface GetAuditListListener {
    void getAuditListCompleted(boolean isRequest, MediaQulificationResp resp);
    void getAuditListFailed(boolean isRequest);
}
