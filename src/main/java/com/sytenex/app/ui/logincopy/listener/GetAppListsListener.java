/*
 * Callback pair for the app list request; GetAppListsApi calls exactly one of them per request.
 */
package com.sytenex.app.ui.logincopy.listener;

import com.sytenex.app.ui.logincopy.model.GetAppListsResp;

public interface GetAppListsListener {

    void getAppListsComplete(GetAppListsResp resp);

    void getAppListsFailed();
}
