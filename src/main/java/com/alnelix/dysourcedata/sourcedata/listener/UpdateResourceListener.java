package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;

/**
 * Callback pair for renaming or updating resources.
 */
public interface UpdateResourceListener {

    void updateResourceCompleted(UpdateResourceResp updateResourceResp);

    void updateResourceFailed();
}
