/*
 * Callback pair for a folder resource update; success also passes the folderPath, so the handler
 * knows which folder the response applies to.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;

public interface UpdateFolderResourceListener {

    void updateFolderResourceCompleted(UpdateResourceResp updateResourceResp, String folderPath);

    void updateFolderResourceFailed();
}
