/*
 * Callback pair for a VCR task list load; success and failure both carry an isRefresh flag.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.GetVCRTaskListResp;

public interface GetVCRTaskListListener {
    void getVCRTaskListComplete(GetVCRTaskListResp getVCRTaskListResp, boolean isRefresh);

    void getVCRTaskListFail(boolean isRefresh);
}
