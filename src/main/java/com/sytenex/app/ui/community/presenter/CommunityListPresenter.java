/*
 * Presenter that forwards community-list requests, with their isRefresh flag and token, to a
 * single CommunityListApi created from the listener in the constructor.
 */
package com.sytenex.app.ui.community.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.community.api.CommunityListApi;
import com.sytenex.app.ui.community.model.CommunityListReq;

public class CommunityListPresenter extends BasePresenter {

    private CommunityListApi api;

    public CommunityListPresenter(CommunityListListener listener) {
        api = new CommunityListApi(listener);
    }

    /**
     * isRefresh is passed on unchanged and comes back in either CommunityListListener callback.
     */
    public void getCommunityListRequest(boolean isRefresh, CommunityListReq communityListReq, String token){
        api.getCommunityList(isRefresh,communityListReq, token);
    }
}
