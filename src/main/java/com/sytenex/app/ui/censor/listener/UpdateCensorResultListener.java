/*
 * Callback pair for updating a censor result, reusing InsertCensorResp as the success payload.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.InsertCensorResp;

public interface UpdateCensorResultListener {
    void updateCensorResultComplete(InsertCensorResp insertCensorResp);

    void updateCensorResultFail();
}
