package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.AclResourceResp;

/**
 * Callback pair for the resource permission check; failure carries no detail.
 */
public interface AclResourceListener {

    void aclResourceCompleted(AclResourceResp aclResourceResp);

    void aclResourceFailed();
}
