package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.LoadAppResp;

/**
 * Callback pair for the application query of the resource library.
 */
public interface LoadAppListener {

    void loadAppCompleted(LoadAppResp loadAppResp);

    void loadAppFailed();
}
