/*
 * Callback pair for one favorite-folder add request: the completed method receives the
 * AddFavoriteFolderResp, and the failed method receives no data.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.AddFavoriteFolderResp;

public interface AddFavoriteFolderListener {

    void addFavoriteFolderCompleted(AddFavoriteFolderResp addFavoriteFolderResp);

    void addFavoriteFolderFailed();
}
