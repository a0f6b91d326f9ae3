/*
 * Deletes one board by id for a token and hands the result to the DeleteBoardListener passed in.
 * The Retrofit call is enqueued, so deleteBoard returns before any outcome. The listener then gets
 * deleteBoardCompleted with the body or deleteBoardFailed.
 */
package com.alnelix.newhotspot.boardlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boardlist.listener.DeleteBoardListener;
import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteBoardApi {
    /**
     * Called from the callbacks without a null check, so it must not be null.
     */
    private DeleteBoardListener listener;
    public HotspotApiInterface manager;

    public DeleteBoardApi(DeleteBoardListener listener) {
        this.listener = listener;
    }

    public void deleteBoard(String token, String boardId) {
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<DeleteBoardResp> call = manager.deleteBoard(token, boardId);
        call.enqueue(new Callback<DeleteBoardResp>() {
            @Override
            public void onResponse(Call<DeleteBoardResp> call, Response<DeleteBoardResp> response) {
                // Any status other than 200, including other 2xx codes, is treated the same as a
                // transport failure.
                if (response.code() == 200) {
                    listener.deleteBoardCompleted(response.body());
                } else {
                    listener.deleteBoardFailed();
                }
            }

            @Override
            public void onFailure(Call<DeleteBoardResp> call, Throwable t) {
                listener.deleteBoardFailed();
            }
        });
    }
}
