/*
 * Callback pair for a range mission query: the response goes to the completed method, and failure
 * is signalled without details.
 */
package com.sytenex.app.ui.resourcemap.listener;

import com.sytenex.app.ui.resourcemap.model.GetRangeMissionResp;

public interface GetRangeMissionListener {
    void getRangeMissionCompleted(GetRangeMissionResp getRangeMissionResp);

    void getRangeMissionFailed();
}
