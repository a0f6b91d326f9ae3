/*
 * Callback pair reporting either a censor deletion's response or a failure.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.InsertCensorResp;

public interface DelCensorListener {
    void delCensorComplete(InsertCensorResp insertCensorResp);

    void delCensorFail();
}
