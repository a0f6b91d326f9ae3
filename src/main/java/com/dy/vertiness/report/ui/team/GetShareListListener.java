/*
 * Callback pair that GetShareListApi uses to deliver a share-list page or report a failure.
 */
package com.dy.vertiness.report.ui.team;

import com.alnelix.bizbase.model.GetShareListResp;

public interface GetShareListListener {
    void getShareListCompleted(GetShareListResp getShareListResp);
    void getShareListFailed();
}
