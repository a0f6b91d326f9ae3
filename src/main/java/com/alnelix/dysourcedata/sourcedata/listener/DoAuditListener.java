/*
 * Callback pair for an audit call; success passes only the nested DoAuditResp.AuditResult.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.DoAuditResp;

public interface DoAuditListener {

    void doAuditCompleted(DoAuditResp.AuditResult auditResult);

    void doAuditFailed();
}
