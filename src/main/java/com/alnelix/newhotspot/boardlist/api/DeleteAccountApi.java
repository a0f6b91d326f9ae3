/*
 * Deletes an account through the HotspotApiInterface service and reports back to the
 * DeleteAccountListener given at construction. deleteAccount enqueues the Retrofit call and
 * returns at once. Later one of the listener's two methods fires: completed with the parsed body,
 * or failed with no detail.
 */
package com.alnelix.newhotspot.boardlist.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.boardlist.listener.DeleteAccountListener;
import com.alnelix.newhotspot.boardlist.model.DeleteBoardResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteAccountApi {
    private DeleteAccountListener listener;
    public HotspotApiInterface manager;

    public DeleteAccountApi(DeleteAccountListener listener) {
        this.listener = listener;
    }

    public void deleteAccount(String token, String accountId, String type) {
        // Fetched from NetClient anew on every call and kept in the public field.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        Call<DeleteBoardResp> call = manager.deleteAccount(token, accountId, type);
        call.enqueue(new Callback<DeleteBoardResp>() {
            @Override
            public void onResponse(Call<DeleteBoardResp> call, Response<DeleteBoardResp> response) {
                // Only status 200 counts as success, so a 204 or any error status goes to the
                // failed path.
                if (response.code() == 200) {
                    listener.deleteAccountCompleted(response.body());
                } else {
                    listener.deleteAccountFailed();
                }
            }

            @Override
            public void onFailure(Call<DeleteBoardResp> call, Throwable t) {
                listener.deleteAccountFailed();
            }
        });
    }
}
