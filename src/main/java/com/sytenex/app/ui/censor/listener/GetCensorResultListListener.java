/*
 * Callback pair receiving the censor result list response, or a failure notice that carries no
 * details.
 */
package com.sytenex.app.ui.censor.listener;

import com.sytenex.app.ui.censor.model.GetCensorResultListResp;

public interface GetCensorResultListListener {
    void getCensorResultListComplete(GetCensorResultListResp getCensorResultListResp);

    void getCensorResultListFail();
}
