package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.AddFolderResp;

/**
 * Callback pair for creating a folder; the folder name asked for comes back with the reply.
 */
public interface AddFolderListener {

    void addFolderCompleted(AddFolderResp addFolderResp, String name);

    void addFolderFailed();
}
