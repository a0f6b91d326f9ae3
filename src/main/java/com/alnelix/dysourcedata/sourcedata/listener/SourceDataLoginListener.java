package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginResp;

/**
 * Callback pair for the resource library login.
 */
public interface SourceDataLoginListener {

    void sourceDataLoginCompleted(SourceDataLoginResp sourceDataLoginResp);

    void sourceDataLoginFailed();
}
