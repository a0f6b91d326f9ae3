/*
 * Loads a page of issues with a request body and reports to the listener from construction. The
 * isMore flag stays with the callback and is handed back as the first argument on both success and
 * failure. This lets the listener match each result to the kind of request it made.
 */
package com.solvito.hotspot.api;

import com.alnelix.bizbase.net.NetClient;
import com.solvito.hotspot.HotspotApiInterface;
import com.solvito.hotspot.listener.GetIssueListListener;
import com.solvito.hotspot.model.GetIssueListReq;
import com.solvito.hotspot.model.GetIssueListResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetIssueListApi {
    private GetIssueListListener listener;
    public HotspotApiInterface manager;

    public GetIssueListApi(GetIssueListListener listener) {
        this.listener = listener;
    }

    public void getIssueList(boolean isMore,String token, GetIssueListReq bodyReq){
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<GetIssueListResp> call = manager.getIssueList(token,bodyReq);

        call.enqueue(new Callback<GetIssueListResp>() {
            @Override
            public void onResponse(Call<GetIssueListResp> call, Response<GetIssueListResp> response) {
                if (response.code() == 200){
                    // A non-200 status takes the failure path with isMore but without the status
                    // code.
                    listener.requestGetIssueListCompleted(isMore,response.body());
                } else {
                    listener.requestGetIssueListFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<GetIssueListResp> call, Throwable t) {
                listener.requestGetIssueListFailed(isMore);
            }
        });
    }
}
