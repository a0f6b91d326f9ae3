/*
 * Callback pair for a GPS history request: the parsed response on success, or a failure call with
 * no data.
 */
package com.sytenex.app.ui.resourcemap.listener;

import com.sytenex.app.ui.resourcemap.model.GetGpsHistoryResp;

public interface GetGpsHistoryListener {

    void getGpsHistoryCompleted(GetGpsHistoryResp getGpsHistoryResp);

    void getGpsHistoryFailed();
}
