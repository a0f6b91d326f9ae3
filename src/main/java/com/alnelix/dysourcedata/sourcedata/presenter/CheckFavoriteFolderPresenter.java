/*
 * Passes favorite-folder checks to a CheckFavoriteFolderApi that is created once from the caller's
 * listener. The presenter keeps no state besides that API.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.CheckFavoriteFolderApi;
import com.alnelix.dysourcedata.sourcedata.listener.CheckFavoriteFolderListener;

public class CheckFavoriteFolderPresenter {
    private CheckFavoriteFolderApi api;

    public CheckFavoriteFolderPresenter(CheckFavoriteFolderListener listener) {
        api = new CheckFavoriteFolderApi(listener);
    }

    /**
     * The argument order must match the API's: openid, parentId, type, folderName, userId, then
     * the URL.
     */
    public void checkFavoriteFolder(String openid, String parentId, String type, String folderName, String userId, String requestUrl) {
        api.checkFavoriteFolder(openid, parentId, type, folderName, userId, requestUrl);
    }
}
