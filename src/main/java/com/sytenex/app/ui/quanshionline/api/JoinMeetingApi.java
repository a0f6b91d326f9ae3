/*
 * Registers a meeting join with the server and tells the single JoinMeetingListener whether it
 * worked. getCydelixUser posts the JoinMeetingReq to the joinMeeting endpoint of an ApiInterface
 * client built for the given url with CydelixUserHeader. It reports success with no data, or
 * failure with a message.
 */
package com.sytenex.app.ui.quanshionline.api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.quanshionline.listener.JoinMeetingListener;
import com.sytenex.app.ui.quanshionline.model.JoinMeetingInfo;
import com.sytenex.app.ui.quanshionline.model.JoinMeetingReq;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinMeetingApi {

    private JoinMeetingListener mListener;

    public JoinMeetingApi(JoinMeetingListener listener) {
        mListener = listener;
    }

    /**
     * QsCallMeetingUtil calls this after a user lookup found an entry, with the same base url.
     */
    public void getCydelixUser(JoinMeetingReq req, String url) {
        NetClient.getInstance().initLocationManager(ApiInterface.class, new CydelixUserHeader(), url).
                joinMeeting(req).
                enqueue(new Callback<JoinMeetingInfo>() {
                    @Override
                    public void onResponse(Call<JoinMeetingInfo> call, Response<JoinMeetingInfo> response) {
                        // Only the body's status flag is checked; nothing from the body is passed
                        // on, so success carries no data.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            mListener.joinMeetingSuccess();
                        } else {
                            mListener.joinMeetingFail("连接失败!");
                        }
                    }

                    @Override
                    public void onFailure(Call<JoinMeetingInfo> call, Throwable t) {
                        // Same failure mapping as the user query: timeouts and connect errors
                        // share one message, and anything else forwards the throwable's message.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            mListener.joinMeetingFail("网络连接失败");
                        } else {
                            mListener.joinMeetingFail(t.getMessage());
                        }
                    }
                });
    }
}
