/*
 * Builds a Retrofit call for the articles endpoint through the shared NetClient, enqueues it and
 * maps the outcome onto the listener. HTTP 200 with a body passes the parsed body on. Any other
 * code or an empty body gives a "request failed, please retry" text. Timeouts and refused
 * connections give a network-outage text. Other throwables give their own message.
 */
package com.alnelix.newhotspot.boarddetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boarddetail.info.BoardArticlesInfo;
import com.alnelix.newhotspot.boarddetail.listener.BoardArticlesListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one account's articles (BoardDetailActivity passes its token and the account). Each call
 * reports to the listener exactly once, through either the success or the fail method.
 */
public class BoardArticlesApi {
    /**
     * Set once by the constructor and called on every outcome, so it must not be null.
     */
    private BoardArticlesListener listener;

    public BoardArticlesApi(BoardArticlesListener listener) {
        this.listener = listener;
    }

    public void getArticles(String token, String boardid) {
        Call<BoardArticlesInfo> call = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class).articles(token, boardid);
        call.enqueue(new Callback<BoardArticlesInfo>() {
            @Override
            public void onResponse(Call<BoardArticlesInfo> call, Response<BoardArticlesInfo> response) {
                // Only code 200 counts, so other 2xx codes such as 204 also take the fail path.
                if (response.code() == 200 && response.body() != null) {
                    listener.getArtclesSuccess(response.body());
                } else {
                    listener.getArtclesFail("请求失败,请重试");
                }
            }

            @Override
            public void onFailure(Call<BoardArticlesInfo> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.getArtclesFail("网络中断,请检查您的网络状态");
                } else {
                    // getMessage may return null, and that null is then passed on as the fail
                    // text.
                    listener.getArtclesFail(t.getMessage());
                }
            }
        });
    }
}
