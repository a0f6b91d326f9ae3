/*
 * Thin presenter for deletion: the constructor builds a DeleteCommunityApi around the listener,
 * and deleteCommunity passes the request and id straight through to it.
 */
package com.sytenex.app.ui.mycommunity.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.mycommunity.api.DeleteCommunityApi;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityReq;

public class DeleteCommunityPresenter extends BasePresenter {
    private DeleteCommunityApi api;

    public DeleteCommunityPresenter(DeleteCommunityListener listener) {
        api = new DeleteCommunityApi(listener);

    }

    public void deleteCommunity(DeleteCommunityReq req,String id) {
        api.deleteCommunity(req,id);
    }
}
