/*
 * Callback pair reporting the response to an inserted censor entry, or a bare failure.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.InsertCensorResp;

public interface InsertCensorListener {
    void insertCensorComplete(InsertCensorResp insertCensorResp);

    void insertCensorFail();
}
