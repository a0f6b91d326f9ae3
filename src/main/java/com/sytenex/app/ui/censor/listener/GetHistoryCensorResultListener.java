/*
 * Callback pair delivering a task's history of censor results, or a failure signal carrying no
 * details.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.HistoryCensorResultResp;

public interface GetHistoryCensorResultListener {
    void getHistoryCensorResultCompleted(HistoryCensorResultResp historyCensorResultResp);

    void getHistoryCensorResultailed();
}
