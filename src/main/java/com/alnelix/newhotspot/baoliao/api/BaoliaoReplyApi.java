/*
 * Posts a reply to a report and signals the listener. Success needs status 200, a body and its
 * success flag, and then calls replySuccess with no data, since the reply body is not passed on.
 * Other responses send a fixed retry message; timeouts and refused connections send a network-down
 * message, and other throwables forward their own message.
 */
package com.alnelix.newhotspot.baoliao.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoReplyListener;
import com.alnelix.newhotspot.baoliao.model.BaoliaoRelyReq;
import com.alnelix.newhotspot.baoliao.model.BaoliaoReplyInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaoliaoReplyApi {
    public BaoliaoReplyApi(BaoliaoReplyListener listener) {
        this.listener = listener;
    }

    private BaoliaoReplyListener listener;

    public void reply(String token, BaoliaoRelyReq req) {
        NetClient.getInstance().initHotspotManager(HotspotApiInterface.class)
                .reply(token, req)
                .enqueue(new Callback<BaoliaoReplyInfo>() {
                    @Override
                    public void onResponse(Call<BaoliaoReplyInfo> call, Response<BaoliaoReplyInfo> response) {
                        // A 200 with a body flagged unsuccessful is treated like any other failed
                        // response and reaches replyFail.
                        if (response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                            listener.replySuccess();
                        } else {
                            listener.replyFail("请求失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaoliaoReplyInfo> call, Throwable t) {
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            listener.replyFail("网络中断,请检查您的网络状态");
                        } else {
                            listener.replyFail(t.getMessage());
                        }
                    }
                });
    }

}
