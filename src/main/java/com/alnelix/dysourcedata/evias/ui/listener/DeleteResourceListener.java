/*
 * Receives the result of DeleteResourceApi, either the response body on success or a plain failure
 * signal.
 */
package com.alnelix.dysourcedata.evias.ui.listener;

import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;

/**
 * 删除
 *
 */

public interface DeleteResourceListener {
    void deleteResourceCompleted(UpdateResourceResp body);

    void deleteResourceFailed();
}
