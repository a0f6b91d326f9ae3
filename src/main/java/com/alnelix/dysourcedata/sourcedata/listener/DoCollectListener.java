package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.DoCollectResp;

/**
 * Callback pair for adding resources to the favourites.
 */
public interface DoCollectListener {

    void doCollectCompleted(DoCollectResp doCollectResp);

    void doCollectFailed();
}
