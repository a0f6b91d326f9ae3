package com.solvito.hotspot.presenter;

import com.alnelix.newhotspot.hotissue.api.GetIssueListApi;
import com.alnelix.newhotspot.hotissue.listener.GetIssueListListener;
import com.alnelix.newhotspot.hotissue.model.GetIssueListReq;

/**
 * Does not extend BasePresenter. Hands one issue page request to the api; loadMore comes back to
 * the listener unchanged.
 */
public class GetIssueListPresenter {
    private GetIssueListApi api;

    public GetIssueListPresenter(GetIssueListListener listener) {
        api = new GetIssueListApi(listener);
    }

    public void getIssueList(boolean loadMore, String token, GetIssueListReq req) {
        api.getIssueList(loadMore, token, req);
    }
}
