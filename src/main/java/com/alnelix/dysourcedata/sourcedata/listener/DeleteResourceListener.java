/*
 * Callback pair for a resource delete; success is reported with an UpdateResourceResp, and failure
 * with no arguments.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;

public interface DeleteResourceListener {

    void deleteResourceCompleted(UpdateResourceResp deleteResourceCompleted);

    void deleteResourceFailed();
}
