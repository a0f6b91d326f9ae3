/*
 * Callbacks for a praise action; success receives the response, the list position and a
 * priaseCode.
 */
package com.sytenex.app.ui.community.presenter;

import com.sytenex.app.ui.community.model.DoPraiseResp;

public interface DoPraiseListener {

    void doPraiseSuccess(DoPraiseResp model, int position, int priaseCode);

    void doPraiseFail();
}
