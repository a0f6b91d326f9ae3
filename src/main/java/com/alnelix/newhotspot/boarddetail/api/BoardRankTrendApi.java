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
 * Fetches a board's rank trend between two dates. The threshold string goes to the endpoint
 * unchanged. Each call ends in one success or one fail callback.
 */
public class BoardRankTrendApi {
    private BoardRankTrendListener listener;

    public BoardRankTrendApi(BoardRankTrendListener listener) {
        this.listener = listener;
    }

    public void getRanke(String boardId, String startDate, String endDate, String threshold) {
        Call<BoardScopeInfo> call = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class).rankTrend(boardId, startDate, endDate, threshold);
        call.enqueue(new Callback<BoardScopeInfo>() {
            @Override
            public void onResponse(Call<BoardScopeInfo> call, Response<BoardScopeInfo> response) {
                // Any code other than 200, or a missing body, is reported as a plain retry
                // failure, not as an HTTP error.
                if (response.code() == 200 && response.body() != null) {
                    listener.getRankTrendSuccess(response.body());
                } else {
                    listener.getRankTrendFail("请求失败,请重试");
                }
            }

            @Override
            public void onFailure(Call<BoardScopeInfo> call, Throwable t) {
                // Network-level timeouts and connect errors get the network message. Other
                // throwables forward their message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.getRankTrendFail("网络中断,请检查您的网络状态");
                } else {
                    listener.getRankTrendFail(t.getMessage());
                }
            }
        });
    }
}
