/*
 * Fetches a page of community comments asynchronously and reports back through a
 * CommunityCommentListener. Each call builds an ApiInterface for the given platUrl, enqueues the
 * request, and passes the isMore flag unchanged to both the success and the failure callback, so
 * the listener can tell a first page from an appended one.
 */
package com.sytenex.app.ui.community.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.community.model.CommunityCommentListReq;
import com.sytenex.app.ui.community.model.CommunityCommentListResp;
import com.sytenex.app.ui.community.presenter.CommunityCommentListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityCommentListApi {
    public ApiInterface manager;

    public CommunityCommentListener listener;

    public CommunityCommentListApi(CommunityCommentListener listener) {
        this.listener = listener;
    }

    public void getCommunityCommentList(boolean isMore,CommunityCommentListReq req,String platUrl){
        // Rebuilt on every call, so manager holds the service for the most recent platUrl.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), platUrl);
        manager.getCommunityCommentList(req).enqueue(new Callback<CommunityCommentListResp>() {
            @Override
            public void onResponse(Call<CommunityCommentListResp> call, Response<CommunityCommentListResp> response) {
                // Only status 200 counts as success. Any other code, 201 included, goes to the
                // fail callback just like a transport error.
                if (response.code() == 200) {
                    listener.getCommunityCommentComplete(isMore,response.body());
                }else {
                    listener.getCommunityCommentFail(isMore);
                }
            }

            @Override
            public void onFailure(Call<CommunityCommentListResp> call, Throwable t) {
                listener.getCommunityCommentFail(isMore);
            }
        });
    }
}
