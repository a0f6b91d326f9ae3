/*
 * Receives an audit request's outcome: the response plus a string list, or failure.
 */
package com.sytenex.app.ui.mediaqualification.listener;

import com.sytenex.app.ui.mediaqualification.model.DoAuditResp;

import java.util.List;

public interface DoAuditListener {
    void doAuditCompleted(DoAuditResp resp, List<String> extra);
    void doAuditFailed();
}
