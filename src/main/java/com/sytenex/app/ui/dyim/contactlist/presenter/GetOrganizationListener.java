/*
 * Callback for an organization-unit request: a parsed response on success, or a failure with no
 * detail.
 */
package com.sytenex.app.ui.dyim.contactlist.presenter;

import com.sytenex.app.ui.dyim.contactlist.domain.GetOrganizationUnitResp;

public interface GetOrganizationListener {
    void getOrganizationCompleted(GetOrganizationUnitResp resp);

    void getOrganizationFailed();
}
