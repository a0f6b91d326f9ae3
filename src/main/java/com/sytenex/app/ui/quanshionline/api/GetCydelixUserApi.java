/*
 * Queries a page of users from the server and reports the outcome to the single
 * GetCydelixUserListener given at construction. Each call builds an ApiInterface client through
 * NetClient for the given base url, with CydelixUserHeader attached. It sends queryCydelixUserPage
 * asynchronously and turns the Retrofit callbacks into one success or failure call on the
 * listener.
 */
package com.sytenex.app.ui.quanshionline.api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.quanshionline.listener.GetCydelixUserListener;
import com.sytenex.app.ui.quanshionline.model.GetCydelixUserInfo;
import com.sytenex.app.ui.quanshionline.model.GetCydelixUserReq;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCydelixUserApi {

    private GetCydelixUserListener mListener;

    public GetCydelixUserApi(GetCydelixUserListener listener) {
        mListener = listener;
    }

    /**
     * url is the base address of the Retrofit client; QsCallMeetingUtil passes one ending in
     * "newscommand/".
     */
    public void getCydelixUser(GetCydelixUserReq req,String url) {
        NetClient.getInstance().initLocationManager(ApiInterface.class, new CydelixUserHeader(), url).
                queryCydelixUserPage(req).
                enqueue(new Callback<GetCydelixUserInfo>() {
                    @Override
                    public void onResponse(Call<GetCydelixUserInfo> call, Response<GetCydelixUserInfo> response) {
                        // Success needs HTTP 200, a body and the body's status flag. Any other
                        // response, including a 200 whose status is false, yields a fixed failure
                        // message.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            mListener.getCydelixUserSuccess(response.body());
                        } else {
                            mListener.getCydelixUserFail("获取列表信息失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCydelixUserInfo> call, Throwable t) {
                        // Timeouts and refused connections get a generic network message; other
                        // errors pass on their own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            mListener.getCydelixUserFail("网络连接失败");
                        } else {
                            mListener.getCydelixUserFail(t.getMessage());
                        }
                    }
                });
    }
}
