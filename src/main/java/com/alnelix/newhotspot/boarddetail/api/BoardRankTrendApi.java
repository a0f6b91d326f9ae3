/*
 * Loads an account's rank trend for a span of days through the rankTrend endpoint from NetClient.
 * The parsed BoardScopeInfo reaches getRankTrendSuccess. Every failure, whether a status code, an
 * empty body or a transport error, reaches getRankTrendFail as a message string.
 */
package com.alnelix.newhotspot.boarddetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boarddetail.info.BoardScopeInfo;
import com.alnelix.newhotspot.boarddetail.listener.BoardRankTrendListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches an account's rank trend between two dates (BoardDetailActivity passes its token, the
 * account and the first and last day). Each call ends in one success or one fail callback.
 */
public class BoardRankTrendApi {
    private BoardRankTrendListener listener;

    public BoardRankTrendApi(BoardRankTrendListener listener) {
        this.listener = listener;
    }

    /**
     * startDate and endDate are forwarded in the order given; nothing here checks that start
     * precedes end or that either is non-null.
     */
    public void getRanke(String token, String boardId, String startDate, String endDate) {
        Call<BoardScopeInfo> call = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class).rankTrend(token, boardId, startDate, endDate);
        call.enqueue(new Callback<BoardScopeInfo>() {
            @Override
            public void onResponse(Call<BoardScopeInfo> call, Response<BoardScopeInfo> response) {
                // Any code other than 200 goes to getRankTrendFail with the retry text, including
                // the other 2xx codes and every 4xx and 5xx.
                if (response.code() == 200 && response.body() != null) {
                    listener.getRankTrendSuccess(response.body());
                } else {
                    listener.getRankTrendFail("请求失败,请重试");
                }
            }

            @Override
            public void onFailure(Call<BoardScopeInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.getRankTrendFail("网络中断,请检查您的网络状态");
                } else {
                    // Other throwables pass their own message, which may be null; in Retrofit this
                    // includes a response body that could not be converted.
                    listener.getRankTrendFail(t.getMessage());
                }
            }
        });
    }
}
