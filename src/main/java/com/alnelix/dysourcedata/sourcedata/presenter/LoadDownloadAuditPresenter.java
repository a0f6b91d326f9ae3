/*
 * Forwards download-audit loads to a LoadDownloadAuditApi that is created once with the caller's
 * listener.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.LoadDownloadAuditApi;
import com.alnelix.dysourcedata.sourcedata.listener.LoadDownloadAuditListener;
import com.alnelix.dysourcedata.sourcedata.model.LoadDownloadAuditReq;

public class LoadDownloadAuditPresenter {
    private LoadDownloadAuditApi api;

    public LoadDownloadAuditPresenter(LoadDownloadAuditListener listener) {
        api = new LoadDownloadAuditApi(listener);
    }

    /**
     * requestProgress goes to the API untouched; nothing in this class reads it.
     */
    public void loadDownloadAudit(boolean requestProgress, LoadDownloadAuditReq req, String requestUrl) {
        api.loadDownloadAudit(requestProgress, req, requestUrl);
    }
}
