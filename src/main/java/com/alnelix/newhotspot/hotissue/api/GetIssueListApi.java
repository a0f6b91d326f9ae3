/*
 * Loads issue-list data asynchronously and reports it to a GetIssueListListener. The caller's
 * loadMore flag is echoed to both the success and the failure callback, so the listener can tell a
 * fresh load from an appended page. A status of exactly 200 passes the possibly null body. Any
 * other status, or a transport error, reports failure.
 */
package com.alnelix.newhotspot.hotissue.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.listener.GetIssueListListener;
import com.alnelix.newhotspot.hotissue.model.GetIssueListReq;
import com.alnelix.newhotspot.hotissue.model.GetIssueListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetIssueListApi {
    /**
     * Called without a null check, so it must be non-null.
     */
    private GetIssueListListener listener;

    public HotspotApiInterface manager;

    public GetIssueListApi(GetIssueListListener listener) {
        this.listener = listener;
    }

    /**
     * loadMore is final so the callback can capture it; it is not sent to the server, only handed
     * back to the listener.
     */
    public void getIssueList(final boolean loadMore, String token, GetIssueListReq req) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getIssueList(token, req).enqueue(new Callback<GetIssueListResp>() {
            @Override
            public void onResponse(Call<GetIssueListResp> call, Response<GetIssueListResp> response) {
                if (response.code() == 200) {
                    // The flag reaches the listener together with the body, which may be null.
                    listener.requestGetIssueListCompleted(loadMore, response.body());
                } else {
                    listener.requestGetIssueListFailed(loadMore);
                }
            }

            @Override
            public void onFailure(Call<GetIssueListResp> call, Throwable t) {
                listener.requestGetIssueListFailed(loadMore);
            }
        });
    }
}
