package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdResp;

/**
 * Callback pair for asking a resource id before an upload; the file's path and name come back with it.
 */
public interface GetResourceIdListener {

    void getResourceIdCompleted(String fullName, String name, GetResourceIdResp getResourceIdResp);

    void getResourceIdFailed();
}
