/*
 * Callback pair for a favorite-folder check: the completed method takes the
 * CheckFavoriteFolderResp, and the failure method carries no details.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.CheckFavoriteFolderResp;

public interface CheckFavoriteFolderListener {

    void checkFavoriteFolderCompleted(CheckFavoriteFolderResp checkFavoriteFolderResp);

    void checkFavoriteFolderFailed();
}
