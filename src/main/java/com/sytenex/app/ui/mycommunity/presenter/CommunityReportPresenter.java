/*
 * Thin presenter for reporting: the constructor wraps the given listener in a new
 * CommunityReportApi, and communityReport hands the request and id to that API unchanged.
 */
package com.sytenex.app.ui.mycommunity.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.mycommunity.api.CommunityReportApi;
import com.sytenex.app.ui.mycommunity.model.CommunityReportReq;

/**
 * 举报
 */
public class CommunityReportPresenter extends BasePresenter {
    private CommunityReportApi api;

    public CommunityReportPresenter(CommunityReportListener listener) {
        api = new  CommunityReportApi(listener);
    }

    public void communityReport(CommunityReportReq req,String id) {
        api. communityReport(req, id);
    }
}
