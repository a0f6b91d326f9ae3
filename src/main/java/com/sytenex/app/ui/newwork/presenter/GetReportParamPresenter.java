/*
 * Builds a GetReportParamApi around the given listener and forwards report-parameter requests to
 * it unchanged, so results reach that listener.
 */
package com.sytenex.app.ui.newwork.presenter;

import com.sytenex.app.ui.newwork.api.GetReportParamApi;
import com.sytenex.app.ui.newwork.listener.GetReportParamApiListener;

public class GetReportParamPresenter {

    private GetReportParamApi api;

    public GetReportParamPresenter(GetReportParamApiListener listener) {
        api = new GetReportParamApi(listener);
    }

    public void getReportParamApi(String userId, String tenantId, String url) {
        api.getReportParamApi(userId, tenantId, url);
    }
}
