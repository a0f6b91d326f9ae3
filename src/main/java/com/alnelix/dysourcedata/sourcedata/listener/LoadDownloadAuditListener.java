/*
 * Callback pair for a paged download-audit load; both methods receive isFirstPage, so the handler
 * can tell a first page from a later page.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.LoadDownloadAuditResp;

public interface LoadDownloadAuditListener {

    void loadDownloadAuditCompleted(boolean isFirstPage, LoadDownloadAuditResp loadDownloadAuditResp);

    void loadDownloadAuditFailed(boolean isFirstPage);
}
