/*
 * Enqueues one boardCount request per getCount call, built fresh from NetClient's hotspot
 * interface, and reports the result asynchronously. HTTP 200 with a body gives getCountSuccess. A
 * non-200 code, an empty body or a transport error gives getCountFail with a message.
 */
package com.alnelix.newhotspot.boarddetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boarddetail.info.BoardCountInfo;
import com.alnelix.newhotspot.boarddetail.listener.BoardCountListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches an account's figures for one day (BoardDetailActivity passes its token, the account and
 * the day). Each call ends in exactly one success or fail callback.
 */
public class BoardCountApi {
    private BoardCountListener listener;

    public BoardCountApi(BoardCountListener listener) {
        this.listener = listener;
    }

    /**
     * All three strings go to the request unchanged and no format is checked here, so date must
     * already be in the form the endpoint expects.
     */
    public void getCount(String token, String boardid, String date) {
        Call<BoardCountInfo> call = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class).boardCount(token, boardid, date);
        call.enqueue(new Callback<BoardCountInfo>() {
            @Override
            public void onResponse(Call<BoardCountInfo> call, Response<BoardCountInfo> response) {
                if (response.code() == 200 && response.body() != null) {
                    listener.getCountSuccess(response.body());
                } else {
                    listener.getCountFail("请求失败,请重试");
                }
            }

            @Override
            public void onFailure(Call<BoardCountInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed "network interrupted, check your
                // network" text. Any other throwable forwards its own message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.getCountFail("网络中断,请检查您的网络状态");
                } else {
                    listener.getCountFail(t.getMessage());
                }
            }
        });
    }
}
