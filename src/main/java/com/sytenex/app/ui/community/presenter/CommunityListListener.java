/*
 * Callbacks for a community-list load; both echo isRefresh, and the success one also carries the
 * CommunityItem page.
 */
package com.sytenex.app.ui.community.presenter;

import com.sytenex.app.ui.community.model.CommunityItem;

public interface CommunityListListener {

    void getCommunityListComplete(boolean isRefresh, CommunityItem item);

    void getCommunityListFail(boolean isRefresh);
}
