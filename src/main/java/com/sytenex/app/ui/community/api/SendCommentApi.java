/*
 * Posts a comment and reports a bare success or failure to a SendCommentListener. Success is
 * decided by status 200 alone and the SendCommentResp body is dropped, so a 200 reply carrying an
 * error in its body still reaches sendCommentComplete.
 */
package com.sytenex.app.ui.community.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.community.model.SendCommentReq;
import com.sytenex.app.ui.community.model.SendCommentResp;
import com.sytenex.app.ui.community.presenter.SendCommentListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendCommentApi {
    public ApiInterface manager;
    public SendCommentListener listener;

    public SendCommentApi(SendCommentListener listener) {
        this.listener = listener;
    }

    public void sendComment(SendCommentReq req,String platUrl){
        // Each call rebuilds manager for the given platUrl before enqueuing.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), platUrl);
        manager.sendComment(req).enqueue(new Callback<SendCommentResp>() {
            @Override
            public void onResponse(Call<SendCommentResp> call, Response<SendCommentResp> response) {
                if (response.code() == 200) {
                    listener.sendCommentComplete();
                }else {
                    listener.sendCommentFail();
                }
            }

            @Override
            public void onFailure(Call<SendCommentResp> call, Throwable t) {
                listener.sendCommentFail();
            }
        });
    }
}
