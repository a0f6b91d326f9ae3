/*
 * Presenter that forwards comment-list requests to a CommunityCommentListApi built once in the
 * constructor with the given listener; it keeps no state beyond that api.
 */
package com.sytenex.app.ui.community.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.community.api.CommunityCommentListApi;
import com.sytenex.app.ui.community.model.CommunityCommentListReq;

public class CommunityCommentListPresenter extends BasePresenter {

    private CommunityCommentListApi api;

    public CommunityCommentListPresenter(CommunityCommentListener commentListener) {
        api = new CommunityCommentListApi(commentListener);
    }

    /**
     * The isRefresh flag is passed on unchanged, and both listener callbacks take the same flag
     * back, so the caller can tell which kind of load finished.
     */
    public void getCommunityListRequest(boolean isRefresh, CommunityCommentListReq communityCommentListReq, String token){
        api.getCommunityCommentList(isRefresh,communityCommentListReq, token);
    }
}
