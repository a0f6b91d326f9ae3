/*
 * Forwards add-favorite-folder requests to one AddFavoriteFolderApi, which is built in the
 * constructor around the caller's listener. The presenter returns nothing and holds no other
 * state.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.AddFavoriteFolderApi;
import com.alnelix.dysourcedata.sourcedata.listener.AddFavoriteFolderListener;
import com.alnelix.dysourcedata.sourcedata.model.AddFavoriteFolderReq;

public class AddFavoriteFolderPresenter {
    private AddFavoriteFolderApi api;

    public AddFavoriteFolderPresenter(AddFavoriteFolderListener listener) {
        api = new AddFavoriteFolderApi(listener);
    }

    /**
     * The request object and URL are passed through unchanged, with no null checks here.
     */
    public void addFavoriteFolder (AddFavoriteFolderReq req,String requestUrl){
        api.addFavoriteFolder(req,requestUrl);
    }
}
