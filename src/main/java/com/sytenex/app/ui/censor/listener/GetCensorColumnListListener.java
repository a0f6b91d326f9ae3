/*
 * Callback pair receiving the censor column list response, or a bare signal that fetching it
 * failed.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.GetCensorColumnListResp;

public interface GetCensorColumnListListener {
    void getCensorColumnListComplete(GetCensorColumnListResp getCensorColumnListResp);

    void getCensorColumnListFail();
}
