/*
 * Callback pair for a censor task list load; both outcomes pass isRefresh back to the receiver.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.CensorTaskListResp;

public interface GetCensorTaskListListener {
    void getCensorTaskListComplete(CensorTaskListResp censorTaskListResp, boolean isRefresh);

    void getCensorTaskListFail(boolean isRefresh);
}
