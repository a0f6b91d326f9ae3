/*
 * Adds accounts under a name by sending the list through the hotspot service from NetClient, then
 * reports the outcome to the listener given at construction. The call is enqueued, so add returns
 * at once and one listener method fires later, from onResponse or onFailure.
 */
package com.alnelix.newhotspot.board.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.board.listener.AccountAddListener;
import com.alnelix.newhotspot.board.model.AddAccountReq;
import com.alnelix.newhotspot.board.model.BoardAddInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcountAddApi {

    private AccountAddListener listener;

    public AcountAddApi(AccountAddListener listener) {
        this.listener = listener;
    }

    public void add(String token, String name, List<AddAccountReq> list) {
        NetClient.getInstance()
                .initHotspotManager(HotspotApiInterface.class)
                .addaccount(token, name, list)
                .enqueue(new Callback<BoardAddInfo>() {
                    @Override
                    public void onResponse(Call<BoardAddInfo> call, Response<BoardAddInfo> response) {
                        // Success needs HTTP 200, a body and error code 0; a 200 with error code 5
                        // still goes to addAccountFail.
                        if (response.code() == 200 && response.body() != null && response.body().getErrorCode() == 0) {
                            listener.addAccountSuccess(response.body());
                        } else {
                            // The server's message is used when present; a missing body or an
                            // empty message yields the fixed retry text.
                            listener.addAccountFail(response.body() != null && !TextUtils.isEmpty(response.body().getErrorMsg()) ?
                                    response.body().getErrorMsg() : "请求失败,请重试");

                        }
                    }

                    @Override
                    public void onFailure(Call<BoardAddInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network message; other
                        // throwables pass their own message.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            listener.addAccountFail("网络中断,请检查您的网络状态");
                        } else {
                            listener.addAccountFail(t.getMessage());
                        }
                    }
                });
    }
}
