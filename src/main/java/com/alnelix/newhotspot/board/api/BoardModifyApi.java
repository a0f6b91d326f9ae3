/*
 * Updates an existing board, identified by boardid, with the name and ownership in a
 * BoardModifyReq, and reports the outcome to the listener given at construction. The call is
 * enqueued, so modify returns before either listener method runs.
 */
package com.alnelix.newhotspot.board.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.board.listener.BoardModifyListener;
import com.alnelix.newhotspot.board.model.BoardModifyInfo;
import com.alnelix.newhotspot.board.model.BoardModifyReq;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoardModifyApi {

    private BoardModifyListener listener;

    public BoardModifyApi(BoardModifyListener listener) {
        this.listener = listener;
    }

    public void modify(String boardid, String token, BoardModifyReq req) {
        NetClient.getInstance()
                .initHotspotManager(HotspotApiInterface.class)
                .boardmodify(boardid, token, req)
                .enqueue(new Callback<BoardModifyInfo>() {
                    @Override
                    public void onResponse(Call<BoardModifyInfo> call, Response<BoardModifyInfo> response) {
                        // Success is judged by the body's isSuccess flag rather than an error
                        // code.
                        if (response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                            listener.modifyboardSuccess(response.body());
                        } else {
                            // Any server error message is dropped; every non-success response gets
                            // the same fixed retry text.
                            listener.modifyboardFail("请求失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<BoardModifyInfo> call, Throwable t) {
                        // The fixed network message here differs from the one used by the add
                        // calls.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            listener.modifyboardFail("网络中断,请重试");
                        } else {
                            listener.modifyboardFail(t.getMessage());
                        }
                    }
                });
    }
}
