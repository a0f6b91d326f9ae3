/*
 * Callback pair for submitting an audit result; the success payload is the same InsertCensorResp
 * type used by insert, update and delete.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.InsertCensorResp;

public interface SubmitAuditResultListener {
    void submitAuditResultComplete(InsertCensorResp insertCensorResp);

    void submitAuditResultFail();
}
