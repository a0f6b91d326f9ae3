/*
 * Reports an issue-list request's result, and both callbacks carry isLoadMore so the implementer
 * knows which kind of request finished.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.GetIssueListResp;

public interface GetIssueListListener {
    void requestGetIssueListCompleted(boolean isLoadMore, GetIssueListResp response);
    void requestGetIssueListFailed(boolean isLoadMore);
}
