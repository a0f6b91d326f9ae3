/*
 * Callback pair for a report: success carries the response, and failure carries no detail.
 */
package com.sytenex.app.ui.mycommunity.presenter;

import com.sytenex.app.ui.mycommunity.model.CommunityReportResp;

public interface CommunityReportListener {
    void communityReportComplete(CommunityReportResp resp);

    void communityReportFail();
}
