/*
 * Callback pair for the tenant lookup; failure carries no reason.
 */
package com.sytenex.app.ui.logincopy.listener;

import com.sytenex.app.ui.logincopy.model.GetTenantsResp;

public interface GetTenantsListener {

    void getTenantsComplete(GetTenantsResp resp);

    void getTenantsFailed();
}
