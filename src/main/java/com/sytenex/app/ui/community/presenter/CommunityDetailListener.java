/*
 * Callbacks for a detail load: the success one receives the CommunityDetail, the failure one
 * receives nothing.
 */
package com.sytenex.app.ui.community.presenter;

import com.sytenex.app.ui.community.model.CommunityDetail;

public interface CommunityDetailListener {

    void getCommunityDetailComplete(CommunityDetail model);

    void getCommunityDetailFail();
}
