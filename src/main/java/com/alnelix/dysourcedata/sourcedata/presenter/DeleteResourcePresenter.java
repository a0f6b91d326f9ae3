/*
 * Forwards resource deletions to a DeleteResourceApi built once around the caller's listener.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.DeleteResourceApi;
import com.alnelix.dysourcedata.sourcedata.listener.DeleteResourceListener;

public class DeleteResourcePresenter {
    private DeleteResourceApi api;

    public DeleteResourcePresenter(DeleteResourceListener listener) {
        api = new DeleteResourceApi(listener);
    }

    /**
     * ids is forwarded as the same array. A call with no ids passes an empty array, not null.
     */
    public void deleteResource(String openId, String userId, String token, String ...ids) {
        api.deleteResource(openId, userId, token, ids);
    }
}
