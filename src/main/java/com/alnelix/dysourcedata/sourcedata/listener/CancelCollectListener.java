package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.CancelCollectResp;

/**
 * Callback pair for removing a favourite.
 */
public interface CancelCollectListener {

    void cancelCollectCompleted(CancelCollectResp cancelCollectResp);

    void cancelCollectFailed();
}
