/*
 * Creates a board by sending an AddBoardReq through the hotspot service from NetClient and reports
 * the outcome to the listener given at construction. Its result handling matches the account-add
 * call: a body error code of 0 means success, and failures carry a message string.
 */
package com.alnelix.newhotspot.board.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.board.listener.BoardAddListener;
import com.alnelix.newhotspot.board.model.AddBoardReq;
import com.alnelix.newhotspot.board.model.BoardAddInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoardAddApi {

    private BoardAddListener listener;

    public BoardAddApi(BoardAddListener listener) {
        this.listener = listener;
    }

    public void add(String token, AddBoardReq addBoardReq) {
        NetClient.getInstance()
                .initHotspotManager(HotspotApiInterface.class)
                .addboard(token, addBoardReq)
                .enqueue(new Callback<BoardAddInfo>() {
                    @Override
                    public void onResponse(Call<BoardAddInfo> call, Response<BoardAddInfo> response) {
                        // All three checks must pass; a null body or a nonzero error code both
                        // fall through to addFail.
                        if (response.code() == 200 && response.body() != null && response.body().getErrorCode() == 0) {
                            listener.addSuccess(response.body());
                        } else {
                            // Falls back to the fixed retry text when the body is missing or its
                            // message is empty.
                            listener.addFail(response.body() != null && !TextUtils.isEmpty(response.body().getErrorMsg()) ?
                                    response.body().getErrorMsg() : "请求失败,请重试");

                        }
                    }

                    @Override
                    public void onFailure(Call<BoardAddInfo> call, Throwable t) {
                        // Only timeouts and refused connections are turned into the fixed network
                        // message.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            listener.addFail("网络中断,请检查您的网络状态");
                        } else {
                            listener.addFail(t.getMessage());
                        }
                    }
                });
    }
}
