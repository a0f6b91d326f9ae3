/*
 * Callbacks for a comment-list load; both echo the isRefresh flag, and only the success one
 * carries the response.
 */
package com.sytenex.app.ui.community.presenter;

import com.sytenex.app.ui.community.model.CommunityCommentListResp;

public interface CommunityCommentListener {

    void getCommunityCommentComplete(boolean isRefresh, CommunityCommentListResp communityComment);

    void getCommunityCommentFail(boolean isRefresh);
}
