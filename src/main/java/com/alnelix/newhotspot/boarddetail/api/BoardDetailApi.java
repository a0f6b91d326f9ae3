/*
 * Requests one account's detail through the hotspot interface from NetClient and turns the
 * asynchronous Retrofit result into a call to one of the listener's two methods. Each getDetail
 * call makes its own independent request.
 */
package com.alnelix.newhotspot.boarddetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boarddetail.info.BoardDetailInfo;
import com.alnelix.newhotspot.boarddetail.listener.BoardDetailListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the detail of one account (BoardDetailActivity passes its token and the account). The
 * listener hears once per call, through either success or fail.
 */
public class BoardDetailApi {
    /**
     * Must be non-null before getDetail runs, because every callback path calls it without a
     * check.
     */
    private BoardDetailListener listener;

    public BoardDetailApi(BoardDetailListener listener) {
        this.listener = listener;
    }

    public void getDetail(String token, String boardId) {
        Call<BoardDetailInfo> call = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class).boardDetail(token, boardId);
        call.enqueue(new Callback<BoardDetailInfo>() {
            @Override
            public void onResponse(Call<BoardDetailInfo> call, Response<BoardDetailInfo> response) {
                // A 200 code alone is not enough: a null body also falls to getDetailFail with the
                // fixed "request failed, please retry" text.
                if (response.code() == 200 && response.body() != null) {
                    listener.getDetailSuccess(response.body());
                } else {
                    listener.getDetailFail("请求失败,请重试");
                }
            }

            @Override
            public void onFailure(Call<BoardDetailInfo> call, Throwable t) {
                // SocketTimeoutException and ConnectException mean the server was not reached in
                // time or at all, so they share one network-status message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.getDetailFail("网络中断,请检查您的网络状态");
                } else {
                    listener.getDetailFail(t.getMessage());
                }
            }
        });
    }
}
