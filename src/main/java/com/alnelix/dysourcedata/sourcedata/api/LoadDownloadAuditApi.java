/*
 * Posts a LoadDownloadAuditReq to a base URL chosen by the caller and passes the typed reply to
 * the listener. The call is asynchronous, and each call builds a new service. The isMore flag is
 * never sent to the server. It travels with the callback so that the listener receives it back on
 * every outcome.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.LoadDownloadAuditListener;
import com.alnelix.dysourcedata.sourcedata.model.LoadDownloadAuditReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadDownloadAuditResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadDownloadAuditApi {
    public ApiInterface manager;
    public LoadDownloadAuditListener listener;
    public LoadDownloadAuditApi(LoadDownloadAuditListener listener) {
        this.listener = listener;
    }

    /**
     * isMore is captured by the anonymous callback and passed back unchanged in both the completed
     * and the failed callbacks, so the listener can tell which kind of request answered.
     */
    public void loadDownloadAudit(boolean isMore, LoadDownloadAuditReq req, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        manager.loadDownloadAudit(req).enqueue(new Callback<LoadDownloadAuditResp>() {
            @Override
            public void onResponse(Call<LoadDownloadAuditResp> call, Response<LoadDownloadAuditResp> response) {
                if (response.code() == 200) {
                    // Only status 200 reaches the completed path. Any other status, and any
                    // transport error, reports failure with the same isMore.
                    listener.loadDownloadAuditCompleted(isMore,response.body());
                } else {
                    listener.loadDownloadAuditFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<LoadDownloadAuditResp> call, Throwable t) {
                listener.loadDownloadAuditFailed(isMore);
            }
        });
    }
}
