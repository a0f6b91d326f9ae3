/*
 * Receives the result of MoveResourceApi, either the CopyResourceResp body or a failure.
 */
package com.alnelix.dysourcedata.evias.ui.listener;

import com.alnelix.dysourcedata.evias.ui.model.CopyResourceResp;

/**
 * 复制
 *
 */

public interface MoveResourceListener {
    void moveResourceCompleted(CopyResourceResp body);

    void moveResourceFailed();
}
