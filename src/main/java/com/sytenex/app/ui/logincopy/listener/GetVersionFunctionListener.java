/*
 * Callback pair for the version function request; failure carries no reason.
 */
package com.sytenex.app.ui.logincopy.listener;

import com.sytenex.app.ui.logincopy.model.GetVersionFunctionResp;

public interface GetVersionFunctionListener {

    void getVersionFunctionComplete(GetVersionFunctionResp resp);

    void getVersionFunctionFailed();
}
